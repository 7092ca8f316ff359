/*
 * Iterates the slots of a BackingArray in one of three ways chosen by variant: each step returns a
 * new ArrayItemView bound to the array and slot, the key at that slot, or the value at that slot.
 * All three paths share the same cursor steps. Each checks the array's modCount against the
 * snapshot, compares index with length, records lastIndex, advances index, then calls initNext.
 */
package unnamed;

import java.util.Iterator;

public final class BackedIterator extends IteratorBase implements Iterator, MappedMarker {
    public final int variant;

    public BackedIterator(BackingArray backingArray, int i2) {
        super(0);
        this.variant = i2;
        this.backing = backingArray;
        // -1 means no element has been returned yet; next() sets it to the slot it has just
        // returned.
        this.lastIndex = -1;
        // Snapshot that checkForComodification compares against at the start of every next() call.
        this.expectedModCount = backingArray.modCount;
        initNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        int i2 = this.variant;
        Object obj = null;
        Object obj2 = null;
        // 0: entries, 1: keys, other: values
        switch (i2) {
            case 0:
                checkForComodification();
                int i3 = this.index;
                Object obj3 = this.backing;
                BackingArray backingArray = (BackingArray) obj3;
                // Example: with length 3 and index 2, slot 2 is returned and index becomes 3; the
                // following call takes the else branch and calls ErrorUtils.throwNoSuchElement.
                if (i3 < backingArray.length) {
                    this.index = i3 + 1;
                    this.lastIndex = i3;
                    obj = new ArrayItemView(backingArray, i3);
                    initNext();
                } else {
                    ErrorUtils.throwNoSuchElement();
                }
                return obj;
            case 1:
                checkForComodification();
                int i5 = this.index;
                Object obj4 = this.backing;
                BackingArray backingArray2 = (BackingArray) obj4;
                if (i5 < backingArray2.length) {
                    this.index = i5 + 1;
                    this.lastIndex = i5;
                    Object[] objArr = backingArray2.keysArray;
                    obj2 = objArr[i5];
                    initNext();
                } else {
                    ErrorUtils.throwNoSuchElement();
                }
                return obj2;
            default:
                checkForComodification();
                int i6 = this.index;
                Object obj5 = this.backing;
                BackingArray backingArray3 = (BackingArray) obj5;
                if (i6 < backingArray3.length) {
                    this.index = i6 + 1;
                    this.lastIndex = i6;
                    Object[] objArr2 = backingArray3.valuesArray;
                    // Explicit null check on valuesArray before indexing; lastIndex equals i6
                    // here, so this reads the slot just passed.
                    objArr2.getClass();
                    obj = objArr2[this.lastIndex];
                    initNext();
                } else {
                    ErrorUtils.throwNoSuchElement();
                }
                return obj;
        }
    }
}
