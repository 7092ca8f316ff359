/*
 * Forwards each GestureDetector callback to the GestureListener stored in the host view's tag, but
 * only after asking the host whether that gesture is allowed. Every callback passes its own fixed
 * code to isPointerAllowed. When the answer is false, the boolean callbacks return false,
 * reporting the event as not handled, and the void ones do nothing. The tag is cast on every call,
 * so it must hold a GestureListener whenever a gesture is allowed, or the cast throws
 * ClassCastException.
 */
package unnamed;

import android.view.MotionEvent;

public final class GestureListenerDelegate implements GestureListener {
    /**
     * The tag is read on every event rather than cached, so a new tag takes effect on the next
     * gesture.
     */
    public final GestureHostView listenerHolder;

    public GestureListenerDelegate(GestureHostView gestureHostView) {
        this.listenerHolder = gestureHostView;
    }

    @Override // android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        GestureHandler gestureHandler = this.listenerHolder;
        // The codes used across the callbacks are all distinct: 0 scroll, 5 single tap up, 6 long
        // press, 7 fling, 8 show press, 9 down, 10 double tap, 11 double tap event, 12 single tap
        // confirmed.
        if (gestureHandler.isPointerAllowed(10)) {
            return ((GestureListener) gestureHandler.tag).onDoubleTap(motionEvent);
        }
        return false;
    }

    @Override // android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTapEvent(MotionEvent motionEvent) {
        GestureHandler gestureHandler = this.listenerHolder;
        if (gestureHandler.isPointerAllowed(11)) {
            return ((GestureListener) gestureHandler.tag).onDoubleTapEvent(motionEvent);
        }
        return false;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onDown(MotionEvent motionEvent) {
        GestureHandler gestureHandler = this.listenerHolder;
        // A refused onDown returns false, which GestureDetector passes back as the unhandled
        // result of the down event.
        if (gestureHandler.isPointerAllowed(9)) {
            return ((GestureListener) gestureHandler.tag).onDown(motionEvent);
        }
        return false;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        GestureHandler gestureHandler = this.listenerHolder;
        if (gestureHandler.isPointerAllowed(7)) {
            return ((GestureListener) gestureHandler.tag).onFling(motionEvent, motionEvent2, f, f2);
        }
        return false;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final void onLongPress(MotionEvent motionEvent) {
        GestureHandler gestureHandler = this.listenerHolder;
        // Void callbacks have no result to report, so a refused long press is simply dropped.
        if (gestureHandler.isPointerAllowed(6)) {
            ((GestureListener) gestureHandler.tag).onLongPress(motionEvent);
        }
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        GestureHandler gestureHandler = this.listenerHolder;
        if (gestureHandler.isPointerAllowed(0)) {
            return ((GestureListener) gestureHandler.tag).onScroll(motionEvent, motionEvent2, f, f2);
        }
        return false;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final void onShowPress(MotionEvent motionEvent) {
        GestureHandler gestureHandler = this.listenerHolder;
        if (gestureHandler.isPointerAllowed(8)) {
            ((GestureListener) gestureHandler.tag).onShowPress(motionEvent);
        }
    }

    @Override // android.view.GestureDetector.OnDoubleTapListener
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        GestureHandler gestureHandler = this.listenerHolder;
        if (gestureHandler.isPointerAllowed(12)) {
            return ((GestureListener) gestureHandler.tag).onSingleTapConfirmed(motionEvent);
        }
        return false;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        GestureHandler gestureHandler = this.listenerHolder;
        if (gestureHandler.isPointerAllowed(5)) {
            return ((GestureListener) gestureHandler.tag).onSingleTapUp(motionEvent);
        }
        return false;
    }
}
