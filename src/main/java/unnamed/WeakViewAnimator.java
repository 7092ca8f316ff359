/*
 * Forwards animation settings to a View's ViewPropertyAnimator while holding the view only through
 * a WeakReference, so this object does not keep the view alive. Each method reads the reference
 * again and does nothing once the view has been collected. All calls go to view.animate(), so
 * duration, listener and target values set separately apply to the same animator.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

public final class WeakViewAnimator {
    public final WeakReference<View> viewRef;

    public WeakViewAnimator(View baseView) {
        viewRef = new WeakReference<>(baseView);
    }

    public final void setAlpha(float alpha) {
        View view = viewRef.get();
        if (view != null) view.animate().alpha(alpha);
    }

    public final void cancel() {
        View view = viewRef.get();
        if (view != null) view.animate().cancel();
    }

    public final void setDuration(long duration) {
        View view = viewRef.get();
        if (view != null) view.animate().setDuration(duration);
    }

    public final void setListener(AnimationListener listener) {
        View view = viewRef.get();
        if (view != null) {
            if (listener != null) {
                // The listener is wrapped together with the view in AnimatorListenerAdapter2. A
                // null listener clears any listener already set.
                view.animate().setListener(new AnimatorListenerAdapter2(listener, view));
            } else {
                view.animate().setListener(null);
            }
        }
    }

    public final void setTranslationY(float translation) {
        View view = viewRef.get();
        if (view != null) view.animate().translationY(translation);
    }
}
