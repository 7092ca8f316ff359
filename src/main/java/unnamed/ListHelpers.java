package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * kotlin.collections first under the names their callers use.
 */
public final class ListHelpers {
    private ListHelpers() {
    }

    public static <T> T pickElement(List<T> list) {
        return CollectionsKt.first(list);
    }
}
