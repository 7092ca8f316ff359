// Stands in for the Mapbox Maps SDK: told of a tap on the map; true stops the listeners after it.
package com.mapbox.maps.plugin.gestures;

import com.mapbox.geojson.Point;

public interface OnMapClickListener {
    boolean onMapClick(Point point);
}
