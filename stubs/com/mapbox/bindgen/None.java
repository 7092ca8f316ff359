// Stands in for the Mapbox Maps SDK (bindgen): the empty value of an Expected that carries no result.
package com.mapbox.bindgen;

public final class None {
    private static final None INSTANCE = new None();

    private None() {
    }

    public static None getInstance() {
        return INSTANCE;
    }
}
