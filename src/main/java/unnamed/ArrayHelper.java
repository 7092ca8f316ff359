package unnamed;

import java.util.List;

import kotlin.collections.ArraysKt;

/**
 * kotlin.collections array view under the names their callers use.
 */
public final class ArrayHelper {
    private ArrayHelper() {
    }

    public static <T> List<T> asList(T[] items) {
        return ArraysKt.asList(items);
    }

    public static byte[] copyOfRange(byte[] array, int fromIndex, int toIndex) {
        return ArraysKt.copyOfRange(array, fromIndex, toIndex);
    }
}
