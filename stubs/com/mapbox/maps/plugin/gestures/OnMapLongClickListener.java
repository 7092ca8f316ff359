// Stands in for the Mapbox Maps SDK: told of a long press on the map; true stops the listeners after it.
package com.mapbox.maps.plugin.gestures;

import com.mapbox.geojson.Point;

public interface OnMapLongClickListener {
    boolean onMapLongClick(Point point);
}
