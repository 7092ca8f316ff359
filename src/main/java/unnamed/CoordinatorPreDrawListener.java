/*
 * Hooks a CoordinatorLayout into its view tree's pre-draw pass, calling its p method with 0 before
 * every frame.
 */
package unnamed;

import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CoordinatorPreDrawListener implements ViewTreeObserver.OnPreDrawListener{

    public final CoordinatorLayout coordinatorLayout;

    public CoordinatorPreDrawListener(CoordinatorLayout coordinatorlayout) {
        coordinatorLayout=coordinatorlayout;
    }

    @Override
    public final boolean onPreDraw() {
        coordinatorLayout.p(0);
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
