/*
 * Stateless forwarders that build lists and sets from arrays or varargs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

/**
 * kotlin.collections list and array functions under the names their callers use.
 */
public final class ListUtils2 {
    private ListUtils2() {
    }

    public static <T> List<T> listOf(T... items) {
        return CollectionsKt.listOf(items);
    }

    public static <T> ArrayList<T> arrayListOf(T... items) {
        return CollectionsKt.arrayListOf(items);
    }

    /**
     * A view backed by the array, so writes to the array show in the list; toList makes a copy
     * instead.
     */
    public static <T> List<T> asList(T[] items) {
        return ArraysKt.asList(items);
    }

    public static <T> List<T> toList(T[] items) {
        return ArraysKt.toList(items);
    }

    /**
     * Drops duplicates and keeps the first occurrence of each, in array order.
     */
    public static <T> Set<T> toSet(T[] items) {
        return ArraysKt.toSet(items);
    }

    /**
     * Lists the array's elements in order; nothing inside them is unpacked.
     */
    public static <T> List<T> fromPairs(T[] pairs) {
        return CollectionsKt.listOf(pairs);
    }

    /**
     * Always throws and never returns normally.
     */
    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }
}
