package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Height animation of AnimationUtils2, picked by kind. Kind 0 collapses the view from its height
 * to nothing and then hides it (GONE); kind 1 grows it from nothing to the measured height and
 * ends on wrap_content.
 */
public final class HeightAnimation extends Animation {
    public final View view;
    public final int height;
    public final int kind;

    public HeightAnimation(View view, int height, int kind) {
        this.view = view;
        this.height = height;
        this.kind = kind;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        View view = this.view;
        if (this.kind == 0) {
            if (interpolatedTime == 1.0f) {
                view.setVisibility(View.GONE);
            } else {
                view.getLayoutParams().height = this.height - (int) (this.height * interpolatedTime);
                view.requestLayout();
            }
        } else {
            view.getLayoutParams().height = interpolatedTime == 1.0f
                    ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (this.height * interpolatedTime);
            view.requestLayout();
        }
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }
}
