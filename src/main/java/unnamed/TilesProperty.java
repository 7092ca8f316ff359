package unnamed;

import com.mapbox.bindgen.Value;

import java.util.HashMap;
import java.util.List;

/**
 * The "tiles" property of a tiled source: its tile URL templates.
 */
public final class TilesProperty extends o11 {
    public final HashMap<String, Value> valueMap = d_2;

    public TilesProperty(List<String> tiles) {
        super(tiles);
    }
}
