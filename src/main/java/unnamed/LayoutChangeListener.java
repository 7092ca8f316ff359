package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    /**
     * Called when the layout bounds of a view changes due to layout processing.
     *
     * @param v      The view whose state has changed.
     * @param left   The new value of the view's left property.
     * @param top    The new value of the view's top property.
     * @param right  The new value of the view's right property.
     * @param bottom The new value of the view's bottom property.
     * @param oldLeft   The previous value of the view's left property.
     * @param oldTop    The previous value of the view's top property.
     * @param oldRight  The previous value of the view's right property.
     * @param oldBottom The previous value of the view's bottom property.
     */
    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // kind selects the target type: 0 expects a carousel layout manager, anything else an
        // overlay container.
        switch (kind) {
            case 0 : {
                CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) this.target;
                // Reacts only to size changes; a move with the same width and height is ignored.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    // Posted, so it runs later on the view's thread and not inside this layout
                    // pass.
                    v.post(new TaskRunnable(4, carouselLayoutManager));
                }
            }
            break;
            default: {
                OverlayContainer host = (OverlayContainer) this.target;

                View child = host.contentView;
                View bottomNavOrDrawer = host.overlayView;
                // Overlay bounds refresh only while the overlay is visible and has a drawable.
                if (bottomNavOrDrawer.getVisibility() == View.VISIBLE) {
                    OverlayDrawable drawable = host.overlayDrawable;
                    if (drawable != null) {
                        Rect bounds = new Rect();
                        bottomNavOrDrawer.getDrawingRect(bounds);
                        drawable.setBounds(bounds);
                        drawable.applyTo(bottomNavOrDrawer, null);
                    }
                }

                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) host.anchorView.getLayoutParams();
                // Size plus the anchor margins, e.g. 200 wide with margins 8 and 8 gives 216.
                int width = (right - left) + lp.rightMargin + lp.leftMargin;
                int height = (bottom - top) + lp.topMargin + lp.bottomMargin;

                // Child resizing applies only in layout mode 1 with contentWidthSpec -2.
                if (host.layoutMode == 1 && host.contentWidthSpec == -2) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) child.getLayoutParams();
                    boolean updateChildLayoutParams = false;
                    if (host.contentWidthSpec == -2 && child.getMeasuredWidth() != width) {
                        // Width is at least the anchor width; e.g. 216, max 400, host 500, margin
                        // 16 gives max(216, min(400, 468)) = 400.
                        layoutParams.width =
                                Math.max(
                                        width,
                                        Math.min(host.maxContentWidth, host.getMeasuredWidth() - host.contentMargin * 2));
                        updateChildLayoutParams = true;
                    }
                    // Height only grows to fit the anchor, never shrinks.
                    if (child.getMeasuredHeight() < height) {
                        layoutParams.height = height;
                        updateChildLayoutParams = true;
                    }
                    // Params are set only when something changed, since setting them requests a
                    // new layout.
                    if (updateChildLayoutParams) {
                        child.setLayoutParams(layoutParams);
                    }
                }
                return;
            }
        }
    }
}
