/*
 * Map entry with a fixed key and value, linked to its neighbours through previous and next, with a
 * removed flag. setValue always throws because the entry is read-only.
 */
package unnamed;

import java.util.Map;

public final class ReadOnlyEntry implements Map.Entry, KMappedMarker {
    public ReadOnlyEntry previous;
    public ReadOnlyEntry next;
    public boolean removed;
    public final Object key;
    public final EntryValue value;

    public ReadOnlyEntry(EntryKey key, EntryValue value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof ReadOnlyEntry) {
                ReadOnlyEntry entry = (ReadOnlyEntry) other;
                if (Intrinsics.areEqual(key, entry.key)) {
                    // Keys are compared with null-safe equality, values by reference.
                    return value == entry.value;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        Object currentKey = key;
        int keyHash;
        if (currentKey != null) {
            keyHash = currentKey.hashCode();
        } else {
            keyHash = 0;
        }

        // A null key hashes as 0; e.g. key hash 2 and value hash 7 give 69. The value must be
        // non-null.
        return keyHash * 31 + value.hashCode();
    }

    @Override
    public String toString() {
        return "Entry(key=" + key + ", value=" + value + ')';
    }

    @Override
    public Object setValue(Object newValue) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
