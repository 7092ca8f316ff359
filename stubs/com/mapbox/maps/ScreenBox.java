// Stands in for the Mapbox Maps SDK: a rectangle on the map view, from its min to its max corner.
package com.mapbox.maps;

public final class ScreenBox {
    private final ScreenCoordinate min;
    private final ScreenCoordinate max;

    public ScreenBox(ScreenCoordinate min, ScreenCoordinate max) {
        this.min = min;
        this.max = max;
    }

    public ScreenCoordinate getMin() {
        return min;
    }

    public ScreenCoordinate getMax() {
        return max;
    }

    @Override
    public String toString() {
        return "[min: " + min + ", max: " + max + "]";
    }
}
