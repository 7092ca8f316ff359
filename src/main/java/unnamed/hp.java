package unnamed;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * kotlin.collections sortWith under the short names their callers use.
 */
public final class hp {
    private hp() {
    }

    public static <T> void O0(List<T> list, Comparator comparator) {
        CollectionsKt.sortWith(list, comparator);
    }
}
