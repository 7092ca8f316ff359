package unnamed;

import java.util.HashMap;

/**
 * Builds a "raster" source from its tile size, zoom range and tiles.
 */
public final class RasterSourceBuilder extends lm1 {
    public RasterSourceBuilder(String sourceId) {
        super(sourceId);
    }

    public void tileSize(long tileSize) {
        d(tileSize);
    }

    public void minZoom(long minZoom) {
        c(minZoom);
    }

    public void maxZoom(long maxZoom) {
        b(maxZoom);
    }

    public HashMap<String, StyleProperty> getProperties() {
        return b;
    }

    public StyleSource build() {
        StyleSource source = new StyleSource(sourceId, "raster");
        source.getProperties().putAll(b);
        return source;
    }
}
