// Stands in for the Mapbox gestures library used by the Mapbox Maps SDK: the state of a drag, as
// handed to move listeners.
package com.mapbox.android.gestures;

import android.graphics.PointF;

public class MoveGestureDetector {
    private final PointF focalPoint = new PointF();

    /** Where the finger is now, in view pixels. */
    public PointF getFocalPoint() {
        return focalPoint;
    }
}
