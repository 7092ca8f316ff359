/*
 * Declares an abstract expanded/animated flag contract plus two static helpers that animate a
 * view's height with HeightAnimation, one shrinking it to zero and one growing it from zero after
 * measuring.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

public abstract class AnimationUtils2 {

    public abstract boolean isExpanded();

    public abstract void setExpanded(boolean expanded);

    public abstract void setAnimated(boolean animated);

    public static void collapse(View view) {
        view.getClass();
        int measuredHeight = view.getMeasuredHeight();
        Animation animation = new HeightAnimation(view, measuredHeight, 0);
        // Duration in milliseconds equals the height in density-independent pixels: 300 px at
        // density 2.0 gives 150 ms, so taller views take longer.
        animation.setDuration((long) (measuredHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(animation);
    }

    public static void expand(View view) {
        view.getClass();
        view.measure(-1, -2);
        int measuredHeight = view.getMeasuredHeight();
        // Height is forced to 0 and the view made visible before the animation starts, so the
        // animation begins from zero height.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        HeightAnimation animation = new HeightAnimation(view, measuredHeight, 1);
        animation.setDuration((long) (measuredHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(animation);
        view.startAnimation(animation);
    }
}
