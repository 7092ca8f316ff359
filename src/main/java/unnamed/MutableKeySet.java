/*
 * Set view over the keys of a BackingArray: membership, size, add, remove and clear all go
 * straight to the shared array, so changes show up in the map and in this set alike. Bulk
 * operations run map.checkMutable before the inherited AbstractMapView logic.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

public final class MutableKeySet extends AbstractMapView implements Serializable {
    /**
     * Wraps the shared BackingArray.EMPTY, so every use of EMPTY sees the same array.
     */
    public static final MutableKeySet EMPTY = new MutableKeySet(BackingArray.EMPTY);
    public final BackingArray map;
    public MutableKeySet(BackingArray map) {
        super(0);
        this.map = map;
    }

    public MutableKeySet() {
        this(new BackingArray());
    }

    @Override
    public final boolean contains(Object element) {
        return map.containsKey(element);
    }

    @Override
    public final Iterator iterator() {
        // Kind 1 is passed to BackingArrayIterator for this view.
        return new BackingArrayIterator(this.map, 1);
    }

    @Override
    public final int getSize() {
        return map.size;
    }

    @Override
    public final boolean add(Object element) {
        // True when insert returns a non-negative index, false for a negative result.
        return map.insert(element) >= 0;
    }

    @Override
    public final boolean remove(Object element){
        map.checkMutable();
        // A negative index means absent: nothing is removed and false comes back.
        int i = map.indexOf(element);
        boolean removed=true;
        if (i < 0) {
            removed= false;
        } else {
            map.removeAt(i);
        }
        return removed;
    }

    @Override
    public final boolean addAll(Collection elements) {
        // Checked before delegating, so the check runs even for an empty argument.
        map.checkMutable();
        return super.addAll(elements);
    }

    @Override
    public final boolean retainAll(Collection elements){
        map.checkMutable();
        return super.retainAll(elements);
    }

    @Override
    public final boolean removeAll(Collection elements){
        map.checkMutable();
        return super.removeAll(elements);
    }

    @Override
    public final void clear() {
        map.clear();
    }

    @Override
    public final boolean isEmpty(){
        return map.isEmpty();
    }
}
