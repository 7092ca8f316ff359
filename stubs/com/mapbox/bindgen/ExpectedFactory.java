// Stands in for the Mapbox Maps SDK (bindgen): makes Expected results.
package com.mapbox.bindgen;

public final class ExpectedFactory {
    private ExpectedFactory() {
    }

    public static <E, V> Expected<E, V> createValue(V value) {
        return new Expected<>(null, value);
    }

    public static <E, V> Expected<E, V> createError(E error) {
        return new Expected<>(error, null);
    }

    public static <E> Expected<E, None> createNone() {
        return new Expected<>(null, None.getInstance());
    }
}
