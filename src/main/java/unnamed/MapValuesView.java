/*
 * Exposes the values of a BackingArray as a live Collection. Lookups, size and removals go
 * straight to the backing store, and adding is refused. Each removal path calls checkMutable
 * before changing anything; clear delegates to map.clear without that call here.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

public final class MapValuesView extends AbstractCollection implements Collection, MutableCollectionMarker {

    public final BackingArray map;

    public MapValuesView(BackingArray backingArray) {
        map = backingArray;
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        // getClass() throws NullPointerException for a null argument before the
        // UnsupportedOperationException is reached.
        collection.getClass();
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return map.containsValue(obj);
    }

    @Override
    public final boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new BackedIterator(map, 2);
    }

    @Override
    public final boolean remove(Object obj) {
        map.checkMutable();
        // Removes the single entry at the index that indexOfValue reports. A negative index means
        // no match, and the map is left unchanged.
        int indexOfValue = map.indexOfValue(obj);
        if (indexOfValue < 0) {
            return false;
        }
        map.removeAt(indexOfValue);
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        collection.getClass();
        map.checkMutable();
        // The inherited bulk removal walks this view's BackedIterator, so entries leave the
        // backing map through that iterator.
        return super.removeAll(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        collection.getClass();
        map.checkMutable();
        return super.retainAll(collection);
    }

    @Override
    public final int size() {
        return map.size;
    }
}
