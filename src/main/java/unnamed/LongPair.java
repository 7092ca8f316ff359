/*
 * Immutable pair of nullable Longs taken from a MultiChoiceDialog's selection start and end, with
 * value equality and a matching hash.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class LongPair {

    public final Long first;
    public final Long second;

    public LongPair(MultiChoiceDialog pair) {
        // The casts throw ClassCastException if the selection fields hold non-Long objects; null
        // passes through.
        this.first = (Long)pair.selectionStart;
        this.second = (Long)pair.selectionEnd;
    }

    @Override
    public final boolean equals(Object other1) {
        if (other1 instanceof LongPair) {
            LongPair other = (LongPair) other1;
            Long temp2 = other.second;
            // Intrinsics.areEqual treats two nulls as equal, so pairs of unset selections compare
            // equal.
            if(Intrinsics.areEqual(this.second, temp2)){
                Long temp1 = other.first;
                if(Intrinsics.areEqual(this.first, temp1)){
                    return true;
                }
            }

        }

        return false;
    }

    @Override
    public final int hashCode() {
        int array1 = 31;
        Long longObj = this.first;
        int result = 0;

        if (longObj != null) {
            result = longObj.hashCode();
        }

        int hash1 = result;
        Long longObj2 = this.second;
        int result2 = 0;

        if (longObj2 != null) {
            result2 = longObj2.hashCode();
        }

        int hash2 = result2;
        // A null part hashes to 0; first 1L and second 2L give 1*31+2 = 33.
        return (hash1 * array1) + hash2;

    }
}
