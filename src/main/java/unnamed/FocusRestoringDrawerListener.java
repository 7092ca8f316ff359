/*
 * Keeps a weak reference to the focused view, taken when the NavigationView drawer opens or starts
 * closing. Events for any other drawer view are ignored. The reference is filled only while it is
 * empty and is dropped on every close of the drawer.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.lang.ref.WeakReference;

/* Remembers the focused view when the drawer opens and gives focus back to it when the drawer is closed. */
public final class FocusRestoringDrawerListener extends DrawerListenerBase {
    public final NavigationView navigationView;
    public WeakReference<View> focusedViewRef;

    public FocusRestoringDrawerListener(NavigationView navigationView) {
        this.navigationView = navigationView;
        this.focusedViewRef = null;
    }

    @Override
    public final void onDrawerOpened(View view) {
        if (view != this.navigationView) {
            return;
        }

        this.rememberFocus();

        // Focus is pulled into the drawer only when not in touch mode. The previously focused view
        // has already been stored either way.
        if (view.isAttachedToWindow() && !view.isInTouchMode()) {
            view.requestFocus();
        }
    }

    @Override
    public final void onDrawerClosing(View view) {
        if (view == this.navigationView) {
            if (view.getParent() instanceof DrawerLayout) {
                if (DrawerLayout.l(view)) {
                    return;
                }
            }

            this.rememberFocus();
        }
    }

    @Override
    public final void onDrawerClosed(View view) {
        if (view == this.navigationView) {
            // The reference is cleared whether or not focus could be restored, so the next open
            // records afresh.
            if (this.focusedViewRef != null) {
                View focusedView = this.focusedViewRef.get();

                if (focusedView != null && focusedView.isAttachedToWindow() && !focusedView.isInTouchMode()) {
                    focusedView.requestFocus();
                    this.focusedViewRef = null;
                } else {
                    this.focusedViewRef = null;
                }
            }
        }
    }

    public final void rememberFocus() {
        // An existing reference is kept, so across onDrawerOpened and onDrawerClosing the first
        // focus seen wins.
        if (this.focusedViewRef == null) {
            View currentFocus = null;

            // If the drawer itself holds focus, a reference to null is stored. That still blocks
            // later overwrites and makes the restore do nothing.
            if (!this.navigationView.hasFocus()) {
                Context context = this.navigationView.getContext();
                Activity activity = null;

                // Find activity within the context
                while (context instanceof ContextWrapper) {
                    if (context instanceof Activity) {
                        activity = (Activity) context;
                        break;
                    }
                    context = ((ContextWrapper) context).getBaseContext();
                }

                if (activity != null) {
                    currentFocus = activity.getCurrentFocus();
                }
            }

            this.focusedViewRef = new WeakReference<View>(currentFocus);
        }
    }
}
