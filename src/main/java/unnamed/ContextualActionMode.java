/*
 * Action mode shown in a DecorActionBar's context view. It owns a MenuPresenter that reports back
 * to it, and it passes title, subtitle and custom view to the parent's context view. Preparation,
 * item clicks and teardown are handed to a DatabaseFactory callback. The parent records the active
 * mode in currentMode, and finish and invalidate act only while this is that mode.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ContextualActionMode extends ActionModeBase implements MenuCallback {

    public final Context context;
    public final MenuPresenter menu;
    public DatabaseFactory callback;
    public final DecorActionBar parent;
    public WeakReference customViewRef;

    public ContextualActionMode(DecorActionBar parent, Context context, DatabaseFactory controller) {
        this.parent = parent;
        this.context = context;
        this.callback = controller;
        MenuPresenter menuPresenter = new MenuPresenter(context);
        menuPresenter.defaultShowAsAction = 1;
        this.menu = menuPresenter;
        // Routes menu selection and menu mode changes back to this mode's onMenuItemSelected and
        // onMenuModeChange.
        menuPresenter.callback = this;
    }

    @Override
    public final void finish() {
        DecorActionBar actionBar;
        // A mode already replaced on the parent must not tear down the new one, so a stale finish
        // does nothing.
        if (this.parent.currentMode != this) {
            return;
        }
        actionBar = this.parent;
        // While the parent defers, the mode and its callback are parked on the parent rather than
        // destroyed now. Otherwise onDestroyMode runs at once.
        if (actionBar.modeDeferred) {
            actionBar.deferredMode = this;
            actionBar.deferredCallback = this.callback;
        } else {
            this.callback.onDestroyMode(this);
        }
        // Dropped on both paths. From then on onMenuItemSelected returns false and
        // onMenuModeChange does nothing.
        this.callback = null;
        actionBar.animateMode(false);
        ActionBarContextView contextView = actionBar.contextView;
        if (contextView.m == null) {
            contextView.e();
        }
        actionBar.overlayLayout.setHideOnContentScrollEnabled(actionBar.hideOnContentScroll);
        // Cleared last, so a second finish fails the check above and returns early.
        actionBar.currentMode = null;
    }

    @Override
    public final View getCustomView() {
        Reference customView = this.customViewRef;
        // Held weakly so the mode does not keep the view alive. The result is null when no view
        // was set or the view was collected.
        return customView != null ? (View) customView.get() : null;
    }

    @Override
    public final MenuPresenter getMenu() {
        return this.menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        return new ContextMenuInflater(this.context);
    }

    @Override
    public final boolean onMenuItemSelected(MenuPresenter menuLayer, MenuItem menuItem) {
        DatabaseFactory controller = this.callback;
        return (controller != null) && ((ActionModeDelegate) controller.delegate).onActionItemClicked(this, menuItem);
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.parent.contextView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return this.parent.contextView.getTitle();
    }

    @Override
    public final void invalidate() {
        if (this.parent.currentMode != this) {
            return;
        }
        MenuPresenter menuLayer = this.menu;
        menuLayer.stopUpdates();
        // startUpdates sits in finally so menu updates resume even if onPrepareMode throws.
        try {
            this.callback.onPrepareMode(this, menuLayer);
        } finally {
            menuLayer.startUpdates();
        }
    }

    @Override
    public final boolean isTitleOptional() {
        return this.parent.contextView.u;
    }

    @Override
    public final void setCustomView(View view) {
        this.parent.contextView.setCustomView(view);
        this.customViewRef = new WeakReference(view);
    }

    @Override
    public final void setSubtitle(int i) {
        setSubtitle(this.parent.context.getResources().getString(i));
    }

    @Override
    public final void setSubtitle(CharSequence charSequence) {
        this.parent.contextView.setSubtitle(charSequence);
    }

    @Override
    public final void onMenuModeChange(MenuPresenter menuLayer) {
        if (this.callback != null) {
            invalidate();
            OverflowMenuPresenter actionMenuPresenter = this.parent.contextView.f;
            if (actionMenuPresenter != null) {
                actionMenuPresenter.showOverflow();
            }
        }
    }

    @Override
    public final void setTitle(int i) {
        setTitle(this.parent.context.getResources().getString(i));
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        this.parent.contextView.setTitle(charSequence);
    }

    @Override
    public final void setTitleOptionalHint(boolean z) {
        this.titleOptionalHint = z;
        this.parent.contextView.setTitleOptional(z);
    }
}
