package unnamed;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

/**
 * Comparator picked by kind. Kind 0 (the only one used) compares by each selector in turn: the
 * first selector whose values differ decides, as kotlin's compareBy does.
 */
public final class ComparatorArray implements Comparator {
    public final int kind;
    public final Function1[] selectors;

    public ComparatorArray(int kind, Function1[] selectors) {
        this.kind = kind;
        this.selectors = selectors;
    }

    @Override
    public final int compare(Object first, Object second) {
        for (Function1 selector : this.selectors) {
            int result = ComparisonsKt.compareValues((Comparable) selector.invoke(first), (Comparable) selector.invoke(second));
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
}
