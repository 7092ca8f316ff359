/*
 * Static forwards reading a list's first or last element.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * kotlin.collections list ends under the names their callers use.
 */
public final class CollectionHelpers {
    private CollectionHelpers() {
    }

    /**
     * Throws NoSuchElementException on an empty list, where firstOrNull returns null.
     */
    public static <T> T first(List<T> list) {
        return CollectionsKt.first(list);
    }

    public static <T> T firstOrNull(List<T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    /**
     * Likewise last throws on an empty list, and lastOrNull returns null.
     */
    public static <T> T last(List<T> list) {
        return CollectionsKt.last(list);
    }

    public static <T> T lastOrNull(List<T> list) {
        return CollectionsKt.lastOrNull(list);
    }
}
