/*
 * Key/value entry belonging to a SortedArrayMap. Entries are ordered by their SortKey. equals and
 * hashCode follow the Map.Entry rules, so a node matches any entry with equal key and value.
 * setValue runs the owning map's mutability check before it changes anything.
 */
package unnamed;

import java.util.Map;

public final class MapNode implements Map.Entry, Comparable {
    public final SortKey key;
    public final SortedArrayMap owner;
    public Object value;

    public MapNode(SortedArrayMap sortedArrayMap, SortKey sortKey, Object obj) {
        this.owner = sortedArrayMap;
        this.key = sortKey;
        this.value = obj;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        MapNode mapNode = (MapNode) obj;
        // Only keys are compared, so two entries with equal keys order as equal whatever their
        // values.
        return this.key.compareTo(mapNode.key);
    }

    @Override // java.util.Map.Entry
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Keys and values are compared with equals, null matching only null.
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            SortKey sortKey = this.key;
            if (sortKey == null) {
                if (entry.getKey() != null) {
                    return false;
                }
            } else if (!sortKey.equals(entry.getKey())) {
                return false;
            }
            Object obj2 = this.value;
            Object value = entry.getValue();
            return obj2 == null ? value == null : obj2.equals(value);
        }
        return false;
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        return this.key;
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        return this.value;
    }

    @Override // java.util.Map.Entry
    public final int hashCode() {
        SortKey sortKey = this.key;
        int hashCode = sortKey == null ? 0 : sortKey.hashCode();
        Object obj = this.value;
        // XOR of the key and value hashes, with null counted as 0, so a null key with a null value
        // hashes to 0.
        return hashCode ^ (obj != null ? obj.hashCode() : 0);
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object obj) {
        // The owner's check runs before the assignment, so if it throws, the old value stays in
        // place.
        this.owner.checkMutable();
        Object obj2 = this.value;
        this.value = obj;
        return obj2;
    }

    public final String toString() {
        return this.key + "=" + this.value;
    }
}
