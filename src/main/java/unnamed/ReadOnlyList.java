/*
 * Base for immutable lists: every index-based mutator throws UnsupportedOperationException.
 * Equality, hashing and searches are built only on iterator(), listIterator() and size().
 * Iterators and sub-lists come from separate helper classes that are given this list.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class ReadOnlyList extends ReadOnlyCollectionBase implements List {
    public ReadOnlyList() {}

    @Override // java.util.List
    public final void add(int i2, Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.List
    public final boolean addAll(int i2, Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Collection, java.util.List
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof List) {
            Collection collection = (Collection) obj;
            // Sizes are compared first, so the paired iteration below cannot run past the end of
            // the other list; any List of equal size with pairwise equal elements in order counts
            // as equal, whatever its class.
            if (size() == collection.size()) {
                Iterator it = collection.iterator();
                Iterator it2 = iterator();
                while (it2.hasNext()) {
                    if (!Intrinsics.areEqual(it2.next(), it.next())) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
        return false;
    }

    @Override // java.util.Collection, java.util.List
    public final int hashCode() {
        Iterator it = iterator();
        int i2 = 1;
        while (it.hasNext()) {
            Object next = it.next();
            // Same 31-based formula as java.util.List, so equal lists hash alike. Example: [1, 2]
            // gives (1*31+1)*31+2 = 994; null elements add 0.
            i2 = (i2 * 31) + (next != null ? next.hashCode() : 0);
        }
        return i2;
    }

    @Override // java.util.List
    public int indexOf(Object obj) {
        Iterator it = iterator();
        int i2 = 0;
        while (it.hasNext()) {
            if (Intrinsics.areEqual(it.next(), obj)) {
                return i2;
            }
            // Counts positions while scanning forward; returns the first match, or -1 when there
            // is none.
            i2++;
        }
        return -1;
    }

    @Override // java.lang.Iterable, java.util.Collection, java.util.List
    public Iterator iterator() {
        return new ArrayIterator(0, this);
    }

    @Override // java.util.List
    public int lastIndexOf(Object obj) {
        // The cursor starts after the last element and walks backward. After previous() returns a
        // match, nextIndex() is that element's index: for [a, b, a] and a, the first previous()
        // yields index 2.
        ListIterator listIterator = listIterator(size());
        while (listIterator.hasPrevious()) {
            if (Intrinsics.areEqual(listIterator.previous(), obj)) {
                return listIterator.nextIndex();
            }
        }
        return -1;
    }

    @Override // java.util.List
    public ListIterator listIterator() {
        return new IndexedListIterator(this, 0);
    }

    @Override // java.util.List
    public final Object remove(int i2) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.List
    public final Object set(int i2, Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.List
    public List subList(int i2, int i3) {
        return new OffsetSubList(this, i2, i3);
    }

    @Override // java.util.List
    public ListIterator listIterator(int i2) {
        return new IndexedListIterator(this, i2);
    }

    public ReadOnlyList(int i2) {}
}
