/*
 * Sorts a mutable list in place through kotlin.collections, either by the elements' natural order
 * or by a given comparator; both change the list passed in and return nothing.
 */
package unnamed;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * kotlin.collections sorting under the names their callers use.
 */
public final class CollectionSorter {
    private CollectionSorter() {
    }

    public static <T extends Comparable<? super T>> void sort(List<T> list) {
        CollectionsKt.sort(list);
    }

    public static <T> void sortWith(List<T> list, Comparator comparator) {
        CollectionsKt.sortWith(list, comparator);
    }
}
