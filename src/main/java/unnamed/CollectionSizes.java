package unnamed;

import kotlin.collections.CollectionsKt;

/**
 * kotlin.collections size hint under the names their callers use.
 */
public final class CollectionSizes {
    private CollectionSizes() {
    }

    public static int sizeHint(Iterable items) {
        return CollectionsKt.collectionSizeOrDefault(items, 10);
    }
}
