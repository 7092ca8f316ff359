/*
 * Records in a shared MapGestureState that a double tap has begun and where its second press
 * landed.
 */
package unnamed;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class DoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener
{
    public final MapGestureState gestureState;

    public DoubleTapGestureListener(MapGestureState gestureState)
    {
        this.gestureState = gestureState;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent motionEvent)
    {
        // Action 0 is ACTION_DOWN, the second tap's press; the move and up events of the gesture
        // pass through without changing state.
        if (motionEvent.getActionMasked() == 0)
        {
            MapGestureState mapGestureState = this.gestureState;
            mapGestureState.doubleTapStarted = true;
            mapGestureState.doubleTapFocalPoint = new PointF(motionEvent.getX(), motionEvent.getY());
        }

        // Returning true consumes every event of the double-tap gesture, not only the down.
        return true;
    }
}
