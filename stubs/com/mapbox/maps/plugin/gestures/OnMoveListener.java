// Stands in for the Mapbox Maps SDK: told when a one-finger drag of the map starts, goes on and ends.
// onMove returning true keeps the map from panning for that step.
package com.mapbox.maps.plugin.gestures;

import com.mapbox.android.gestures.MoveGestureDetector;

public interface OnMoveListener {
    void onMoveBegin(MoveGestureDetector detector);

    boolean onMove(MoveGestureDetector detector);

    void onMoveEnd(MoveGestureDetector detector);
}
