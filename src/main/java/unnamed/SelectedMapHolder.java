package unnamed;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import fr.alvatix.sdvfrnext.App;
import fr.alvatix.sdvfrnext.models.OnlineMap;

/**
 * The online maps the map screen lists (llyOnlineMaps), looked up by key ("map_<slug>_online"), and
 * the one shown at present: only one online map is on the map at a time.
 */
public abstract class SelectedMapHolder {
    public static final ArrayList<OnlineMap> maps = load();
    public static OnlineMap selected;

    /** The online maps the app ships: assets/online_maps.json, a list of name, URL template and tile size. */
    private static ArrayList<OnlineMap> load() {
        try (Reader reader = new InputStreamReader(App.instance.getAssets().open("online_maps.json"), StandardCharsets.UTF_8)) {
            return new ArrayList<>(Arrays.asList(new Gson().fromJson(reader, OnlineMap[].class)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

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
