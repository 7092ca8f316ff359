/*
 * Drag callback for one edge of a DrawerLayout. It decides which drawer views may be dragged,
 * limits their motion to the horizontal axis and turns positions into slide offsets. Gravity
 * values follow android.view.Gravity, where 3 is LEFT and 5 is RIGHT. The drag helper must be
 * stored in dragHelper before onEdgeTouched, onViewDragStateChanged or onViewReleased runs, since
 * each of them dereferences it.
 */
package unnamed;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerDragCallback extends ViewDragCallback {
    public DragHelper dragHelper;
    public final DrawerLayout drawer;
    public final ErrorRunnable closeRunnable;
    public final int edgeGravity;

    public DrawerDragCallback(DrawerLayout drawerLayout, int gravity) {
        this.drawer = drawerLayout;
        this.closeRunnable = new ErrorRunnable(6, this);
        this.edgeGravity = gravity;
    }

    /**
     * A left drawer moves between fully hidden and fully shown. With width 300, left 50 clamps to
     * 0 and -400 clamps to -300. A 300-wide right drawer in a 1080-wide layout stays between 780
     * and 1080.
     */
    @Override // unnamed.ViewDragCallback
    public final int clampViewPositionHorizontal(View child, int left) {
        DrawerLayout drawerLayout = this.drawer;
        if (drawerLayout.checkDrawerViewAbsoluteGravity(child, 3)) {
            return Math.max(-child.getWidth(), Math.min(left, 0));
        }
        int width = drawerLayout.getWidth();
        return Math.max(width - child.getWidth(), Math.min(left, width));
    }

    /**
     * Returning the current top keeps vertical drags from moving the view.
     */
    @Override // unnamed.ViewDragCallback
    public final int clampViewPositionVertical(View child, int top) {
        return child.getTop();
    }

    @Override // unnamed.ViewDragCallback
    public final int getViewHorizontalDragRange(View child) {
        if (DrawerLayout.isDrawerView(child)) {
            return child.getWidth();
        }
        return 0;
    }

    /**
     * Bit 1 of edgeFlags picks the left drawer; any other flags pick the right one. The drawer is
     * captured only when its lock mode is 0, DrawerLayout's unlocked mode.
     */
    @Override // unnamed.ViewDragCallback
    public final void onEdgeTouched(int edgeFlags, int pointerId) {
        View f2;
        DrawerLayout drawerLayout = this.drawer;
        if ((edgeFlags & 1) == 1) {
            f2 = drawerLayout.findDrawerWithGravity(3);
        } else {
            f2 = drawerLayout.findDrawerWithGravity(5);
        }
        if (f2 != null && drawerLayout.getDrawerLockMode(f2) == 0) {
            this.dragHelper.captureChildView(f2, pointerId);
        }
    }

    /**
     * Posts the single closeRunnable, built with this callback at construction, to run on the
     * drawer 160 ms later.
     */
    @Override // unnamed.ViewDragCallback
    public final void schedulePeek() {
        ErrorRunnable runnable = this.closeRunnable;
        this.drawer.postDelayed(runnable, 160L);
    }

    /**
     * Capturing a drawer clears its peeking flag and closes, with animation, the drawer on the
     * other side. Edge gravity 3 closes the gravity-5 drawer; any other value closes the gravity-3
     * drawer.
     */
    @Override // unnamed.ViewDragCallback
    public final void onViewCaptured(View capturedChild, int activePointerId) {
        ((DrawerLayoutParams) capturedChild.getLayoutParams()).peeking = false;
        DrawerLayout drawerLayout = this.drawer;
        int i = this.edgeGravity;
        if (i == 3) {
            i = 5;
        } else {
            i = 3;
        }
        View f2 = drawerLayout.findDrawerWithGravity(i);
        if (f2 != null) {
            drawerLayout.closeDrawer(f2, true);
        }
    }

    @Override // unnamed.ViewDragCallback
    public final void onViewDragStateChanged(int state) {
        View view = this.dragHelper.capturedView;
        this.drawer.t(view, state);
    }

    /**
     * The offset is the visible width over the drawer width. A 300-wide left drawer at left -150
     * gives 150/300 = 0.5, and so does a right drawer at 930 in a 1080-wide layout. At offset 0
     * the view becomes INVISIBLE, otherwise VISIBLE.
     */
    @Override // unnamed.ViewDragCallback
    public final void onViewPositionChanged(View changedView, int left, int top) {
        int i;
        int visibility;
        int width = changedView.getWidth();
        DrawerLayout drawerLayout = this.drawer;
        if (drawerLayout.checkDrawerViewAbsoluteGravity(changedView, 3)) {
            i = left + width;
        } else {
            i = drawerLayout.getWidth() - left;
        }
        float f3 = ((float) i) / width;
        drawerLayout.setDrawerViewOffset(changedView, f3);
        if (f3 == 0.0f) {
            visibility = 4;
        } else {
            visibility = 0;
        }
        changedView.setVisibility(visibility);
        drawerLayout.invalidate();
    }

    /**
     * A left drawer settles open at 0 when flung right, or when released still and more than half
     * open; otherwise it settles hidden at minus its width. A right drawer mirrors this against
     * the layout width. For example, xvel 0 with offset 0.6 on a 300-wide left drawer settles at
     * 0, while offset 0.4 settles at -300.
     */
    @Override // unnamed.ViewDragCallback
    public final void onViewReleased(View releasedChild, float xvel, float yvel) {
        int width;
        int[] iArr = DrawerLayout.E;
        float f2 = ((DrawerLayoutParams) releasedChild.getLayoutParams()).slideOffset;
        int width2 = releasedChild.getWidth();
        DrawerLayout drawerLayout = this.drawer;
        if (drawerLayout.checkDrawerViewAbsoluteGravity(releasedChild, 3)) {
            if (!(xvel > 0.0f) && (xvel != 0.0f || !(f2 > 0.5f))) {
                width = -width2;
            } else {
                width = 0;
            }
        } else {
            width = drawerLayout.getWidth();
            if (xvel < 0.0f || (xvel == 0.0f && f2 > 0.5f)) {
                width -= width2;
            }
        }
        this.dragHelper.settleCapturedViewAt(width, releasedChild.getTop());
        drawerLayout.invalidate();
    }

    /**
     * Only unlocked drawer views whose absolute gravity matches this callback's edge can be
     * captured.
     */
    @Override // unnamed.ViewDragCallback
    public final boolean tryCaptureView(View child, int pointerId) {
        if (DrawerLayout.isDrawerView(child)) {
            int i = this.edgeGravity;
            DrawerLayout drawerLayout = this.drawer;
            if (drawerLayout.checkDrawerViewAbsoluteGravity(child, i) && drawerLayout.getDrawerLockMode(child) == 0) {
                return true;
            }
        }
        return false;
    }
}
