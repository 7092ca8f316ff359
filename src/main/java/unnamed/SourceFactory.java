/*
 * Both methods build a new GeoJsonDataSource for the given source id and return it without adding
 * it to any style.
 */
package unnamed;

/**
 * New GeoJSON sources; see GeoJsonSources.
 */
public final class SourceFactory {
    private SourceFactory() {
    }

    public static GeoJsonDataSource createGeoJsonSource(String sourceId) {
        return new GeoJsonDataSource(sourceId);
    }

    public static GeoJsonDataSource createLayer(String sourceId) {
        return new GeoJsonDataSource(sourceId);
    }
}
