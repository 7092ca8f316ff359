/*
 * Gesture handler that feeds every touch event into an Android GestureDetector whose callbacks go
 * to a GestureListenerDelegate bound to this handler; onTouch returns whether the detector
 * consumed the event.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class GestureHostView extends GestureHandler {
    public final GestureDetector detector;

    public GestureHostView(Context context, GesturesManager manager) {
        super(context, manager);
        GestureListenerDelegate listener = new GestureListenerDelegate(this);
        this.detector = new GestureDetector(context, listener);
    }

    @Override
    public final boolean onTouch(MotionEvent event) {
        return this.detector.onTouchEvent(event);
    }
}
