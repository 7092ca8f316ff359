/*
 * A growable list of primitive doubles that is exposed through the boxed Object list interface:
 * values live in elements, and only the first size slots count. Boxed calls (add, get, set,
 * remove) unbox or box at the edge, while appendDouble appends a raw double without boxing.
 * Mutating methods first call ensureMutable from ProtoListBase, so a list built with mutable
 * false, such as EMPTY_LIST, rejects changes. Inserts, addAll, remove and removeRange bump
 * modCount. equals and hashCode both work on doubleToLongBits, so they agree with each other.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class DoubleList extends ProtoListBase implements DoubleValues, RandomAccess, CopyableList {
    /**
     * Shared list built with mutable false over the zero-length EMPTY_ARRAY.
     */
    public static final DoubleList EMPTY_LIST;
    public static final double[] EMPTY_ARRAY;
    /**
     * Backing storage whose length is the capacity; slots at size and beyond hold no live values.
     * addAll and equals on another instance read this field directly.
     */
    public double[] elements;
    public int size;

    static {
        double[] emptyArray = new double[0];
        EMPTY_ARRAY = emptyArray;
        EMPTY_LIST = new DoubleList(emptyArray, 0, false);
    }

    /**
     * Keeps the given array as is, without copying, so the caller must pass a size no larger than
     * elements.length.
     */
    public DoubleList(double[] elements, int size, boolean mutable) {
        super(mutable);
        this.elements = elements;
        this.size = size;
    }

    @Override
    public final void add(int index, Object obj) {
        // The value is unboxed before ensureMutable runs, so a non-Double throws
        // ClassCastException even on a read-only list.
        double doubleValue = ((Double) obj).doubleValue();
        ensureMutable();
        if (index >= 0) {
            int currentSize = this.size;
            // An index equal to size is allowed and appends at the end.
            if (index <= currentSize) {
                if (currentSize < this.elements.length) {
                    // There is room, so the tail shifts right by one in place; with size 3 and
                    // index 1, slots 1..2 move to 2..3.
                    System.arraycopy(this.elements, index, this.elements, index + 1, this.size - index);
                } else {
                    int length = this.elements.length;
                    // The array is full, so the new capacity comes from Util.scaledMax on the
                    // current length. The two copies below leave slot index empty for the new
                    // value.
                    int newCapacity = Util.scaledMax(length, 3, 2, 1, 10);
                    double[] grown = new double[newCapacity];
                    System.arraycopy(this.elements, 0, grown, 0, index);
                    System.arraycopy(this.elements, index, grown, index + 1, this.size - index);
                    this.elements = grown;
                }
                this.elements[index] = doubleValue;
                this.size++;
                modCount++;
                return;
            }
        }
        // Reached for a negative index or one past size; the message and the size go to
        // BoundsErrors.
        StringBuilder builder = Util.buildMessage("Index:", index, ", Size:");
        BoundsErrors.throwOutOfBounds(this.size, builder);
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureMutable();
        byte[] emptyBytes = ProtoUtil.EMPTY_BYTES;
        // Calling getClass on a null collection throws NullPointerException before any type test.
        collection.getClass();
        if (!(collection instanceof DoubleList)) {
            // Collections that are not DoubleList take the base class path instead of the bulk
            // array copy.
            return super.addAll(collection);
        }
        DoubleList doubleList = (DoubleList) collection;
        int otherSize = doubleList.size;
        // An empty source changes nothing and returns false without touching modCount.
        if (otherSize == 0) {
            return false;
        }
        int currentSize = this.size;
        // Guards int overflow: with size Integer.MAX_VALUE - 5 and 10 incoming, the sum would wrap
        // negative, so this throws OutOfMemoryError instead.
        if (Integer.MAX_VALUE - currentSize < otherSize) {
            throw new OutOfMemoryError();
        }
        int newSize = currentSize + otherSize;
        double[] current = this.elements;
        if (newSize > current.length) {
            // Grows to exactly newSize, with no spare room; Arrays.copyOf pads the new slots with
            // zeros.
            this.elements = Arrays.copyOf(current, newSize);
        }
        System.arraycopy(doubleList.elements, 0, this.elements, this.size, doubleList.size);
        this.size = newSize;
        modCount++;
        return true;
    }

    /**
     * Primitive append used by add(Object); it grows the array when size equals the capacity and,
     * unlike the other changes, leaves modCount as is.
     */
    public final void appendDouble(double value) {
        ensureMutable();
        int currentSize = this.size;
        double[] current = this.elements;
        if (currentSize == current.length) {
            int length = this.elements.length;
            int newCapacity = Util.scaledMax(length, 3, 2, 1, 10);
            double[] grown = new double[newCapacity];
            System.arraycopy(this.elements, 0, grown, 0, this.size);
            this.elements = grown;
        }
        this.elements[this.size] = value;
        this.size = this.size + 1;
    }

    @Override
    public final boolean contains(Object obj) {
        // Goes through indexOf, so it uses == matching: NaN is never found, and 0.0 matches -0.0.
        return indexOf(obj) != -1;
    }

    /**
     * Valid indexes are 0 to size - 1, so an empty list rejects every index.
     */
    public final void checkIndex(int index) {
        if (index >= 0 && index < this.size) {
            return;
        }
        StringBuilder builder = Util.buildMessage("Index:", index, ", Size:");
        BoundsErrors.throwOutOfBounds(this.size, builder);
    }

    @Override
    public final DoubleList copyWithCapacity(int capacity) {
        if (capacity >= this.size) {
            double[] copy = capacity == 0 ? EMPTY_ARRAY : Arrays.copyOf(this.elements, capacity);
            return new DoubleList(copy, this.size, true);
        }
        // A capacity below size goes to ArgumentChecks.fail, and null is returned after it.
        ArgumentChecks.fail();
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DoubleList)) {
            // Other list types are compared by the base class.
            return super.equals(obj);
        }
        DoubleList doubleList = (DoubleList) obj;
        if (this.size != doubleList.size) {
            return false;
        }
        double[] otherElements = doubleList.elements;
        for (int i = 0; i < this.size; i++) {
            // Matches on bit patterns, unlike indexOf: any two NaNs are equal because
            // doubleToLongBits folds them to one pattern, while 0.0 and -0.0 differ.
            if (Double.doubleToLongBits(this.elements[i]) != Double.doubleToLongBits(otherElements[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object get(int index) {
        checkIndex(index);
        return Double.valueOf(this.elements[index]);
    }

    @Override
    public final int hashCode() {
        // Folds 31 * hash plus the hash of each element's bits over the live slots only, so spare
        // capacity never changes the result.
        int hash = 1;
        for (int i = 0; i < this.size; i++) {
            hash = (hash * 31) + ProtoUtil.hashLong(Double.doubleToLongBits(this.elements[i]));
        }
        return hash;
    }

    @Override
    public final int indexOf(Object obj) {
        // Null and every non-Double value return -1.
        if (!(obj instanceof Double)) {
            return -1;
        }
        double doubleValue = ((Double) obj).doubleValue();
        int currentSize = this.size;
        for (int i = 0; i < currentSize; i++) {
            if (this.elements[i] == doubleValue) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Object remove(int index) {
        ensureMutable();
        checkIndex(index);
        double removed = this.elements[index];
        // Only a non-last removal shifts the array: with size 4 and index 1, slots 2..3 move down
        // to 1..2.
        if (index < this.size - 1) {
            System.arraycopy(this.elements, index + 1, this.elements, index, this.size - index - 1);
        }
        this.size--;
        modCount++;
        return Double.valueOf(removed);
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        ensureMutable();
        // Only the order of the two indexes is checked here. Removing 1 to 3 from size 5 copies
        // slots 3..4 down to 1..2 and leaves size 3. Equal indexes remove nothing but still bump
        // modCount.
        if (toIndex >= fromIndex) {
            double[] current = this.elements;
            System.arraycopy(current, toIndex, current, fromIndex, this.size - toIndex);
            this.size -= toIndex - fromIndex;
            modCount++;
            return;
        }
        Errors.throwIllegalArgument("toIndex < fromIndex");
    }

    @Override
    public final Object set(int index, Object obj) {
        // A replacement is not a structural change, so modCount stays the same.
        double doubleValue = ((Double) obj).doubleValue();
        ensureMutable();
        checkIndex(index);
        double previous = this.elements[index];
        this.elements[index] = doubleValue;
        return Double.valueOf(previous);
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final boolean add(Object obj) {
        // Always returns true, since every append succeeds or throws.
        appendDouble(((Double) obj).doubleValue());
        return true;
    }
}
