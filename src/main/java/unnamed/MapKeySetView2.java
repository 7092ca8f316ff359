/*
 * Exposes the elements of a MultiMap, addressed by index, as a Collection whose reads and removals
 * go straight to the map, so the view and the map never diverge. Adding is unsupported and
 * membership goes through the map's indexOf. Bulk removals walk the indices while removing in
 * place.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

public final class MapKeySetView2 implements Collection
{
    public final MultiMap map;

    public MapKeySetView2(final MultiMap map) {
        this.map = map;
    }

    @Override
    public final boolean add(final Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(final Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(final Object o) {
        // Any non-negative index from indexOf counts as present.
        return this.map.indexOf(o) >= 0;
    }

    @Override
    public final boolean containsAll(final Collection collection) {
        // An empty argument collection yields true, and the loop stops at the first element that
        // is not contained.
        final Iterator iterator = collection.iterator();
        while (iterator.hasNext()) {
            if (!this.contains(iterator.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new MapIterator(this.map, 1);
    }

    @Override
    public final boolean remove(final Object o) {
        final IndexedMap map = this.map;
        final int index = map.indexOf(o);
        if (index >= 0) {
            map.removeAt(index);
            return true;
        }
        return false;
    }

    @Override
    public final boolean removeAll(final Collection collection) {
        final IndexedMap map = this.map;
        int i = map.size;
        int index = 0;
        int changed = 0;
        while (index < i) {
            int count = i;
            int nowChanged = changed;
            if (collection.contains(map.elementAt(index))) {
                map.removeAt(index);
                count = --i;
                nowChanged = 1;
                // After removeAt, the following element shifts into this index, so index is
                // stepped back and size reduced to examine that element next. Example: for [a, b,
                // c] with {a, b}, a goes at 0, b then sits at 0 and goes, c is kept, and the
                // method returns true.
                --index;
            }
            i = count;
            changed = nowChanged;
            ++index;
        }
        return changed != 0;
    }

    @Override
    public final boolean retainAll(final Collection collection) {
        final IndexedMap map = this.map;
        int i = map.size;
        int index = 0;
        int changed = 0;
        while (index < i) {
            int count;
            // Mirror of removeAll: elements absent from the collection are removed, with the same
            // index step-back.
            if (!collection.contains(map.elementAt(index))) {
                map.removeAt(index);
                count = --i;
                changed = 1;
                --index;
            }
            else {
                count = i;
            }
            i = count;
            ++index;
        }
        return changed != 0;
    }

    @Override
    public final int size() {
        return this.map.size;
    }

    @Override
    public final Object[] toArray(Object[] array) {
        final IndexedMap map = this.map;
        final int size = map.size;
        // A too-small array is replaced by a new one of the same component type, sized to the map.
        if (array.length < size) {
            array = (Object[])Array.newInstance(array.getClass().getComponentType(), size);
        }
        int i = 0;
        while (i < size) {
            array[i] = map.elementAt(i);
            ++i;
        }
        // A larger array gets null right after the last element, marking the end for callers.
        if (array.length > size) {
            array[size] = null;
        }
        return array;
    }

    @Override
    public final Object[] toArray() {
        final IndexedMap map = this.map;
        final int size = map.size;
        final Object[] array = new Object[size];
        for (int i = 0; i < size; ++i) {
            array[i] = map.elementAt(i);
        }
        return array;
    }
}
