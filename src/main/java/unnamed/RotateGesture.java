/*
 * Two-pointer gesture handler for type 14 that tracks the horizontal shift of the midpoint between
 * the first two pointers. onMove adds each frame's shift to accumulatedX and dispatches a gesture
 * event once the magnitude reaches slopThreshold and the base class allows type 14. reset and
 * onCancel zero the accumulator. isValidRotation accepts a pair that the base check rejects,
 * unless the line between the pointers lies close to vertical.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashSet;

public final class RotateGesture extends ExclusiveTouchHandler {
    public float angleThreshold;
    public float slopThreshold;
    public float accumulatedX;
    public static final HashSet SUPPORTED_GESTURES = new HashSet();

    @Override
    public final boolean isPointerAllowed(int pointer) {
        // The pointer argument is ignored; the base check is always asked about type 14.
        return Math.abs(this.accumulatedX) >= this.slopThreshold && super.isPointerAllowed(14);
    }

    @Override
    public final void reset() {
        this.accumulatedX = 0.0F;
    }

    @Override
    public final HashSet getSupportedGestures() {
        return SUPPORTED_GESTURES;
    }

    public RotateGesture(Context context, GesturesManager manager) {
        super(context, manager);
    }

    @Override
    public final boolean isValidRotation() {
        if (!super.isValidRotation()) {
            ArrayList ids = this.pointerIds;
            PointPair id = new PointPair((Integer)ids.get(0), (Integer)ids.get(1));
            AngleVector vector = (AngleVector)pointerAngles.get(id);
            // Angle of the pointer-pair vector measured from vertical; e.g. dx 1 and dy 1 give 45
            // degrees, which fails only if angleThreshold is 45 or more.
            double angle = Math.abs(Math.toDegrees(Math.abs(Math.atan2(vector.dy, vector.dx))) - 90.0);
            if (angle <= (double)this.angleThreshold) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final boolean onMove() {
        MotionEvent current = this.currentEvent;
        ArrayList ids = this.pointerIds;
        float x0 = current.getX(current.findPointerIndex((Integer)ids.get(0)));
        float x1 = current.getX(current.findPointerIndex((Integer)ids.get(1)));
        float dCenter = (x0 + x1) / (float)2;
        MotionEvent previous = this.previousEvent;
        x0 = previous.getX(previous.findPointerIndex((Integer)ids.get(0)));
        x1 = previous.getX(previous.findPointerIndex((Integer)ids.get(1)));
        // Previous minus current midpoint, so fingers moving right give a negative shift; e.g.
        // midpoint 100 then 110 adds -10.
        dCenter = (x0 + x1) / (float)2 - dCenter;
        this.accumulatedX += dCenter;
        // While already rotating, any nonzero shift dispatches at once without the slop test; a
        // zero shift falls through to it.
        if (this.rotating && dCenter != 0.0F) {
            GestureEvents.dispatch();
            return false;
        }

        if (!this.isPointerAllowed(14)) {
            return false;
        }

        GestureEvents.dispatch();
        return false;
    }

    @Override
    public final void onCancel() {
        super.onCancel();
        this.reset();
    }

    static {
        SUPPORTED_GESTURES.add(14);
    }
}
