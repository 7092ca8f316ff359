package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener of the nav log (kind 0): it takes every touch so the detector goes on to
 * report single and double taps.
 */
public final class ProfileGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final int kind;
    public final LogFragment fragment;

    public ProfileGestureListener(int kind, LogFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    // Kind 1: the detector of a profile view, which also takes every touch.
    public ProfileGestureListener(int kind, fr.alvatix.sdvfrnext.ui.ProfileView view) {
        this(kind, (LogFragment) null);
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return true;
    }
}
