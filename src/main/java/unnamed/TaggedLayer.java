package unnamed;

/**
 * A style layer of the type its kind names (1 circle, 6 raster).
 */
public final class TaggedLayer extends MapLayer2 {
    public TaggedLayer(String layerId, int kind, String sourceId) {
        super(layerId, kind, sourceId);
    }
}
