package unnamed;

import kotlin.collections.CollectionsKt;

/**
 * kotlin.collections collectionSizeOrDefault under the short names their callers use.
 */
public final class dp {
    private dp() {
    }

    public static int M0(Iterable items) {
        return CollectionsKt.collectionSizeOrDefault(items, 10);
    }
}
