package unnamed;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

/**
 * Orders two values by what selector gives for each of them (null first). Kind 1 is the only
 * kind.
 */
public final class SelectorComparator implements Comparator {
    public final int kind;
    public final Function1 selector;

    public SelectorComparator(int kind, Function1 selector) {
        this.kind = kind;
        this.selector = selector;
    }

    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues((Comparable) this.selector.invoke(first), (Comparable) this.selector.invoke(second));
    }
}
