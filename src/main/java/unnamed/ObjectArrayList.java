/*
 * Growable list over an Object array, where the first count slots of elements hold the items.
 * Every overridden mutator first calls checkMutable, then checks the index. Structural changes
 * raise modCount and go through makeRoom to open a gap or through removeAt, removeRange and
 * batchRemove to close one. insert, insertAll, removeRange, batchRemove, makeRoom and removeAt are
 * helpers with no checks of their own.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

import kotlin.jvm.internal.Intrinsics;

public final class ObjectArrayList extends y implements RandomAccess, Serializable {
    /**
     * Shared read-only empty list: every mutator that calls checkMutable throws
     * UnsupportedOperationException on it.
     */
    public static final ObjectArrayList EMPTY;
    /**
     * Capacity is elements.length and may exceed count; only slots 0 to count-1 are list contents.
     */
    public Object[] elements;
    public int count = 0;
    public boolean readOnly = false;

    static {
        ObjectArrayList emptyList = new ObjectArrayList(0);
        emptyList.readOnly = true;
        EMPTY = emptyList;
    }

    public ObjectArrayList(int i) {
        super(0);
        if (i < 0) {
            Errors.argumentError("capacity must be non-negative.");
            throw null;
        }
        this.elements = new Object[i];
    }

    public static final int modCountOf(ObjectArrayList list) {
        // Exposes modCount, which adds, removes and clears raise; set leaves it unchanged.
        return list.modCount;
    }

    @Override
    public final int a() {
        return this.count;
    }

    @Override
    public final void add(int i, Object obj) {
        checkMutable();
        int size = this.count;
        // i may equal size, which appends at the end.
        if (i < 0 || i > size) {
            Errors.indexError(Util.buildFourPart(i, size, "index: ", ", size: "));
            return;
        }
        this.modCount++;
        makeRoom(i, 1);
        this.elements[i] = obj;
    }

    public final void checkMutable() {
        if (this.readOnly) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            // Equal to any List with the same elements in the same order, compared null-safely
            // through Intrinsics.areEqual.
            return true;
        }
        if (!(obj instanceof List)) {
            return false;
        }
        List list = (List) obj;
        Object[] array = this.elements;
        int size = this.count;
        if (size != list.size()) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            if (!Intrinsics.areEqual(array[i], list.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object get(int i) {
        int size = this.count;
        if (i >= 0 && i < size) {
            return this.elements[i];
        }
        Errors.indexError(Util.buildFourPart(i, size, "index: ", ", size: "));
        return null;
    }

    @Override
    public final int hashCode() {
        Object[] array = this.elements;
        int size = this.count;
        // Uses the List.hashCode formula, so an equal list of another class hashes the same: []
        // gives 1 and [null] gives 31.
        int hash = 1;
        for (int i = 0; i < size; i++) {
            Object obj = array[i];
            hash = (hash * 31) + (obj != null ? obj.hashCode() : 0);
        }
        return hash;
    }

    @Override
    public final int indexOf(Object obj) {
        for (int i = 0; i < this.count; i++) {
            if (Intrinsics.areEqual(this.elements[i], obj)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        for (int i = this.count - 1; i >= 0; i--) {
            if (Intrinsics.areEqual(this.elements[i], obj)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator(int i) {
        int size = this.count;
        if (i < 0 || i > size) {
            Errors.indexError(Util.buildFourPart(i, size, "index: ", ", size: "));
            return null;
        }
        return new mv0(this, i);
    }

    @Override
    public final boolean remove(Object obj) {
        checkMutable();
        // Only the first equal element is removed; later duplicates stay.
        int index = indexOf(obj);
        if (index >= 0) {
            c(index);
        }
        return index >= 0;
    }

    @Override
    public final Object c(int i) {
        checkMutable();
        int size = this.count;
        if (i < 0 || i >= size) {
            Errors.indexError(Util.buildFourPart(i, size, "index: ", ", size: "));
            return null;
        }
        return removeAt(i);
    }

    // Removes a run of elements of the given length starting at the given index.
    public final void removeRange(int i, int length) {
        // modCount moves only for a non-empty range, so clear() on an empty list is not counted as
        // a change; the range must lie inside 0 to count.
        if (length > 0) {
            this.modCount++;
        }
        Object[] array = this.elements;
        nb.L0(array, array, i, i + length, this.count);
        Object[] shifted = this.elements;
        int size = this.count;
        nr1.W(shifted, size - length, size);
        this.count -= length;
    }

    @Override
    public final Object set(int i, Object obj) {
        checkMutable();
        int size = this.count;
        // Replacing in place is not structural, so modCount is left alone.
        if (i < 0 || i >= size) {
            Errors.indexError(Util.buildFourPart(i, size, "index: ", ", size: "));
            return null;
        }
        Object[] array = this.elements;
        Object previous = array[i];
        array[i] = obj;
        return previous;
    }

    @Override
    public final List subList(int i, int i2) {
        mv1.h(i, i2, this.count);
        // The view is given offset i, length i2 - i and this list.
        return new nv0(this.elements, i, i2 - i, null, this);
    }

    @Override
    public final Object[] toArray() {
        return nb.O0(this.elements, 0, this.count);
    }

    @Override
    public final String toString() {
        return nr1.c(this.elements, 0, this.count, this);
    }

    @Override
    public final boolean add(Object obj) {
        checkMutable();
        int size = this.count;
        this.modCount++;
        // Appending is makeRoom at position count, which grows the array when full and raises
        // count before the slot is written.
        makeRoom(size, 1);
        this.elements[size] = obj;
        return true;
    }

    public final void insert(int i, Object obj) {
        // Unlike add(int, Object), there is no mutability or index check, so callers must pass 0
        // to count on a writable list.
        this.modCount++;
        makeRoom(i, 1);
        this.elements[i] = obj;
    }

    @Override
    public final void clear() {
        checkMutable();
        removeRange(0, this.count);
    }

    @Override
    public final boolean isEmpty() {
        return this.count == 0;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        collection.getClass();
        checkMutable();
        // True only if at least one element actually left the list.
        return batchRemove(0, this.count, collection, false) > 0;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        collection.getClass();
        checkMutable();
        return batchRemove(0, this.count, collection, true) > 0;
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        collection.getClass();
        checkMutable();
        int size = this.count;
        if (i < 0 || i > size) {
            Errors.indexError(Util.buildFourPart(i, size, "index: ", ", size: "));
            return false;
        }
        // size() is read first and insertAll then pulls exactly that many items from the iterator,
        // so the collection must not change in between.
        int added = collection.size();
        insertAll(i, collection, added);
        return added > 0;
    }

    @Override
    public final Object[] toArray(Object[] target) {
        target.getClass();
        int length = target.length;
        int size = this.count;
        Object[] array = this.elements;
        // A target that is too short is not filled; a new array of the target's runtime type is
        // returned instead.
        if (length < size) {
            Object[] copy = Arrays.copyOfRange(array, 0, size, target.getClass());
            copy.getClass();
            return copy;
        }
        nb.L0(array, target, 0, 0, size);
        int newSize = this.count;
        // With spare room, the slot right after the last element is set to null, as the
        // Collection.toArray contract describes: for target length 5 and 3 elements, target[3]
        // becomes null.
        if (newSize < target.length) {
            target[newSize] = null;
        }
        return target;
    }

    @Override
    public final boolean addAll(Collection collection) {
        collection.getClass();
        checkMutable();
        int added = collection.size();
        insertAll(this.count, collection, added);
        return added > 0;
    }

    // Keeps the elements whose presence in the collection equals keep and returns how many were dropped.
    public final int batchRemove(int i, int length, Collection collection, boolean keep) {
        int read = 0;
        int kept = 0;
        // read walks the range while kept marks the next write slot; kept never passes read, so
        // kept elements only move left. Example: [a, b, c, a] with collection {a} and keep false
        // keeps b and c and returns 2.
        while (read < length) {
            Object[] array = this.elements;
            int index = i + read;
            if (collection.contains(array[index]) == keep) {
                Object[] target = this.elements;
                read++;
                target[kept + i] = target[index];
                kept++;
            } else {
                read++;
            }
        }
        int removed = length - kept;
        Object[] array = this.elements;
        nb.L0(array, array, i + kept, length + i, this.count);
        Object[] shifted = this.elements;
        int size = this.count;
        nr1.W(shifted, size - removed, size);
        if (removed > 0) {
            this.modCount++;
        }
        this.count -= removed;
        return removed;
    }

    public final void insertAll(int i, Collection collection, int length) {
        // modCount rises even when length is 0.
        this.modCount++;
        makeRoom(i, length);
        Iterator iterator = collection.iterator();
        for (int offset = 0; offset < length; offset++) {
            this.elements[i + offset] = iterator.next();
        }
    }

    // Grows the backing array when needed and shifts the tail to open a gap of the given length.
    public final void makeRoom(int i, int length) {
        int required = this.count + length;
        // A negative sum means count + length overflowed int.
        if (required < 0) {
            throw new OutOfMemoryError();
        }
        Object[] array = this.elements;
        if (required > array.length) {
            int oldLength = array.length;
            // Growth is 1.5 times the old length, raised to required when that is not enough: a
            // full capacity of 10 plus one add gives 15, while capacity 0 goes 1, 2, 3, 4, 6.
            int newLength = oldLength + (oldLength >> 1);
            // Subtracting instead of comparing directly keeps the test right when old + old/2
            // overflowed to a negative value, which then falls back to required.
            if (newLength - required < 0) {
                newLength = required;
            }
            // Lengths above 2147483639 are capped there, unless required itself is larger, in
            // which case Integer.MAX_VALUE is used.
            if (newLength - 2147483639 > 0) {
                newLength = required > 2147483639 ? Integer.MAX_VALUE : 2147483639;
            }
            this.elements = Arrays.copyOf(array, newLength);
        }
        Object[] grown = this.elements;
        nb.L0(grown, grown, i + length, i, this.count);
        // count grows before the new slots are written, so callers must fill positions i to
        // i+length-1 right after.
        this.count += length;
    }

    public final Object removeAt(int i) {
        // No checks here: callers guarantee 0 <= i < count, as c(int) checks before calling.
        this.modCount++;
        Object[] array = this.elements;
        Object removed = array[i];
        nb.L0(array, array, i, i + 1, this.count);
        Object[] shifted = this.elements;
        int last = this.count - 1;
        shifted.getClass();
        // Nulling the last slot keeps the array from holding a reference beyond count.
        shifted[last] = null;
        this.count--;
        return removed;
    }
}
