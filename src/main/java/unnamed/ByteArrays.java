/*
 * Thin wrappers over kotlin.collections.ArraysKt for copying a byte range and turning an object
 * array into a list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;

/**
 * kotlin.collections array copies and conversions under the names their callers use.
 */
public final class ByteArrays {
    private ByteArrays() {
    }

    public static byte[] copyOfRange(byte[] bytes, int fromIndex, int toIndex) {
        return ArraysKt.copyOfRange(bytes, fromIndex, toIndex);
    }

    public static <T> List<T> toList(T[] items) {
        return ArraysKt.toList(items);
    }

    /**
     * Copied into a new ArrayList, so the result can grow and is not backed by items.
     */
    public static <T> ArrayList<T> toArrayList(T[] items) {
        return new ArrayList<>(ArraysKt.asList(items));
    }
}
