package unnamed;

import com.mapbox.maps.MapboxStyleManager;

/**
 * Reads a style source back; see StyleSources.
 */
public final class StyleSourceUtils {
    private StyleSourceUtils() {
    }

    public static StyleSource getSource(MapboxStyleManager style, String sourceId) {
        return StyleSources.getSource(style, sourceId);
    }
}
