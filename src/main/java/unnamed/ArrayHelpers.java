package unnamed;

import java.util.List;
import java.util.Set;

import kotlin.collections.ArraysKt;

/**
 * kotlin.collections array conversions under the names their callers use.
 */
public final class ArrayHelpers {
    private ArrayHelpers() {
    }

    public static <T> Set<T> collectionOf(T[] items) {
        return ArraysKt.toSet(items);
    }

    public static <T> List<T> toList(T[] items) {
        return ArraysKt.toList(items);
    }
}
