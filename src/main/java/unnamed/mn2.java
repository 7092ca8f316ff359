package unnamed;

/**
 * A new GeoJSON source under the short name its callers use.
 */
public final class mn2 {
    private mn2() {
    }

    /** A new GeoJSON source with no data yet. */
    public static GeoJsonDataSource r(String sourceId) {
        return new GeoJsonDataSource(sourceId);
    }
}
