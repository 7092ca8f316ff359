package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * kotlin.collections listOf under the names their callers use.
 */
public final class ListFactory {
    private ListFactory() {
    }

    public static <T> List<T> listOf(T... items) {
        return CollectionsKt.listOf(items);
    }
}
