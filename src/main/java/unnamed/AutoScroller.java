/*
 * Turns touches near the edges of a view into auto-scroll speeds for a ScrollListView. onTouch
 * runs each down or move position through computeDelta on both axes and stores the results as
 * velocityX and velocityY in the shared ScrollState. When canScrollFurther allows, it starts
 * scrollRunnable. The running, scrolling and scheduled flags stop a second start while one is
 * under way, and up or cancel goes to advanceScroll.
 */
package unnamed;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;

import java.util.WeakHashMap;

public final class AutoScroller implements View.OnTouchListener {

    public static final int tapTimeout = ViewConfiguration.getTapTimeout();
    public ErrorRunnable scrollRunnable;
    public final ScrollListView target;
    public final ScrollState scrollState;
    public final ScrollListView list;
    public final AccelerateInterpolator interpolator;
    public boolean enabled;
    public final float[] maxEdge;
    public final float[] edgeFraction;
    public final float[] acceleration;
    public final float[] minSpeed;
    public final float[] maxSpeed;
    public final int edgeType;
    public final int delay;
    public boolean touchDown;
    /**
     * Set when onTouch starts a scroll. While true, no new scroll starts, and computeEdgeOffset
     * treats a touch past the edge as full strength.
     */
    public boolean running;
    public boolean scheduled;
    public boolean scrolling;

    public AutoScroller(ScrollListView listView) {
        this.scrollState = new ScrollState();
        this.scrollState.startTime = Long.MIN_VALUE;
        this.scrollState.lastTime = -1L;
        this.scrollState.stopTime = 0L;
        this.interpolator = new AccelerateInterpolator();
        this.edgeFraction = new float[]{0.0f, 0.0f};
        this.maxEdge = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
        this.acceleration = new float[]{0.0f, 0.0f};
        this.minSpeed = new float[]{0.0f, 0.0f};
        this.maxSpeed = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
        this.list = listView;
        float f = Resources.getSystem().getDisplayMetrics().density;
        // Speeds scale with screen density and are rounded to thousandths. At density 2 the max is
        // (int)3150.5/1000 = 3.15, and the min below is (int)630.5/1000 = 0.63.
        float f2 = ((int) ((1575.0f * f) + 0.5f)) / 1000.0f;
        float[] fArr = this.maxSpeed;
        fArr[0] = f2;
        fArr[1] = f2;
        float f3 = ((int) ((f * 315.0f) + 0.5f)) / 1000.0f;
        float[] fArr2 = this.minSpeed;
        fArr2[0] = f3;
        fArr2[1] = f3;
        this.edgeType = 1;
        float[] fArr3 = this.maxEdge;
        fArr3[0] = Float.MAX_VALUE;
        fArr3[1] = Float.MAX_VALUE;
        float[] fArr4 = this.edgeFraction;
        fArr4[0] = 0.2f;
        fArr4[1] = 0.2f;
        float[] fArr5 = this.acceleration;
        fArr5[0] = 0.001f;
        fArr5[1] = 0.001f;
        this.delay = tapTimeout;
        this.scrollState.fadeInLength = 500;
        this.scrollState.maxDuration = 500;
        this.target = listView;
    }

    public static float clamp(float f, float f2, float f3) {
        return f > f3 ? f3 : f < f2 ? f2 : f;
    }

    /**
     * Maps coordinate f inside a view of length f2 to a signed speed on one axis, with f3 as the
     * list length. The edge zone is 20% of f2. Closeness to each edge goes through the accelerate
     * interpolator, is scaled by acceleration times f3, and is clamped in magnitude. Example at
     * density 2: f2 500, f 20 and f3 1000 give zone 100 and near offset 0.8, so the difference is
     * -0.8. That squares to -0.64, the magnitude 0.64 falls within [0.63, 3.15], and the result is
     * -0.64.
     */
    public final float computeDelta(float f, float f2, float f3, int i) {
        float f4;
        float clamp = clamp(this.edgeFraction[i] * f2, 0.0f, this.maxEdge[i]);
        float computeEdgeOffset = computeEdgeOffset(f, clamp);
        float computeEdgeOffset2 = computeEdgeOffset(f2 - f, clamp) - computeEdgeOffset;
        if (computeEdgeOffset2 < 0.0f) {
            f4 = clamp(-this.interpolator.getInterpolation(-computeEdgeOffset2), -1.0f, 1.0f);
        } else {
            f4 = computeEdgeOffset2 > 0.0f ? clamp(this.interpolator.getInterpolation(computeEdgeOffset2), -1.0f, 1.0f) : 0.0f;
        }
        if (f4 == 0.0f) {
            return 0.0f;
        }
        float f5 = this.acceleration[i] * f3;
        float f6 = this.minSpeed[i];
        float f7 = this.maxSpeed[i];
        // The magnitude is clamped and the sign is restored, so a nonzero result is never below
        // minSpeed or above maxSpeed.
        return f4 > 0.0f ? clamp(f5 * f4, f6, f7) : -clamp(f5 * (-f4), f6, f7);
    }

