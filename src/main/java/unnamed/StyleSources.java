package unnamed;

import com.mapbox.maps.MapboxStyleManager;

/**
 * Reads a style source back as a source object of its type, bound to its style.
 */
public final class StyleSources {
    private StyleSources() {
    }

    /** The source with this id, or null when the style has none. */
    public static StyleSource getSource(MapboxStyleManager style, String sourceId) {
        if (!style.styleSourceExists(sourceId)) {
            return null;
        }
        String type = (String) style.getStyleSourceProperty(sourceId, "type").getValue().getContents();
        StyleSource source;
        switch (type) {
            case "geojson":
                source = new GeoJsonDataSource(sourceId);
                break;
            case "image":
                source = new ImageSourceBuilder(sourceId, 0);
                break;
            default:
                source = new StyleSource(sourceId, type);
        }
        source.bindExisting(style);
        return source;
    }
}
