/*
 * Shrinks a bottom container as back progress advances. updateProgress scales the view toward its
 * bottom edge by at most two pixel distances read from resources, and counter-scales each direct
 * child vertically so that their content keeps its proportions. createResetAnimator returns all
 * those scales to 1. The view and interpolator come from BackAnimationBase.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.R;

public final class BottomContainerBackAnimation extends BackAnimationBase {
    public final float maxScaleXDistance;
    public final float maxScaleYDistance;

    public BottomContainerBackAnimation(View rootView) {
        super(rootView);
        Resources resources = rootView.getResources();
        this.maxScaleXDistance = resources.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_x_distance);
        this.maxScaleYDistance = resources.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_y_distance);
    }

    public final AnimatorSet createResetAnimator() {
        AnimatorSet animation = new AnimatorSet();
        View view = this.view;
        animation.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f), ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f));
        // Only direct children are reset, the same ones that updateProgress counter-scales; the
        // pivots stay where updateProgress put them.
        if ((view instanceof ViewGroup)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                animation.playTogether(ObjectAnimator.ofFloat(group.getChildAt(i), View.SCALE_Y, 1.0f));
            }
        }
        animation.setInterpolator(new EaseOutInterpolator(1));
        return animation;
    }

    public final void updateProgress(float progress) {
        float interpolatedProgress = this.interpolator.getInterpolation(progress);
        View view = this.view;
        float width = view.getWidth();
        float height = view.getHeight();
        // A view that has not been laid out has zero size, and dividing by it below would give
        // infinite or NaN scales, so the update is skipped.
        if (width <= 0.0f || height <= 0.0f) {
            return;
        }
        // The pixel distances become fractions of the current size; for example, a width of 400
        // and a 40 px distance give 0.1, the far end of the lerp that is subtracted from 1.
        float offsetXPercentage = this.maxScaleXDistance / width;
        float offsetYPercentage = this.maxScaleYDistance / height;
        float scaleX = 1.0f - AnimationMath.lerp(0.0f, offsetXPercentage, interpolatedProgress);
        float scaleY = 1.0f - AnimationMath.lerp(0.0f, offsetYPercentage, interpolatedProgress);
        if (((Float.isNaN(scaleX) ^ true) && (Float.isNaN(scaleY) ^ true))) {
            view.setScaleX(scaleX);
            // The pivot at the bottom edge keeps the container anchored to the bottom while it
            // shrinks.
            view.setPivotY((float) height);
            view.setScaleY(scaleY);
            if ((view instanceof ViewGroup)) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View child = viewGroup.getChildAt(i);
                    // A pivot at -top places each child's pivot on the parent's top edge, so all
                    // children scale about the same line.
                    child.setPivotY((float) (-child.getTop()));
                    // A child's total vertical scale is scaleY times this factor, which equals
                    // scaleX; for example, scaleX 0.9 and scaleY 0.95 give a factor of about
                    // 0.947. A zero scaleY falls back to 1.
                    child.setScaleY(scaleY != 0.0f ? scaleX / scaleY : 1.0f);
                }
            }
        }
    }
}