    /**
     * Returns how deep distance f lies in an edge zone of size f2: 1 at the edge and 0 at the
     * inner border. A zero zone yields 0.
     */
    public final float computeEdgeOffset(float f, float f2) {
        if (f2 == 0.0f) {
            return 0.0f;
        }
        int i = this.edgeType;
        if (i == 0 || i == 1) {
            if (f < f2) {
                if (f >= 0.0f) {
                    return 1.0f - (f / f2);
                }
                // With edgeType 1, a negative distance (past the edge) counts as full strength
                // only once a scroll is running.
                if (this.running && i == 1) {
                    return 1.0f;
                }
            }
            return 0.0f;
        }
        // edgeType 2 reacts only past the edge, growing with distance: f -50 with zone 100 gives
        // 0.5.
        if (i == 2 && f < 0.0f) {
            return f / (-f2);
        }
        return 0.0f;
    }

    /**
     * Called on up or cancel. If scrolling is set, it only clears running. Otherwise it stores the
     * elapsed time since startTime, clamped to [0, maxDuration], has ScrollState compute the delta
     * for now, and records now as lastTime.
     */
    public final void advanceScroll() {
        if (this.scrolling) {
            this.running = false;
            return;
        }
        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
        ScrollState scrollState = this.scrollState;
        int i = (int) (currentAnimationTimeMillis - scrollState.startTime);
        int i2 = scrollState.maxDuration;
        if (i > i2) {
            i = i2;
        } else if (i < 0) {
            i = 0;
        }
        scrollState.elapsed = i;
        scrollState.delta = scrollState.computeScroll(currentAnimationTimeMillis);
        scrollState.lastTime = currentAnimationTimeMillis;
    }

    public final boolean canScrollFurther() {
        ScrollState scrollState = this.scrollState;
        // Only the sign of velocityY matters. A zero velocity gives 0/0, which is NaN and casts to
        // 0, so there is no scroll.
        int signum = (int) (scrollState.velocityY / Math.abs(scrollState.velocityY));
        Math.abs(scrollState.velocityX);
        if (signum == 0) {
            return false;
        }
        ScrollListView listView = this.target;
        int count = listView.getCount();
        if (count == 0) {
            return false;
        }
        int childCount = listView.getChildCount();
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        if (signum > 0) {
            // Moving down stops once the last item is laid out and its bottom is within the list
            // height.
            if (firstVisiblePosition + childCount >= count && listView.getChildAt(childCount - 1).getBottom() <= listView.getHeight()) {
                return false;
            }
        } else if (firstVisiblePosition <= 0 && listView.getChildAt(0).getTop() >= 0) {
            return false;
        }
        return true;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.enabled) {
            int actionMasked = motionEvent.getActionMasked();
            if (actionMasked == 0 || actionMasked == 1 || actionMasked == 2 || actionMasked == 3) {
                if (actionMasked != 1 && actionMasked != 3) {
                    if (actionMasked == 0) {
                        this.touchDown = true;
                        this.scheduled = false;
                    }
                    float x = motionEvent.getX();
                    float width = view.getWidth();
                    ScrollListView listView = this.list;
                    float computeDelta = computeDelta(x, width, listView.getWidth(), 0);
                    float computeDelta2 = computeDelta(motionEvent.getY(), view.getHeight(), listView.getHeight(), 1);
                    ScrollState scrollState = this.scrollState;
                    scrollState.velocityX = computeDelta;
                    scrollState.velocityY = computeDelta2;
                    if (!this.running && canScrollFurther()) {
                        if (this.scrollRunnable == null) {
                            this.scrollRunnable = new ErrorRunnable(0, this);
                        }
                        this.running = true;
                        this.scrolling = true;
                        // After a gesture's first start, or when there is no delay, the runnable
                        // runs at once. The first start is posted on the list after the tap
                        // timeout.
                        if (this.scheduled || this.delay <= 0) {
                            this.scrollRunnable.run();
                        } else {
                            WeakHashMap weakHashMap = ViewSupport.viewMap;
                            listView.postOnAnimationDelayed(this.scrollRunnable, this.delay);
                        }
                        this.scheduled = true;
                        return false;
                    }
                    return false;
                }
                advanceScroll();
            }
        }
        // Always returns false, so the touch is never consumed here.
        return false;
    }
}
