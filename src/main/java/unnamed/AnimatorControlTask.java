/*
 * Runs one fixed action on an animator each time it is invoked as a Kotlin function, with the
 * action chosen by the mode set at construction. Mode 0 starts the animator itself, mode 1 starts
 * its inner ValueAnimator d, and any other mode cancels them.
 */
package unnamed;

import android.animation.ValueAnimator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AnimatorControlTask extends kt0 implements Function0 {
    public final int mode;

    public final rl1 animator;

    public AnimatorControlTask(rl1 animator, int i) {
        super(0);
        this.mode = i;
        this.animator = animator;
    }

    @Override
    public final Object invoke() {
        rl1 animator = this.animator;
        Unit unit = Unit.INSTANCE;
        int i = this.mode;
        if (i == 0) {
            animator.start();
            return unit;
        } else if (i != 1) {
            boolean isRunning = animator.isRunning();
            ValueAnimator valueAnimator = animator.d;
            // The two are checked separately, so when both are running, both get cancelled.
            if (isRunning) {
                animator.cancel();
            }
            if (valueAnimator.isRunning()) {
                valueAnimator.cancel();
            }
            return unit;
        } else {
            animator.d.start();
            return unit;
        }
    }
}
