/*
 * Walks a SortedArrayMap's entries array in index order, calling ensureSorted on the source before
 * each size check or entry read.
 */
package unnamed;

import java.util.Iterator;

public final class ArrayElementIterator implements Iterator {
    public final SortedArrayMap source;
    public int position;

    public ArrayElementIterator(SortedArrayMap sortedArrayMap) {
        this.source = sortedArrayMap;
        // Starts at -1 so the first next() pre-increments to index 0.
        this.position = -1;
    }

    @Override
    public boolean hasNext() {
        this.source.ensureSorted();
        return this.position + 1 < this.source.size;
    }

    @Override
    public Object next() {
        this.source.ensureSorted();
        if (hasNext()) {
            Object entry = this.source.entries[++this.position];
            return entry;
        }
        ErrorUtils.throwNoSuchElement();
        return null;
    }
}
