package unnamed;

import com.mapbox.maps.MapboxStyleManager;

/**
 * Static helpers: style layers read back.
 */
public final class MapUtils {
    private MapUtils() {
    }

    /** The style layer with this id as a layer object; see StyleLayerUtils.findLayer. */
    public static MapLayer2 getLayer(MapboxStyleManager style, String layerId) {
        return StyleLayerUtils.findLayer(style, layerId);
    }
}
