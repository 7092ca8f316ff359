/*
 * Exposes an array of enum constants as a read-only indexed list. Membership and index lookups use
 * an enum's ordinal as the array position and then check identity, so they run in constant time.
 * This assumes the array holds the constants in ordinal order. An enum whose ordinal slot holds
 * some other object is reported as absent.
 */
package unnamed;

import java.io.Serializable;
import java.util.RandomAccess;

public final class EnumList extends ReadOnlyList implements IndexedList, RandomAccess, Serializable {
    // Attributes
    // -------------------------------------------------------------------------

    public final Enum[] constants;

    // constructor
    // -------------------------------------------------------------------------

    public EnumList(Enum[] constants) {
        super(0);
        this.constants = constants;
    }

    // functions
    // -------------------------------------------------------------------------

    public final int size3() {
        return this.constants.length;
    }

    public final boolean contains(Object object) {
        if (!(object instanceof Enum)) {
            return false;
        }
        Enum enumObject = (Enum) object;
        // getOrNull yields null for an ordinal past the array end, so an enum of another type with
        // a larger ordinal returns false rather than throwing.
        return ArraysKt.getOrNull((Object[]) this.constants, enumObject.ordinal()) == enumObject;
    }

    public final Object get(int i) {
        Enum[] enums = this.constants;
        int n = enums.length;
        // Example: with 3 constants, get(3) fails this check and builds its message from index 3
        // and size 3.
        if (i < 0 || i >= n) {
            String errMsg = Util.buildFourPart((int) i, (int) n, "index: ", ", size: ");
            CompletionListener.throwIndexOutOfBounds(errMsg);
            return null;
        }
        return enums[i];
    }

    public final int indexOf(Object object) {
        if (!(object instanceof Enum)) {
            return -1;
        }
        Enum enumObject = (Enum) object;
        int n = enumObject.ordinal();
        return ArraysKt.getOrNull(constants, n) == enumObject ? n : -1;
    }

    /**
     * The constants of one enum are distinct, so the last index equals the first and the logic
     * matches indexOf.
     */
    public final int lastIndexOf(Object object) {
        if (!(object instanceof Enum)) {
            return -1;
        }
        Enum enumObject = (Enum) object;
        int n = enumObject.ordinal();
        return ArraysKt.getOrNull(constants, n) == enumObject ? n : -1;
    }
}
