/*
 * Hides its view when the animation it listens to ends, so the faded view no longer takes layout
 * space or touches.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides view (GONE) once its fade-out animation has ended.
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final int kind;
    public final View view;

    public AnimatorEndListener(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    /**
     * Android also calls this after a cancelled animation, so the view is hidden then too.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        view.setVisibility(View.GONE);
    }
}
