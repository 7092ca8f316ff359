package unnamed;

/**
 * A "fill-extrusion" layer: polygons raised to a height.
 */
public class FillExtrusionLayerBuilder extends MapLayer2 {
    public FillExtrusionLayerBuilder(String layerId, String sourceId) {
        super(layerId, "fill-extrusion", sourceId);
    }
}
