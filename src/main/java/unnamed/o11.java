package unnamed;

import com.mapbox.bindgen.Value;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The "tiles" property of a tiled source: d_2 maps "tiles" to the tile URL templates.
 */
public class o11 {
    public final HashMap<String, Value> d_2 = new HashMap<>();

    public o11(List<String> tiles) {
        ArrayList<Value> urls = new ArrayList<>();
        for (String tile : tiles) {
            urls.add(new Value(tile));
        }
        d_2.put("tiles", new Value(urls));
    }
}
