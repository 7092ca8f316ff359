package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import fr.alvatix.sdvfrnext.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The type list of the user waypoint CSV import: a row per type with its count, and the switch
 * that leaves a type out.
 */
@RunWith(RobolectricTestRunner.class)
public class WaypointImportAdapterTest {

    @Test
    public void switchingATypeOffLeavesItOutOfTheImport() {
        Context context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme);
        UWImportItem airfields = new UWImportItem("Aérodrome");
        airfields.count = 3;
        UWImportItem farms = new UWImportItem("Ferme");
        WaypointImportAdapter adapter = new WaypointImportAdapter();
        adapter.items = Arrays.asList(airfields, farms);
        adapter.selectedNames = new ArrayList(Arrays.asList("Ferme"));

        WaypointImportViewHolder row = (WaypointImportViewHolder) adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals("Aérodrome", row.nameView.getText().toString());
        assertEquals("3", row.indexView.getText().toString());
        assertTrue(row.toggle.isChecked());

        row.toggle.setChecked(false);
        assertEquals(Arrays.asList("Ferme", "Aérodrome"), adapter.selectedNames);

        // The recycled row shows the next type, switched off, without touching the first type.
        adapter.onBindViewHolder(row, 1);
        assertFalse(row.toggle.isChecked());
        assertEquals(Arrays.asList("Ferme", "Aérodrome"), adapter.selectedNames);

        row.toggle.setChecked(true);
        assertEquals(Arrays.asList("Aérodrome"), adapter.selectedNames);
    }
}
