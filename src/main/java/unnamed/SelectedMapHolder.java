package unnamed;

import java.util.ArrayList;

import fr.alvatix.sdvfrnext.models.OnlineMap;

/**
 * The online maps the map screen lists (llyOnlineMaps), looked up by key ("map_<slug>_online"), and
 * the one shown at present: only one online map is on the map at a time.
 */
public abstract class SelectedMapHolder {
    public static final ArrayList<OnlineMap> maps = new ArrayList<>();
    public static OnlineMap selected;

    public static boolean hasMap(String key) {
        return getMap(key) != null;
    }

    /** The listed map with this key, or null. */
    public static OnlineMap getMap(String key) {
        for (OnlineMap map : maps) {
            if (map.key().equals(key)) {
                return map;
            }
        }
        return null;
    }
}
