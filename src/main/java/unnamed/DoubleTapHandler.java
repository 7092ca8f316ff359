package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import fr.alvatix.sdvfrnext.ui.RadarControlView;

/**
 * Double tap on the radar control view (kind 1): stops the animation and goes back to the latest
 * observed frame.
 */
public final class DoubleTapHandler implements GestureDetector.OnDoubleTapListener {
    public final int kind;
    public final RadarControlView view;

    public DoubleTapHandler(int kind, RadarControlView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        this.view.stopPlayback();
        new RadarClickListener(this.view, 3).run();
        return true;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }
}
