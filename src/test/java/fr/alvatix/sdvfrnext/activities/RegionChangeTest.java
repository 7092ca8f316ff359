/*
 * Walks the settings path for changing regions against a server session. The region screen is
 * opened in user mode and shows the server's regions once they arrive. The test checks its first
 * item and validates: the choice goes to PREF_REGIONS_TMP, and the update screen is started with
 * the same mode. That screen is then run until PREF_REGIONS holds the choice, and the test checks
 * that the three region files were written. The teardown clears both preferences and cancels the
 * session's timers for the next test.
 */
package fr.alvatix.sdvfrnext.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import fr.alvatix.sdvfrnext.R;

import java.io.File;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppStorage;
import unnamed.PrefsHelper;
import unnamed.ServerSession;

/** Regions changed from the settings: the region screen in user mode lists the server's regions and hands the choice to the update screen, which downloads
 * the region's files. */
@RunWith(RobolectricTestRunner.class)
public class RegionChangeTest {
    @ClassRule
    public static final TestRule server = ServerSession.server();

    @After
    public void restore() {
        PrefsHelper.getEditor().remove("PREF_REGIONS").remove("PREF_REGIONS_TMP").commit();
        ServerSession.cancelTimers();
    }

    @Test
    public void chosenRegionGoesToTheUpdateScreen() throws Exception {
        ServerSession.login();
        // An empty list, so that no region is chosen before the screen opens.
        PrefsHelper.getEditor().putString("PREF_REGIONS", "").commit();
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("MODE_KEY", "USER_MODE");
        RegionActivity screen = Robolectric.buildActivity(RegionActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.regionView);
        // The regions come from the server, so the list stays empty until the session has idled
        // far enough for the adapter to hold items.
        ServerSession.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Without measure and layout the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition would give null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.swItemSwitch).performClick();
        screen.findViewById(R.id.btnValidateRegions).performClick();

        assertEquals("france", PrefsHelper.prefs.getString("PREF_REGIONS_TMP", null));
        Intent update = shadowOf(screen).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("USER_MODE", update.getStringExtra("MODE_KEY"));

        // the update screen downloads the region's files and then keeps the choice
        Robolectric.buildActivity(UpdateActivity.class, update).setup();
        // PREF_REGIONS changes only after the update screen finishes, so the test waits on it
        // rather than on the files.
        ServerSession.idleUntil(() -> "france".equals(PrefsHelper.prefs.getString("PREF_REGIONS", "")));
        assertEquals("france", PrefsHelper.prefs.getString("PREF_REGIONS", ""));
        // File.length() gives 0 for a missing file, so each check needs both the file's presence
        // and some content.
        assertTrue(new File(AppStorage.spatialDir, "france.sqlite").length() > 0);
        assertTrue(new File(AppStorage.cartoDir, "france.mbtiles").length() > 0);
        assertTrue(new File(AppStorage.elevationDir, "france.s3db").length() > 0);
    }
}
