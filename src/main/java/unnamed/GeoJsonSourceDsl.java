package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A new GeoJSON source, set up by the given block (which gives it its data).
 */
public final class GeoJsonSourceDsl {
    private GeoJsonSourceDsl() {
    }

    public static GeoJsonDataSource create(String sourceId, Function1 block) {
        GeoJsonDataSource source = new GeoJsonDataSource(sourceId);
        block.invoke(source);
        return source;
    }
}
