package unnamed;

import com.mapbox.bindgen.Value;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The "tiles" property of a tiled source: its tile URL templates.
 */
public final class TilesProperty {
    public final HashMap<String, Value> valueMap = new HashMap<>();

    public TilesProperty(List<String> tiles) {
        ArrayList<Value> urls = new ArrayList<>();
        for (String tile : tiles) {
            urls.add(new Value(tile));
        }
        valueMap.put("tiles", new Value(urls));
    }
}
