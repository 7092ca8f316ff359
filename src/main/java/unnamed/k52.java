package unnamed;

import java.util.Map;

/**
 * A read-only view of a map; see ReadOnlyMap.
 */
public final class k52<K, V> extends ReadOnlyMap<K, V> {
    public k52(Map<K, V> map) {
        super(map);
    }
}
