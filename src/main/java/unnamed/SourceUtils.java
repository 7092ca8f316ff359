package unnamed;

import com.mapbox.maps.MapboxStyleManager;

/**
 * Reads a style source back; see StyleSources.
 */
public final class SourceUtils {
    private SourceUtils() {
    }

    public static StyleSource getSource(MapboxStyleManager style, String sourceId) {
        return StyleSources.getSource(style, sourceId);
    }
}
