package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import fr.alvatix.sdvfrnext.R;

/**
 * Taps on the nav log (kind 0). A tap on a point's cell opens the point dialog on the page of
 * that cell: frequency, cross-check (observations) or information; segment altitude cells and
 * the headers open nothing. A double tap on a point records now as its real time and
 * re-estimates the following points.
 */
public final class LogDoubleTapListener implements GestureDetector.OnDoubleTapListener {
    public final int kind;
    public final LogFragment fragment;

    public LogDoubleTapListener(int kind, LogFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    private int touchedIndex() {
        Object tag = fragment.tagView == null ? null : fragment.tagView.getTag();
        return tag instanceof Integer ? (Integer) tag : -1;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        if (touchedIndex() < 0 || fragment.tagView.getId() == R.id.llySegmentAltitudes) return false;
        int id = fragment.tagView.getId();
        int mode = id == R.id.lblReportFreq ? 3 : id == R.id.llyObs ? 2 : 0;
        LogFragment.showNavPointDialog(mode, fragment);
        return true;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        int index = touchedIndex();
        if (index < 0 || index >= NavManager.getPointCount()) return false;
        // Below 3 kt the aircraft counts as parked, so the time is not pushed by the time still
        // needed to reach the selected point.
        boolean parked = CompassSensor.location.getSpeed() * 1.94384 < 3.0;
        NavManager.updateTimes(index, parked);
        fragment.refreshLog(false);
        return true;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
