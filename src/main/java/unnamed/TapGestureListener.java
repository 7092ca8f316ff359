package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener that takes every touch (kind 1), so its detector goes on to report double taps.
 */
public final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final int kind;

    public TapGestureListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return true;
    }
}
