package unnamed;

/**
 * Static helpers: new GeoJSON sources.
 */
public final class CursorUtil {
    private CursorUtil() {
    }

    /** A new GeoJSON source with no data yet. */
    public static GeoJsonDataSource makeSource(String sourceId) {
        return new GeoJsonDataSource(sourceId);
    }
}
