package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the nav log's cells (kind 1): the touched cell is kept, its tag holding the point
 * or segment index (-1 for the headers), and the touch goes to the log's gesture detector.
 */
public final class LogTouchListener implements View.OnTouchListener {
    public final int kind;
    public final LogFragment fragment;

    public LogTouchListener(int kind, LogFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        fragment.tagView = view;
        return fragment.gestureDetector.onTouchEvent(event);
    }
}
