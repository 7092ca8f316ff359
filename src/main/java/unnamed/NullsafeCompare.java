package unnamed;

import kotlin.comparisons.ComparisonsKt;

/**
 * kotlin.comparisons compareValues (nulls first) under the names their callers use.
 */
public final class NullsafeCompare {
    private NullsafeCompare() {
    }

    public static int compare(Comparable first, Comparable second) {
        return ComparisonsKt.compareValues(first, second);
    }
}
