package unnamed;

/**
 * New GeoJSON sources.
 */
public final class GeoJsonSources {
    private GeoJsonSources() {
    }

    /** A GeoJSON source with no data yet. */
    public static GeoJsonDataSource emptySource(String sourceId) {
        return new GeoJsonDataSource(sourceId);
    }
}
