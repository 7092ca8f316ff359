package unnamed;

import android.animation.Animator;
import android.view.View;

import fr.alvatix.sdvfrnext.activities.MainActivity;

/**
 * Listener picked by kind. Kind 2: the camera animations of the main screen; when the camera has
 * flown or eased to its new place, the auto-map layers follow the zoom and a camera snapshot looks
 * for geo maps in view, as after a drag. Kind 10: the "new navigation" button of the load/save
 * page, which saves the current navigation as a new one (ClickHandler3 kind 10).
 */
public final class ClickListener implements View.OnClickListener, Animator.AnimatorListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 10) {
            new ClickHandler3(10, this.target).onClick(view);
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (this.kind == 2) {
            MainActivity activity = (MainActivity) this.target;
            activity.updateMapLayers();
            activity.startCameraSnapshot();
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
