/*
 * Set view over the keys of a MultiMap that reads and removes through that map and rejects
 * additions. size, hashCode, retainAll and both toArray forms walk the indices from 0 to map.e - 1
 * and pass each to f, so map.e serves as the set's size. contains, clear, isEmpty, containsAll and
 * removeAll forward to the map directly. No state is kept besides the map reference, so changes to
 * the map show through at once.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class MapKeySetView implements Set {

    public final MultiMap map;

    public MapKeySetView(MultiMap multiMap) {
        this.map = multiMap;
    }

    @Override
    public final boolean add(Object e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return this.map.j(collection);
    }

    @Override
    public final boolean equals(Object other) {
        MultiMap multiMap = this.map;
        if (this == other) {
            return true;
        }
        if (other instanceof Set) {
            try {
                Set set = (Set) other;
                // Sets are equal when sizes match and the map holds every element of the other
                // set; a NullPointerException or ClassCastException raised during that check is
                // answered with false.
                if (multiMap.e == set.size() && multiMap.j(set)) {
                    return true;
                }
                return false;
            } catch (NullPointerException e) {
                return false;
            } catch (ClassCastException e2) {
                return false;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode;
        xx1 baseMap = this.map;
        int result = 0;
        // Sum of element hashes, with null counted as 0, so the result does not depend on index
        // order; int overflow wraps.
        for (int i = baseMap.e - 1; i >= 0; i--) {
            Object key = baseMap.f(i);
            if (key == null) {
                hashCode = 0;
            } else {
                hashCode = key.hashCode();
            }
            result += hashCode;
        }
        return result;
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new fb(this.map, 0);
    }

    @Override
    public final boolean remove(Object obj) {
        xx1 baseMap = this.map;
        int index = baseMap.d(obj);
        // A negative index from d is answered with false and no call to g.
        if (index < 0) {
            return false;
        }
        baseMap.g(index);
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        return this.map.k(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        xx1 baseMap = this.map;
        int size = baseMap.e;
        int remaining = size;
        // Indices are visited from map.e - 1 down to 0, and g is called for each whose f value the
        // collection lacks; an empty collection sends every index to g. The result is true only if
        // map.e changed.
        while (true) {
            int index = remaining - 1;
            if (remaining <= 0) {
                break;
            }
            if (!collection.contains(baseMap.f(index))) {
                baseMap.g(index);
            }
            remaining = index;
        }
        if (size != baseMap.e) {
            return true;
        }
        return false;
    }

    @Override
    public final int size() {
        return this.map.e;
    }

    @Override
    public final Object[] toArray(Object[] array) {
        xx1 baseMap = this.map;
        int size = baseMap.e;
        // An array that is too small is replaced by a new one of the same component type, sized to
        // map.e; a larger one gets null just after the last key. With 3 keys and a 5-slot array,
        // slots 0 to 2 hold keys, slot 3 is null and slot 4 is untouched.
        if (array.length < size) {
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
        }
        for (int i = 0; i < size; i++) {
            array[i] = baseMap.f(i);
        }
        if (array.length > size) {
            array[size] = null;
        }
        return array;
    }

    @Override
    public final Object[] toArray() {
        xx1 baseMap = this.map;
        int size = baseMap.e;
        Object[] array = new Object[size];
        for (int i = 0; i < size; i++) {
            array[i] = baseMap.f(i);
        }
        return array;
    }
}
