package fr.alvatix.sdvfrnext.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view whose scrolling can be switched off.
 */
public final class LockableHorizontalScrollView extends HorizontalScrollView {
    public boolean scrollable = true;

    public LockableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // When locked it never intercepts, so children receive the touches.
        return this.scrollable ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // Refusing the down event when locked stops the gesture from starting. Later events pass
        // through so a scroll already under way continues.
        if (ev != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            return this.scrollable ? super.onTouchEvent(ev) : false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    //region Setters & Getters
    public final boolean getScrollable() {
        return this.scrollable;
    }

    public final void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
    //endregion
}
