package unnamed;

/**
 * A style source of the type its kind names (0 image, 2 raster-dem, 4 vector).
 */
public final class TypedSource extends StyleSource {
    public TypedSource(String sourceId, int kind) {
        super(sourceId, kind);
    }
}
