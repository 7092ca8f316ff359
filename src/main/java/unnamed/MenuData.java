package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.alvatix.sdvfrnext.App;
import fr.alvatix.sdvfrnext.models.MenuItem;
import fr.alvatix.sdvfrnext.models.MenuOption;

import java.util.ArrayList;
import java.util.List;

/**
 * The map's top bar: its buttons in order (items), kept as JSON in PREF_TOP_BAR_ITEMS, and the types
 * a button can take (options, one per MenuItemType). The first four default buttons (account,
 * navigation, direct-to and settings) cannot be removed. dirty tells the map to rebuild its bar.
 */
public final class MenuData {
    public static final String PREF_TOP_BAR_ITEMS = "PREF_TOP_BAR_ITEMS";
    public static final List<MenuOption> options = MenuOption.Companion.fromEnum(App.instance);
    public static final List<MenuItem> defaults = defaultItems();
    public static final ArrayList<MenuItem> items = load();
    public static boolean dirty = true;

    private MenuData() {
    }

    private static List<MenuItem> defaultItems() {
        ArrayList<MenuItem> list = new ArrayList<>();
        MenuItem.MenuItemType[] fixed = {MenuItem.MenuItemType.ACCOUNT, MenuItem.MenuItemType.NAVIGATION,
                MenuItem.MenuItemType.DIRECT, MenuItem.MenuItemType.GENERAL_SETTINGS};
        for (MenuItem.MenuItemType type : fixed) {
            MenuItem item = new MenuItem(type);
            item.setCanBeDeleted(false);
            list.add(item);
        }
        MenuItem.MenuItemType[] others = {MenuItem.MenuItemType.AUTO_CENTER, MenuItem.MenuItemType.MAP_ORIENTATION,
                MenuItem.MenuItemType.CHRONOMETERS, MenuItem.MenuItemType.METAR, MenuItem.MenuItemType.RADAR,
                MenuItem.MenuItemType.ZOOM_IN, MenuItem.MenuItemType.ZOOM_OUT};
        for (MenuItem.MenuItemType type : others) {
            list.add(new MenuItem(type));
        }
        return list;
    }

    /** The saved buttons, or the defaults when none were saved or the saved list cannot be read. */
    private static ArrayList<MenuItem> load() {
        String json = PrefsHelper.prefs.getString(PREF_TOP_BAR_ITEMS, null);
        if (json != null) {
            try {
                ArrayList<MenuItem> saved = new Gson().fromJson(json, new TypeToken<ArrayList<MenuItem>>() { }.getType());
                if (saved != null) {
                    return saved;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>(defaultItems());
    }

    /** Stores the buttons and marks the bar for rebuilding. */
    public static void save() {
        PrefsHelper.getEditor().putString(PREF_TOP_BAR_ITEMS, new Gson().toJson(items)).commit();
        dirty = true;
    }

    /** After a drag: the new order is stored. */
    public static void saveMenuOrder() {
        save();
    }

    /** After a button's type changed: stored, and the map shows the new icon on its next refresh. */
    public static void reload() {
        save();
    }
}
