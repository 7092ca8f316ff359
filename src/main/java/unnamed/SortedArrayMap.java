/*
 * Map keyed by SortKey that stores MapNode objects in an array and finds keys by binary search.
 * Appends are cheap because addEntry compares only with the last entry: out-of-order keys just
 * clear the sorted flag, and repeats wait in the array. Lookups, size, entrySet, equals, hashCode
 * and remove all call ensureSorted first, which sorts the array and collapses duplicate keys. The
 * immutable flag makes every mutator throw and turns ensureSorted into a no-op.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class SortedArrayMap extends AbstractMap {
    public static final int ZERO;
    public volatile EntrySetView entrySetView;
    public boolean immutable = false;
    public Object[] entries = null;
    public int size = 0;
    public volatile boolean sorted = true;

    static {
        ZERO = 0;
    }

    /**
     * Searches only the first size slots and relies on them being sorted. It returns the index
     * when the key is found, else -(insertion point + 1); for keys a, c, e and target d the loop
     * ends with lo = 2 and returns -3.
     */
    public final int binarySearch(SortKey key) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            int cmp = ((MapNode) this.entries[mid]).key.compareTo(key);
            if (cmp < 0) {
                lo = mid + 1;
            } else if (cmp == 0) {
                return mid;
            } else {
                hi = mid - 1;
            }
        }
        return -(lo + 1);
    }

    public final void checkMutable() {
        if (this.immutable) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * An unallocated array starts at max(16, min). Otherwise the array grows by half its length,
     * is raised to min if that is still short, and is capped at Integer.MAX_VALUE - 8; for length
     * 16 and min 17 the new length is 24.
     */
    public final void ensureCapacity(int min) {
        Object[] objArr = this.entries;
        if (objArr == null || objArr.length == 0) {
            this.entries = new Object[Math.max(16, min)];
            return;
        }
        int i = Integer.MAX_VALUE - 8;
        if (min > objArr.length) {
            if (!this.sorted) {
                ensureSorted();
                if (min <= this.entries.length) {
                    return;
                }
            }
            Object[] objArr2 = this.entries;
            int newCapacity = objArr2.length;
            int newCapacity2 = newCapacity + (newCapacity >> 1);
            if (newCapacity2 - min < 0) {
                newCapacity2 = min;
            }
            if (newCapacity2 - i > 0) {
                newCapacity2 = i;
            }
            this.entries = Arrays.copyOf(objArr2, newCapacity2);
        }
    }

    // Sorts the pending entries and drops earlier duplicates of the same key.
    public final void ensureSorted() {
        if (this.immutable) {
            return;
        }
        if (!this.sorted) {
            // The volatile flag is checked again under the lock, so only one thread does the sort.
            synchronized (this) {
                if (!this.sorted) {
                    int i = this.size;
                    if (i <= 1) {
                        return;
                    }
                    // Arrays.sort on objects is stable, so nodes that order as equal keep their
                    // insertion order, and the pass below then keeps the last value written.
                    Arrays.sort(this.entries, 0, i);
                    int out = 0;
                    int j = 0;
                    while (j < this.size) {
                        Object[] objArr = this.entries;
                        Object obj = objArr[j];
                        // Adjacent keys are compared with equals, and a match overwrites the kept
                        // slot. Appending b=1, a=2, b=3 sorts to a, b=1, b=3 and leaves a=2, b=3
                        // with size 2.
                        if (out <= 0 || !((MapNode) objArr[out - 1]).key.equals(((MapNode) obj).key)) {
                            this.entries[out] = obj;
                            out++;
                        } else {
                            this.entries[out - 1] = obj;
                        }
                        j++;
                    }
                    if (out < this.size) {
                        this.size = out;
                        Object[] objArr2 = this.entries;
                        // Slots past the new size are nulled, so dropped nodes stay unreachable.
                        Arrays.fill(objArr2, out, objArr2.length, (Object) null);
                    }
                    this.sorted = true;
                }
            }
        }
    }

    public MapNode getEntry(int index) {
        ensureSorted();
        if (index >= this.size) {
            throw new ArrayIndexOutOfBoundsException(index);
        }
        return (MapNode) this.entries[index];
    }

    @Override
    public Set entrySet() {
        ensureSorted();
        if (this.entrySetView == null) {
            this.entrySetView = new EntrySetView(this, 1);
        }
        return this.entrySetView;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Two SortedArrayMaps are compared slot by slot after both are sorted; any other map goes
        // to AbstractMap.equals.
        if (!(o instanceof SortedArrayMap)) {
            return super.equals(o);
        }
        SortedArrayMap other = (SortedArrayMap) o;
        ensureSorted();
        int i = this.size;
        other.ensureSorted();
        if (i != other.size) return false;
        Object[] thisEntries = this.entries;
        Object[] otherEntries = other.entries;
        for (int j = 0; j < i; j++) {
            if (!thisEntries[j].equals(otherEntries[j])) return false;
        }
        return true;
    }

    public void addEntry(SortKey key, Object value) {
        checkMutable();
        Objects.requireNonNull(key);
        boolean sorted = this.sorted;
        if (this.size > 0) {
            // An equal key updates the last node in place, and a smaller key marks the map
            // unsorted. A duplicate of an earlier key is appended and is collapsed later by
            // ensureSorted.
            int cmp = key.compareTo((SortKey) ((MapNode) this.entries[this.size - 1]).key);
            if (cmp < 0) {
                sorted = false;
            } else if (cmp == 0) {
                ((MapNode) this.entries[this.size - 1]).setValue(value);
                return;
            }
        }
        ensureCapacity(this.size + 1);
        Object[] objArr = this.entries;
        int i = this.size;
        this.size = i + 1;
        objArr[i] = new MapNode(this, key, value);
        // The local flag starts from the current one, so a map that is already unsorted stays
        // unsorted after an in-order append.
        this.sorted = sorted;
    }

    @Override
    public Object get(Object key) {
        SortKey sortKey = (SortKey) key;
        ensureSorted();
        int index = binarySearch(sortKey);
        if (index >= 0) {
            return ((MapNode) this.entries[index]).value;
        }
        return null;
    }

    @Override
    public int hashCode() {
        ensureSorted();
        int hash = 0;
        int len = this.size;
        for (int i = 0; i < len; i++) {
            hash += this.entries[i].hashCode();
        }
        return hash;
    }

    @Override
    public boolean isEmpty() {
        return this.size == 0;
    }

    @Override
    public Object put(Object key, Object value) {
        // Always returns null, whether or not the key already had a value.
        addEntry((SortKey) key, value);
        return null;
    }

    @Override
    public void putAll(Map map) {
        checkMutable();
        if (map instanceof SortedArrayMap) {
            SortedArrayMap other = (SortedArrayMap) map;
            // The other map's raw array is read directly, so its unsorted order and its pending
            // duplicates go through addEntry as they are.
            ensureCapacity(this.size + other.size);
            int i = this.size;
            int max = other.size + i;
            for (int j = i; j < max; j++) {
                MapNode node = (MapNode) other.entries[j - i];
                addEntry(node.key, node.value);
            }
            return;
        }
        ensureCapacity(this.size + map.size());
        for (Entry entry : (Set<Entry>) map.entrySet()) {
            addEntry((SortKey) entry.getKey(), (Object) (entry.getValue()));
        }
    }

    @Override
    public Object remove(Object key) {
        checkMutable();
        ensureSorted();
        int index = binarySearch((SortKey) key);
        if (index < 0) {
            return null;
        }
        Object oldValue = ((MapNode) this.entries[index]).value;
        Object[] objArr = this.entries;
        // Shifts the tail one slot left over the removed node and nulls the freed last slot; a
        // missing key returns null.
        System.arraycopy(objArr, index + 1, objArr, index, (this.size - index) - 1);
        this.entries[this.size - 1] = null;
        this.size--;
        return oldValue;
    }

    @Override
    public int size() {
        // Sorting first matters because collapsing duplicates can lower size. isEmpty skips this
        // step because collapsing never takes a non-empty map to zero.
        ensureSorted();
        return this.size;
    }

    @Override
    public void clear() {
        checkMutable();
        if (this.size != 0) {
            // The array is dropped, so the next append allocates a fresh one of 16 slots.
            this.entries = null;
            this.size = 0;
            this.sorted = true;
        }
    }

    @Override
    public boolean containsKey(Object key) {
        SortKey sortKey = (SortKey) key;
        ensureSorted();
        return binarySearch(sortKey) >= 0;
    }
}
