/*
 * LRU cache that weighs each entry by its CacheEntry size instead of counting entries.
 */
package unnamed;

import android.util.LruCache;

public final class EntryCache extends LruCache {
    public EntryCache(int size) {
        super(size);
    }

    @Override
    public final int sizeOf(Object key, Object value) {
        String url = (String) key;
        return ((CacheEntry) value).size;
    }
}
