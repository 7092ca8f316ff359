package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * kotlin.collections joinToString and plus under the short names their callers use.
 */
public final class bp {
    private bp() {
    }

    /** joinToString; bit 2 of defaults leaves out the prefix, bit 4 the postfix. */
    public static String d1(Iterable items, String separator, CharSequence prefix, CharSequence postfix, Function1 transform, int defaults) {
        return CollectionsKt.joinToString(items, separator, (defaults & 2) != 0 ? "" : prefix, (defaults & 4) != 0 ? "" : postfix, -1, "...", transform);
    }

    public static <T> List<T> g1(Collection<T> items, Iterable<T> others) {
        return CollectionsKt.plus(items, others);
    }
}
