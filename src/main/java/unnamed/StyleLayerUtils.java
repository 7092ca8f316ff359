package unnamed;

import com.mapbox.maps.LayerPosition;
import com.mapbox.maps.MapboxStyleManager;

/**
 * Reads style layers back as layer objects bound to their style, and adds layers above or below
 * others.
 */
public final class StyleLayerUtils {
    private StyleLayerUtils() {
    }

    /** The layer with this id as an object of its type, bound to the style; null when there is none. */
    public static MapLayer2 findLayer(MapboxStyleManager style, String layerId) {
        if (!style.styleLayerExists(layerId)) {
            return null;
        }
        String type = (String) style.getStyleLayerProperty(layerId, "type").getValue().getContents();
        String sourceId = ValueConverter.fromValue(style.getStyleLayerProperty(layerId, "source").getValue(), String.class);
        MapLayer2 layer;
        switch (type) {
            case "line":
                layer = new LineLayerBuilder(layerId, sourceId == null ? "" : sourceId);
                break;
            case "symbol":
                layer = new SymbolLayerBuilder(layerId, sourceId == null ? "" : sourceId);
                break;
            case "fill":
                layer = new FillLayerBuilder(layerId, sourceId);
                break;
            case "fill-extrusion":
                layer = new FillExtrusionLayerBuilder(layerId, sourceId);
                break;
            case "hillshade":
                layer = new HillshadeLayer(layerId, sourceId);
                break;
            default:
                layer = new MapLayer2(layerId, type, sourceId);
        }
        layer.bindExisting(style);
        return layer;
    }

    public static void addLayerAbove(MapboxStyleManager style, MapLayer2 layer, String aboveId) {
        layer.bindTo(style, new LayerPosition(aboveId, null, null));
    }

    public static void addLayerBelow(MapboxStyleManager style, MapLayer2 layer, String belowId) {
        layer.bindTo(style, new LayerPosition(null, belowId, null));
    }
}
