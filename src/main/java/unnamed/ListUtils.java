/*
 * Stateless forwarders to kotlin.collections and kotlin.text. Several names reach the same call:
 * first and firstElement; sortedWith, the two-argument sorted, sortedBy and sortedCopy; and the
 * three join methods. Callers can therefore use any of them interchangeably.
 */
package unnamed;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * kotlin.collections list functions under the names their callers use; the int masks of Kotlin's
 * default arguments pick the defaults.
 */
public final class ListUtils {
    private ListUtils() {
    }

    /**
     * Throws NoSuchElementException on an empty list; firstOrNull returns null instead.
     */
    public static <T> T first(List<T> list) {
        return CollectionsKt.first(list);
    }

    public static <T> T firstElement(List<T> list) {
        return CollectionsKt.first(list);
    }

    public static <T> T firstOrNull(List<T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    /**
     * Throws NoSuchElementException on an empty list; lastOrNull returns null instead.
     */
    public static <T> T last(List<T> list) {
        return CollectionsKt.last(list);
    }

    public static <T> T lastOrNull(List<T> list) {
        return CollectionsKt.lastOrNull(list);
    }

    /**
     * Plain List.get, so an index out of range throws. getOrNull instead returns null, for example
     * for -1 or for the list's size.
     */
    public static <T> T getItem(List<T> list, int index) {
        return list.get(index);
    }

    public static <T> T getOrNull(List<T> list, int index) {
        return CollectionsKt.getOrNull(list, index);
    }

    /**
     * Matches with equals, and a null item is allowed.
     */
    public static boolean contains(Iterable items, Object item) {
        return CollectionsKt.contains(items, item);
    }

    public static <T> List<T> toList(Iterable<T> items) {
        return CollectionsKt.toList(items);
    }

    /**
     * Keeps the first occurrence of each element, in the original order.
     */
    public static <T> List<T> distinctList(Collection<T> items) {
        return CollectionsKt.distinct(items);
    }

    public static <T> Set<T> toSet(Iterable<T> items) {
        return CollectionsKt.toSet(items);
    }

    /**
     * Sorts the list in place and stably. The sorted variants below return a new list and leave
     * their input untouched.
     */
    public static <T> void sortWith(List<T> list, Comparator comparator) {
        CollectionsKt.sortWith(list, comparator);
    }

    public static <T> List<T> sortedWith(Iterable<T> items, Comparator comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    /**
     * Natural order, so the elements must be Comparable.
     */
    public static <T extends Comparable<? super T>> List<T> sorted(Iterable<T> items) {
        return CollectionsKt.sorted(items);
    }

    public static <T> List<T> sorted(Iterable<T> items, Comparator comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    /**
     * Takes a Comparator and sorts with it, exactly like sortedWith.
     */
    public static <T> List<T> sortedBy(Iterable<T> items, Comparator comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    public static <T> List<T> sortedCopy(Iterable<T> items, Comparator comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    /** joinToString; bit 2 of defaults leaves out the prefix, bit 4 the postfix. */
    public static String joinToString(Iterable items, String separator, CharSequence prefix, CharSequence postfix, Function1 transform, int defaults) {
        // The separator is always used as given. For items a and b with separator ", ", prefix "["
        // and postfix "]", defaults 6 gives "a, b" and defaults 0 gives "[a, b]". A limit of -1
        // means "..." is never appended.
        return CollectionsKt.joinToString(items, separator, (defaults & 2) != 0 ? "" : prefix, (defaults & 4) != 0 ? "" : postfix, -1, "...", transform);
    }

    public static String join(Iterable items, String separator, CharSequence prefix, CharSequence postfix, Function1 transform, int defaults) {
        return CollectionsKt.joinToString(items, separator, (defaults & 2) != 0 ? "" : prefix, (defaults & 4) != 0 ? "" : postfix, -1, "...", transform);
    }

    public static String joinStrings(Iterable items, String separator, CharSequence prefix, CharSequence postfix, Function1 transform, int defaults) {
        return CollectionsKt.joinToString(items, separator, (defaults & 2) != 0 ? "" : prefix, (defaults & 4) != 0 ? "" : postfix, -1, "...", transform);
    }

    /**
     * Removes leading and trailing whitespace and returns a CharSequence, not a String.
     */
    public static CharSequence trim(String text) {
        return StringsKt.trim((CharSequence) text);
    }
}
