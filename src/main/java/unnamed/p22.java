package unnamed;

import com.mapbox.maps.LayerPosition;
import com.mapbox.maps.MapboxStyleManager;

/**
 * A symbol layer: c adds it to a style.
 */
public final class p22 extends SymbolLayerBuilder {
    public p22(String layerId, String sourceId) {
        super(layerId, sourceId);
    }

    public void c(MapboxStyleManager style, LayerPosition position) {
        bindTo(style, position);
    }
}
