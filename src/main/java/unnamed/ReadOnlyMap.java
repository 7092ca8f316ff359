/*
 * Wraps the given map without copying it, so changes to that map show through.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * A read-only view of a map.
 */
public class ReadOnlyMap<K, V> extends AbstractMap<K, V> {
    private final Map<K, V> map;

    public ReadOnlyMap(Map<K, V> map) {
        this.map = map;
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        // Inherited put throws, and entries cannot be changed through this set.
        return Collections.unmodifiableMap(map).entrySet();
    }
}
