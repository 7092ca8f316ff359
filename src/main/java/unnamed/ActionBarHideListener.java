/*
 * Animation listener tied to an ActionBarContextView. onAnimationCancel sets suppressed, so the
 * onAnimationEnd that follows skips its work. onAnimationStart clears the flag again after calling
 * ActionBarContextView.a. An end that was not cancelled nulls the view's h field and passes
 * savedVisibility to ActionBarContextView.b.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarContextView;

public final class ActionBarHideListener implements AnimationListener {
    public final Object view;
    public boolean suppressed;
    public int savedVisibility;

    public ActionBarHideListener(Object view) {
        this.suppressed = false;
        this.savedVisibility = 0;
        this.view = view;
    }

    @Override
    public void onAnimationStart() {
        ActionBarContextView.a((ActionBarContextView) this.view);
        this.suppressed = false;
    }

    @Override
    public void onAnimationEnd() {
        // True only when a cancel has arrived since the last start.
        if (this.suppressed) {
            return;
        }
        ActionBarContextView actionBarContextView = (ActionBarContextView) this.view;
        actionBarContextView.h = null;
        int i = this.savedVisibility;
        ActionBarContextView.b(actionBarContextView, i);
    }

    @Override
    public void onAnimationCancel() {
        this.suppressed = true;
    }

    public ActionBarHideListener(ActionBarContextView actionBarContextView) {
        this.view = actionBarContextView;
        this.suppressed = false;
    }
}
