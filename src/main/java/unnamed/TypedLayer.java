package unnamed;

/**
 * A style layer of the type its kind names (1 circle, 6 raster).
 */
public final class TypedLayer extends MapLayer2 {
    public TypedLayer(String layerId, int kind, String sourceId) {
        super(layerId, kind, sourceId);
    }
}
