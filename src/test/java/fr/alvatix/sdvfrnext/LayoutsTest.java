package fr.alvatix.sdvfrnext;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.test.core.app.ApplicationProvider;
import java.io.File;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every layout of the app inflates with the app's theme. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /**
     * Layouts that name a view class which is not in the build yet (build/excluded.txt). Take a
     * layout off this list once all of its classes compile.
     */
    static final Set<String> PENDING = new TreeSet<>(Arrays.asList(
            "activity_main",              // ui.ChronoView, CircleMenuView, DataBlocksView, ProfileNavView,
                                          // ProfileView, RadarControlView
            "activity_scratch_pad",       // ui.ScratchPad
            "activity_setting",           // settings.SettingView
            "dialog_auto_tempo_airspace", // settings.SettingView
            "dialog_chrono",              // settings.SettingView
            "dialog_datablocks",          // ui.DataBlocksView, settings.SettingView
            "dialog_external_traffic",    // settings.SettingView
            "dialog_gnss",                // settings.SettingView
            "dialog_graphical_notam",     // settings.SettingView
            "dialog_man_tempo_airspace",  // settings.SettingView
            "dialog_metar_taf_widget",    // settings.SettingView
            "dialog_tapped_area",         // ui.TappedAreaView
            "fragment_profile",           // ui.ProfileNavView
            "item_overlay",               // settings.SettingView
            "profile_nav_view",           // ui.ProfileView
            "scratch_pad_view"));         // ui.ScratchPadView

    @Test
    public void everyLayoutInflates() throws Exception {
        Context context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        FrameLayout parent = new FrameLayout(context);
        for (String name : layoutNames()) {
            if (PENDING.contains(name)) {
                continue;
            }
            int id = R.layout.class.getField(name).getInt(null);
            View view = inflater.inflate(id, parent, false);
            assertNotNull(name, view);
        }
    }

    /** The layouts of src/main/res, so that library layouts in the merged R are left out. */
    static Set<String> layoutNames() {
        String[] files = new File("src/main/res/layout").list();
        assertNotNull("run from the project directory", files);
        Set<String> names = new TreeSet<>();
        for (String f : files) {
            names.add(f.substring(0, f.indexOf('.')));
        }
        assertTrue(names.containsAll(PENDING));
        return names;
    }
}
