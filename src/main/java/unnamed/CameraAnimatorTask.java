/*
 * Performs one of six actions on a camera animator each time it is invoked as a Kotlin function,
 * chosen by the mode set at construction. Modes 0 and 1 both cancel. Mode 2 sets l and calls gk.e.
 * Modes 3 and 4 each call a gk helper, pass the stored listener i or h to another helper when it
 * is set, and clear the set k or j. Any other mode starts the animation, but only when g is set.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.mapbox.maps.MapboxLogger;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CameraAnimatorTask extends kt0 implements Function0 {
    public final int mode;

    public final gk cameraAnimator;

    public CameraAnimatorTask(gk cameraAnimator, int i) {
        super(0);
        this.mode = i;
        this.cameraAnimator = cameraAnimator;
    }

    @Override
    public final Object invoke() {
        gk cameraAnimator = this.cameraAnimator;
        Unit unit = Unit.INSTANCE;
        int i = this.mode;
        if (i == 0) {
            cameraAnimator.cancel();
            return unit;
        } else if (i == 1) {
            cameraAnimator.cancel();
            return unit;
        } else if (i == 2) {
            cameraAnimator.l = true;
            gk.e(cameraAnimator);
            return unit;
        } else if (i == 3) {
            gk.f(cameraAnimator);
            vj startListener = cameraAnimator.i;
            if (startListener != null) {
                gk.b(cameraAnimator, startListener);
            }
            cameraAnimator.k.clear();
            return unit;
        } else if (i != 4) {
            // Without g the animator only logs a warning that names it through n(), and nothing
            // else happens.
            if (cameraAnimator.g) {
                cameraAnimator.l = false;
                // Any non-zero duration or start delay goes through gk.j, and only when both are
                // zero are the listeners called here in start, update, end order. For example,
                // duration 0 with delay 100 still takes the gk.j path.
                if (cameraAnimator.getDuration() != 0 || cameraAnimator.getStartDelay() != 0) {
                    gk.j(cameraAnimator);
                } else {
                    // Zero-length animation: notify start, update and end right away.
                    ArrayList<Animator.AnimatorListener> listeners = cameraAnimator.getListeners();
                    // The Iterable from bp.l1 is walked twice, once for the start calls and once
                    // for the end calls, so it must allow repeated iteration.
                    Iterable l1 = bp.l1(listeners);
                    for (Animator.AnimatorListener onAnimationStart : (Iterable<Animator.AnimatorListener>) l1) {
                        onAnimationStart.onAnimationStart(cameraAnimator);
                    }
                    // The stored listener h is called before the ones in set j, and null entries
                    // in j are skipped.
                    oj updateListener = cameraAnimator.h;
                    if (updateListener != null) {
                        updateListener.onAnimationUpdate(cameraAnimator);
                    }
                    for (ValueAnimator.AnimatorUpdateListener animatorUpdateListener : (CopyOnWriteArraySet<ValueAnimator.AnimatorUpdateListener>) cameraAnimator.j) {
                        if (animatorUpdateListener != null) {
                            animatorUpdateListener.onAnimationUpdate(cameraAnimator);
                        }
                    }
                    for (Animator.AnimatorListener onAnimationEnd : (Iterable<Animator.AnimatorListener>) l1) {
                        onAnimationEnd.onAnimationEnd(cameraAnimator);
                    }
                }
            } else {
                MapboxLogger.logW("Mbgl-CameraAnimator", "Animation " + cameraAnimator.n() + " was not registered and will not run. Register it with registerAnimation() method.");
            }
            return unit;
        } else {
            gk.g(cameraAnimator);
            oj updateListener2 = cameraAnimator.h;
            if (updateListener2 != null) {
                gk.c(cameraAnimator, updateListener2);
            }
            cameraAnimator.j.clear();
            return unit;
        }
    }
}
