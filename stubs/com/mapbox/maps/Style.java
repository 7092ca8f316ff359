// Stands in for the Mapbox Maps SDK: a loaded style (its sources, layers, images and terrain are kept by
// MapboxStyleManager).
package com.mapbox.maps;

public final class Style extends MapboxStyleManager {
    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    Style(MapboxMap map) {
        super(map);
    }
}
