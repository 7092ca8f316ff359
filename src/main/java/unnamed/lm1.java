package unnamed;

import java.util.HashMap;

/**
 * A raster source being built: b holds its properties; d sets the tile size, c the minimum zoom
 * and b the maximum zoom.
 */
public class lm1 {
    public final String sourceId;
    public final HashMap<String, StyleProperty> b = new HashMap<>();

    public lm1(String sourceId) {
        this.sourceId = sourceId;
    }

    public void d(long tileSize) {
        b.put("tileSize", new StyleProperty("tileSize", tileSize));
    }

    public void c(long minZoom) {
        b.put("minzoom", new StyleProperty("minzoom", minZoom));
    }

    public void b(long maxZoom) {
        b.put("maxzoom", new StyleProperty("maxzoom", maxZoom));
    }
}
