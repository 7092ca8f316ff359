/*
 * Kotlin function object that fills a map source builder from a MapLayer. Kind 0 expects a
 * VectorSourceBuilder, and any other kind expects a RasterSourceBuilder. Both branches copy the
 * layer's zoom limits and point the source at a single local tile URL template that holds the
 * layer id and {z}/{x}/{y} placeholders. Properties go into the builder's property map as
 * StyleProperty values keyed by name, so a later put replaces an earlier one with the same key.
 * invoke always returns Unit.
 */
package unnamed;

import com.mapbox.bindgen.Value;

import fr.alvatix.sdvfrnext.activities.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;

public final class TileSourceInitializer implements Function1 {
    public final int kind;
    public final MapLayer config;

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        MapLayer layer = this.config;
        switch (i) {
            case 0:
                {
                    // If obj is not the builder type its branch expects, the cast throws
                    // ClassCastException.
                    VectorSourceBuilder receiver = (VectorSourceBuilder) obj;
                    int i2 = MainActivity.DEFAULT_FLAGS;
                    long minZoom = layer.minZoom;
                    StyleProperty minZoomProperty = new StyleProperty("minzoom", ValueConverter.toValue(minZoom));
                    HashMap properties = receiver.getProperties();
                    properties.put("minzoom", minZoomProperty);
                    long maxZoom = layer.maxZoom;
                    properties.put("maxzoom", new StyleProperty("maxzoom", ValueConverter.toValue(maxZoom)));
                    // Appending the current time as v makes each invocation produce a different
                    // tile URL.
                    Iterable tiles = CollectionsKt.listOf("http://127.0.0.1:33069/vector/" + layer.id + "/{z}/{x}/{y}?v="
                            + System.currentTimeMillis());
                    // tileSet maps tilejson to tileset and maps tiles to a Value list of the URLs.
                    // Its entries are then copied into properties alongside minzoom and maxzoom.
                    HashMap tileSet = new HashMap<>();
                    tileSet.put("tilejson", new Value("tileset"));
                    // collectionSizeOrDefault yields the list's size, here 1. The 10 is used only
                    // for iterables whose size is unknown.
                    ArrayList<Value> tileValues = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tiles, 10));
                    for (String tile : (Iterable<String>) tiles) {
                        tileValues.add(new Value(tile));
                    }
                    tileSet.put("tiles", new Value(tileValues));
                    for (Map.Entry entry : (Set<Map.Entry>) new ReadOnlyMap(tileSet).entrySet()) {
                        String key = (String) entry.getKey();
                        Value value = (Value) entry.getValue();
                        properties.put(key, new StyleProperty(key, value));
                    }
                    return unit;
                }
            default:
                {
                    RasterSourceBuilder receiver2 = (RasterSourceBuilder) obj;
                    int i3 = MainActivity.DEFAULT_FLAGS;
                    // The raster branch also sets tileSize, and it uses the builder's setters
                    // instead of writing the zoom properties directly.
                    receiver2.tileSize(layer.tileSize);
                    receiver2.minZoom(layer.minZoom);
                    receiver2.maxZoom(layer.maxZoom);
                    List tiles2 = CollectionsKt.listOf("http://127.0.0.1:33069/raster/" + layer.id + "/{z}/{x}/{y}?v="
                            + System.currentTimeMillis());
                    TilesProperty tileSet2 = new TilesProperty(tiles2);
                    // Entries from TilesProperty's map are copied into the builder's property map.
                    // Keys that match are replaced.
                    for (Map.Entry entry : (Set<Map.Entry>) new ReadOnlyMap((HashMap) tileSet2.valueMap).entrySet()) {
                        String key = (String) entry.getKey();
                        Value value = (Value) entry.getValue();
                        receiver2.getProperties().put(key, new StyleProperty(key, value));
                    }
                    return unit;
                }
        }
    }

    public TileSourceInitializer(MapLayer mapLayer, int i) {
        this.kind = i;
        this.config = mapLayer;
    }
}
