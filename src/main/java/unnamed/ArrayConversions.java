package unnamed;

import java.util.List;

import kotlin.collections.ArraysKt;

/**
 * kotlin.collections array conversion under the names their callers use.
 */
public final class ArrayConversions {
    private ArrayConversions() {
    }

    public static <T> List<T> toList(T[] items) {
        return ArraysKt.toList(items);
    }
}
