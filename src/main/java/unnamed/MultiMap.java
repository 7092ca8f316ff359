package unnamed;

import androidx.collection.ArrayMap;

/**
 * androidx.collection's ArrayMap under the name its callers use.
 */
public final class MultiMap<K, V> extends ArrayMap<K, V> {
    public MultiMap(int capacity) {
        super(capacity);
    }
}
