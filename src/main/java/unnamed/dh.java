package unnamed;

import com.mapbox.maps.MapboxStyleManager;

/**
 * The style layer lookup under the short name its callers use.
 */
public final class dh {
    private dh() {
    }

    /** The style layer with this id as a layer object; see StyleLayerUtils.findLayer. */
    public static MapLayer2 W(MapboxStyleManager style, String layerId) {
        return StyleLayerUtils.findLayer(style, layerId);
    }
}
