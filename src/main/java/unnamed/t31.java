package unnamed;

import java.util.Map;

import kotlin.collections.MapsKt;

/**
 * kotlin.collections getValue (throws for a missing key) under the short names their callers use.
 */
public final class t31 {
    private t31() {
    }

    public static <K, V> V Y(Map<K, V> map, K key) {
        return MapsKt.getValue(map, key);
    }
}
