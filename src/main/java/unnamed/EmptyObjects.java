/*
 * Static forwarders over StyleLayerUtils and Collections; none keeps any state.
 */
package unnamed;

import com.mapbox.maps.MapboxStyleManager;

import java.util.Collections;
import java.util.List;

/**
 * Style layer helpers (see StyleLayerUtils) and a one-item list.
 */
public final class EmptyObjects {
    private EmptyObjects() {
    }

    public static MapLayer2 findLayer(MapboxStyleManager style, String layerId) {
        return StyleLayerUtils.findLayer(style, layerId);
    }

    /**
     * Same call and same arguments as findLayer, so it behaves exactly like findLayer.
     */
    public static MapLayer2 getLayer(MapboxStyleManager style, String layerId) {
        return StyleLayerUtils.findLayer(style, layerId);
    }

    public static void addLayerBelow(MapboxStyleManager style, MapLayer2 layer, String belowId) {
        StyleLayerUtils.addLayerBelow(style, layer, belowId);
    }

    /**
     * The returned list has a fixed size of one; add or remove throws
     * UnsupportedOperationException.
     */
    public static <T> List<T> singletonList(T item) {
        return Collections.singletonList(item);
    }
}
