package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A new GeoJSON source, set up by the given block; see GeoJsonSourceDsl.
 */
public final class SourceDsl {
    private SourceDsl() {
    }

    public static GeoJsonDataSource geoJsonSource(String sourceId, Function1 block) {
        return GeoJsonSourceDsl.create(sourceId, block);
    }
}
