package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * kotlin.collections listOf for one element under the names their callers use.
 */
public final class ListBuilders {
    private ListBuilders() {
    }

    public static <T> List<T> listOfOne(T item) {
        return CollectionsKt.listOf(item);
    }
}
