/*
 * Inflates each layout file in the app's own res/layout folder under the AppTheme theme, using
 * Robolectric, and fails on the first layout that cannot be inflated. The layoutNames method turns
 * the folder's file names into R.layout field names, which everyLayoutInflates then resolves by
 * reflection.
 */
package fr.alvatix.sdvfrnext;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.test.core.app.ApplicationProvider;
import java.io.File;
import java.util.Set;
import java.util.TreeSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every layout of the app inflates with the app's theme. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        Context context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        FrameLayout parent = new FrameLayout(context);
        for (String name : layoutNames()) {
            // The field is found by reflection from the file name, so a layout file with no
            // matching R.layout field throws here and fails the test. The field is static, so
            // getInt takes null.
            int id = R.layout.class.getField(name).getInt(null);
            // The parent only supplies layout parameters, because passing false leaves the view
            // unattached and reuses the same parent for every layout.
            View view = inflater.inflate(id, parent, false);
            assertNotNull(name, view);
        }
    }

    /** The layouts of src/main/res, so that library layouts in the merged R are left out. */
    static Set<String> layoutNames() {
        // The path is relative to the working directory, and File.list returns null when that
        // folder does not exist.
        String[] files = new File("src/main/res/layout").list();
        assertNotNull("run from the project directory", files);
        Set<String> names = new TreeSet<>();
        for (String f : files) {
            // The name runs up to the first dot, so "main.xml" gives "main". The TreeSet sorts the
            // names and drops any duplicates.
            names.add(f.substring(0, f.indexOf('.')));
        }
        return names;
    }
}
