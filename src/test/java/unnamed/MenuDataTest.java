/*
 * Checks the top bar's menu data: the option list, the fixed leading buttons of the default bar,
 * and how saveMenuOrder writes the current order. The order is saved to preferences as a JSON
 * array of items with a type field, and the data is marked dirty.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import fr.alvatix.sdvfrnext.models.MenuItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuDataTest {

    @Test
    public void topBarStartsWithFixedButtonsAndSavesItsOrder() {
        // one option per button type, and the four fixed buttons first
        assertEquals(MenuItem.MenuItemType.values().length, MenuData.options.size());
        assertEquals("ACCOUNT", MenuData.options.get(0).getCode());
        for (int i = 0; i < 4; i++) {
            assertFalse(MenuData.defaults.get(i).getCanBeDeleted());
        }
        assertTrue(MenuData.defaults.get(4).getCanBeDeleted());

        MenuData.items.clear();
        MenuData.items.addAll(MenuData.defaults);
        // The last default is the zoom-out button. Moving it ahead of the fixed buttons shows that
        // the save keeps the list's order exactly as given.
        MenuItem zoomOut = MenuData.items.remove(MenuData.items.size() - 1);
        MenuData.items.add(0, zoomOut);
        // Reset first, so the assertion below proves that the save itself sets the flag.
        MenuData.dirty = false;
        MenuData.saveMenuOrder();

        assertTrue(MenuData.dirty);
        JsonArray saved = JsonParser.parseString(PrefsHelper.prefs.getString(MenuData.PREF_TOP_BAR_ITEMS, "[]")).getAsJsonArray();
        assertEquals(MenuData.defaults.size(), saved.size());
        assertEquals("ZOOM_OUT", saved.get(0).getAsJsonObject().get("type").getAsString());
        assertEquals("ACCOUNT", saved.get(1).getAsJsonObject().get("type").getAsString());
    }
}
