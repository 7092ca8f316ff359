// Stands in for the Mapbox Maps SDK: a geographic rectangle from its south-west to its north-east corner.
package com.mapbox.maps;

import com.mapbox.geojson.Point;

public final class CoordinateBounds {
    private final Point southwest;
    private final Point northeast;

    public CoordinateBounds(Point southwest, Point northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public Point getSouthwest() {
        return southwest;
    }

    public Point getNortheast() {
        return northeast;
    }

    @Override
    public String toString() {
        return "[southwest: " + southwest + ", northeast: " + northeast + "]";
    }
}
