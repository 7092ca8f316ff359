/*
 * Read-only view of a contiguous range of another ReadOnlyList that shifts each index by a fixed
 * offset instead of copying; nested sublists refer directly to the original source.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class OffsetSubList extends ReadOnlyList implements RandomAccess {

    public final ReadOnlyList source;

    public final int fromIndex;

    public final int size;

    public OffsetSubList(ReadOnlyList source, int fromIndex, int toIndex) {
        super(0);
        this.source = source;
        this.fromIndex = fromIndex;
        // Checked against the source's size at construction; size is then fixed.
        RangeChecks.checkRange(fromIndex, toIndex, source.getSize());
        this.size = toIndex - fromIndex;
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final Object get(int i) {
        int size = this.size;
        if (i >= 0 && i < size) {
            int index = this.fromIndex + i;
            return this.source.get(index);
        }
        ListErrors.indexOutOfBounds(MessageFormatter.concat(i, size, "index: ", ", size: "));
        return null;
    }

    @Override
    public final List subList(int i, int i2) {
        RangeChecks.checkRange(i, i2, this.size);
        int fromIndex = this.fromIndex;
        // Offsets add up: range [1, 3) of a view starting at 4 maps to source [5, 7).
        return new OffsetSubList(this.source, i + fromIndex, fromIndex + i2);
    }
}
