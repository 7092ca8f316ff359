package unnamed;

import com.mapbox.maps.MapboxStyleManager;

/**
 * r reads a style source back; see StyleSources.
 */
public final class fu {
    private fu() {
    }

    public static StyleSource r(MapboxStyleManager style, String sourceId) {
        return StyleSources.getSource(style, sourceId);
    }
}
