/*
 * Live collection view over a BackingArray map: kind 0 treats elements as Map.Entry pairs, and any
 * other kind treats them as keys. Lookups and removals go straight to the map's key search, value
 * array and removal by index, so a removal through the view changes the map. Adding is never
 * supported. Size, emptiness and clear behave the same for both kinds.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class MapCollectionView extends AbstractMapView {
    /**
     * 0 selects entry semantics and anything else key semantics; it also picks the BackedIterator
     * mode.
     */
    public final int kind;
    public final BackingArray map;

    public MapCollectionView(BackingArray backingArray, int i) {
        super(0);
        this.kind = i;
        this.map = backingArray;
    }

    @Override
    public boolean add(Object obj) {
        int i = this.kind;
        switch (i) {
            // For entries, a null argument fails with NullPointerException and a non-entry with
            // ClassCastException, before the UnsupportedOperationException is reached.
            case 0:
                ((Map.Entry) obj).getClass();
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean addAll(Collection collection) {
        int i = this.kind;
        // getClass() serves as a null check, so a null collection throws NullPointerException
        // instead of UnsupportedOperationException.
        collection.getClass();
        switch (i) {
            case 0:
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public void clear() {
        switch (kind) {
            case 0:
                this.map.clear();
                return;
            default:
                this.map.clear();
                return;
        }
    }

    @Override
    public boolean contains(Object obj) {
        int i = this.kind;
        BackingArray map = this.map;
        switch (i) {
            case 0:
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    map.getClass();
                    // An entry matches only if its key is present and the value stored at that
                    // index equals its value. E.g. k→v with k at index 2 matches when
                    // valuesArray[2] equals v; a non-entry or a missing key returns false.
                    int index = map.findKey(entry.getKey());
                    if (index >= 0) {
                        Object[] values = map.valuesArray;
                        values.getClass();
                        return Intrinsics.areEqual(values[index], entry.getValue());
                    }
                }
                return false;
            default:
                // In the key view, membership is plain key presence.
                return map.containsKey(obj);
        }
    }

    @Override
    public boolean containsAll(Collection collection) {
        int i = this.kind;
        BackingArray map = this.map;
        switch (i) {
            case 0:
                collection.getClass();
                // The entry view checks all entries through the map in one call; the key view
                // falls back to the inherited check.
                return map.containsAllEntries(collection);
            default:
                return super.containsAll(collection);
        }
    }

    public boolean isEmpty() {
        switch (this.kind) {
            case 0:
                return this.map.isEmpty();
            default:
                return this.map.isEmpty();
        }
    }

    public Iterator iterator() {
        switch (this.kind) {
            case 0:
                this.map.getClass();
                // The iterator gets mode 0 for the entry view and mode 1 for every other kind.
                return new BackedIterator(this.map, 0);
            default:
                this.map.getClass();
                return new BackedIterator(this.map, 1);
        }
    }

    @Override
    public boolean remove(Object obj) {
        int i = this.kind;
        BackingArray map = this.map;
        switch (i) {
            case 0:
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    map.getClass();
                    // Mutability is checked before the lookup, so the check runs even when nothing
                    // would be removed.
                    map.checkIsMutable();
                    int index = map.findKey(entry.getKey());
                    if (index >= 0) {
                        Object[] values = map.valuesArray;
                        values.getClass();
                        // Both key and value must match; an entry whose key exists with a
                        // different value leaves the map unchanged and returns false.
                        if (Intrinsics.areEqual(values[index], entry.getValue())) {
                            map.removeEntryAt(index);
                            return true;
                        }
                    }
                }
                return false;
            default:
                map.checkIsMutable();
                // The key view removes by key alone and returns whether the key was found.
                int keyIndex = map.findKey(obj);
                if (keyIndex < 0) {
                    return false;
                }
                map.removeEntryAt(keyIndex);
                return true;
        }
    }

    public boolean removeAll(Collection collection) {
        int i = this.kind;
        BackingArray map = this.map;
        collection.getClass();
        switch (i) {
            case 0:
                // Mutability is checked before the inherited bulk removal starts.
                map.checkIsMutable();
                return super.removeAll(collection);
            default:
                map.checkIsMutable();
                return super.removeAll(collection);
        }
    }

    @Override
    public boolean retainAll(Collection collection) {
        int i = this.kind;
        BackingArray map = this.map;
        collection.getClass();
        switch (i) {
            case 0:
                // Same order for retainAll: the mutability check runs before the inherited bulk
                // operation.
                map.checkIsMutable();
                return super.retainAll(collection);
            default:
                map.checkIsMutable();
                return super.retainAll(collection);
        }
    }

    @Override
    public int getSize() {
        switch (this.kind) {
            case 0:
                // Both kinds report the map's length field, since a map holds one key per entry.
                return this.map.length;
            default:
                return this.map.length;
        }
    }
}
