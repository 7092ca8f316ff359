package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hands the touches of a view to a gesture detector (kind 2).
 */
public final class DetectorTouchListener implements View.OnTouchListener {
    public final int kind;
    public final GestureDetector detector;

    public DetectorTouchListener(int kind, GestureDetector detector) {
        this.kind = kind;
        this.detector = detector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return this.detector.onTouchEvent(event);
    }
}
