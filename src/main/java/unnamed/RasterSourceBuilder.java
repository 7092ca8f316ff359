/*
 * Collects raster source properties in a map keyed by style name, then build creates the raster
 * source and copies them into its properties.
 */
package unnamed;

import java.util.HashMap;

/**
 * Builds a "raster" source from its tile size, zoom range and tiles.
 */
public final class RasterSourceBuilder {
    public final String sourceId;
    private final HashMap<String, StyleProperty> properties = new HashMap<>();

    public RasterSourceBuilder(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * Each setter puts under a fixed key, so a repeated call replaces the earlier value; the keys
     * follow the style spec's spelling, tileSize but minzoom and maxzoom.
     */
    public void tileSize(long tileSize) {
        properties.put("tileSize", new StyleProperty("tileSize", tileSize));
    }

    public void minZoom(long minZoom) {
        properties.put("minzoom", new StyleProperty("minzoom", minZoom));
    }

    public void maxZoom(long maxZoom) {
        properties.put("maxzoom", new StyleProperty("maxzoom", maxZoom));
    }

    public HashMap<String, StyleProperty> getProperties() {
        return properties;
    }

    public StyleSource build() {
        StyleSource source = new StyleSource(sourceId, "raster");
        source.getProperties().putAll(properties);
        return source;
    }
}
