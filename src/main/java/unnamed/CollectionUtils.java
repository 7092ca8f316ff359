/*
 * Forwards size hints, map capacities and list copies to kotlin.collections. The three size
 * methods make the same call: an Iterable that is a Collection gives its size and any other gives
 * 10, so callers can presize a new list. mapCapacity turns an expected entry count into a HashMap
 * capacity.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * kotlin.collections size and copy functions under the names their callers use.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static int sizeOrDefault(Iterable items) {
        return CollectionsKt.collectionSizeOrDefault(items, 10);
    }

    public static int sizeOf(Iterable items) {
        return CollectionsKt.collectionSizeOrDefault(items, 10);
    }

    public static int capacityFor(Iterable items) {
        return CollectionsKt.collectionSizeOrDefault(items, 10);
    }

    public static int mapCapacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    public static <T> List<T> toList(Iterable<T> items) {
        return CollectionsKt.toList(items);
    }
}
