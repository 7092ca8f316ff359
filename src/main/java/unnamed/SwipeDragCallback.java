/*
 * Drag callback for a SwipeDismissBehavior: one pointer captures a view, the drag is limited
 * horizontally by the behavior's swipe direction, the view fades as it moves, and on release it
 * settles back or off to one side. onViewCaptured records capturedLeft, which every later clamp,
 * fade and release measures from, so it must run first.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class SwipeDragCallback extends DragHelperCallback {
    public int capturedLeft;
    public final SwipeDismissBehavior behavior;
    /**
     * Pointer owning the capture, or -1 when none; tryCaptureView accepts only that pointer, or
     * any when -1.
     */
    public int activePointerId;

    public SwipeDragCallback(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
        activePointerId = -1;
    }

    /**
     * Direction 0 allows movement toward the end side, 1 toward the start side, others both, each
     * up to one width from capturedLeft. Example: capturedLeft 0, width 300, direction 0,
     * left-to-right: 400 clamps to 300, -50 to 0.
     */
    @Override
    public final int clampViewPositionHorizontal(View view, int i) {
        boolean zIsRtl = view.getLayoutDirection() == 1;
        int direction = behavior.swipeDirection;
        int min;
        int max;
        if (direction == 0) {
            min = this.capturedLeft;
            if (zIsRtl) {
                min -= view.getWidth();
                max = this.capturedLeft;
            } else {
                max = view.getWidth() + min;
            }
        } else {
            min = this.capturedLeft;
            if (direction == 1) {
                if (zIsRtl) {
                    max = view.getWidth() + min;
                } else {
                    min -= view.getWidth();
                    max = this.capturedLeft;
                }
            } else {
                min -= view.getWidth();
                max = this.capturedLeft + view.getWidth();
            }
        }
        return Math.min(Math.max(min, i), max);
    }

    /**
     * Returns the current top, so the view never moves vertically.
     */
    @Override
    public final int clampViewPositionVertical(View view, int i) {
        return view.getTop();
    }

    @Override
    public final int getViewHorizontalDragRange(View view) {
        return view.getWidth();
    }

    /**
     * The behavior's flag is true only while the parent handles the disallow-intercept request.
     */
    @Override
    public final void onViewCaptured(View view, int i) {
        this.activePointerId = i;
        this.capturedLeft = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            SwipeDismissBehavior behavior = this.behavior;
            behavior.requestingDisallowInterceptTouchEvent = true;
            parent.requestDisallowInterceptTouchEvent(true);
            behavior.requestingDisallowInterceptTouchEvent = false;
        }
    }

    @Override
    public final void onViewDragStateChanged(int i) {}

    /**
     * Alpha is 1 within alphaStartSwipeDistance widths of capturedLeft, 0 beyond
     * alphaEndSwipeDistance widths, linear between. Example: width 200, fractions 0.1 and 0.6 give
     * 20 and 120; a 70 px drag yields 0.5.
     */
    @Override
    public final void onViewPositionChanged(View view, int i, int i2) {
        float viewWidth = view.getWidth();
        SwipeDismissBehavior behavior = this.behavior;
        float width = viewWidth * behavior.alphaStartSwipeDistance;
        float width2 = view.getWidth() * behavior.alphaEndSwipeDistance;
        float fAbs = Math.abs(i - this.capturedLeft);
        if (fAbs <= width) {
            view.setAlpha(1.0f);
            return;
        }
        if (fAbs >= width2) {
            view.setAlpha(0.0f);
            return;
        }
        view.setAlpha(Math.min(Math.max(0.0f, 1.0f - ((fAbs - width) / (width2 - width))), 1.0f));
    }

    /**
     * A nonzero velocity dismisses when the swipe direction allows it; zero velocity dismisses
     * after moving half a width. Example: width 300, capturedLeft 0, released at 160: 160 ≥ 150,
     * target 300.
     */
    @Override
    public final void onViewReleased(View view, float f, float f2) {
        this.activePointerId = -1;
        int width = view.getWidth();
        boolean dismiss = false;
        SwipeDismissBehavior behavior = this.behavior;
        int targetLeft;
        settle: {
            if (f != 0.0f) {
                boolean zIsRtl = view.getLayoutDirection() == 1;
                int direction = behavior.swipeDirection;
                // Velocity against the allowed swipe direction snaps the view back.
                if (direction != 2 && (direction == 0 ? zIsRtl ? !(f < 0.0f) : !(f > 0.0f)
                        : direction != 1 || (zIsRtl ? !(f > 0.0f) : !(f < 0.0f)))) {
                    targetLeft = this.capturedLeft;
                    break settle;
                }
            } else {
                int offset = view.getLeft() - this.capturedLeft;
                int threshold = Math.round(view.getWidth() * 0.5f);
                if (Math.abs(offset) < threshold) {
                    targetLeft = this.capturedLeft;
                    break settle;
                }
            }
            if (!(f < 0.0f)) {
                int left = view.getLeft();
                int originalLeft = this.capturedLeft;
                if (left >= originalLeft) {
                    targetLeft = originalLeft + width;
                } else {
                    targetLeft = this.capturedLeft - width;
                }
            } else {
                targetLeft = this.capturedLeft - width;
            }
            dismiss = true;
        }
        // While the helper still moves the view, SettleTask is posted for the next animation
        // frame; if already in place while dismissing, it runs at once.
        if (behavior.viewDragHelper.settleCapturedViewAt(targetLeft, view.getTop())) {
            view.postOnAnimation(new SettleTask(behavior, view, dismiss));
        } else if (dismiss) {
            new SettleTask(behavior, view, true).run();
        }
    }

    @Override
    public final boolean tryCaptureView(View view, int i) {
        int pointerId = this.activePointerId;
        return (pointerId == -1 || pointerId == i) && behavior.canSwipeDismissView(view);
    }
}
