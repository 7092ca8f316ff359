/*
 * Adapts either an action menu item view or an overflow holder to ViewHolderBase. The final kind
 * field is set by the constructor (0 for the item view, 1 for the overflow holder) and picks the
 * branch in every override. getPopup walks from the wrapped view to its PopupPresenter, invoke
 * triggers the item or opens the overflow, and toggleMenu opens the overflow only while no
 * overflow popup exists.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;

public final class ActionMenuItemViewHolder extends ViewHolderBase {
    public final int kind;
    public final View view;

    public ActionMenuItemViewHolder(ActionMenuItemView view) {
        super(view);
        this.kind = 0;
        this.view = view;
    }

    /**
     * The base class receives parentHolder here rather than the wrapped view, while view still
     * keeps the overflow holder.
     */
    public ActionMenuItemViewHolder(OverflowHolder view, OverflowHolder parentHolder) {
        super(parentHolder);
        this.kind = 1;
        this.view = view;
    }

    @Override
    public final DialogController2 getPopup() {
        DialogController2 controller = null;
        switch (kind) {
            // Here and in invoke the default branch serves kind 1, while in toggleMenu the default
            // serves kind 0; the constructors only ever set 0 or 1.
            default: {
                OverflowHolder overflowHolder = (OverflowHolder) view;
                OverflowMenuPresenter overflowMenuPresenter = overflowHolder.overflowPresenter;
                PopupPresenter popupPresenter = overflowMenuPresenter.popupPresenter;
                if (popupPresenter != null) {
                    controller = popupPresenter.popup();
                }
                break;
            }
            case 0: {
                ActionMenuItemView actionMenuItemView = (ActionMenuItemView) view;
                ActionItem actionItem = actionMenuItemView.h;
                if (actionItem != null) {
                    // The view's h object must be an ItemOwner, and the popup comes from its
                    // owner's presenter; a null h or a null presenter yields null.
                    PopupPresenter popupPresenter = ((ItemOwner) actionItem).owner.popupPresenter;
                    if (popupPresenter != null) {
                        controller = popupPresenter.popup();
                    }
                }
                break;
            }
        }
        return controller;
    }

    @Override
    public final boolean invoke() {
        boolean invoked = true;
        final View view = this.view;
        switch (kind) {
            default:
                ((OverflowHolder) view).overflowPresenter.showOverflowMenu();
                break;
            case 0: {
                ActionMenuItemView actionMenuItemView = (ActionMenuItemView) view;
                MenuItemInvoker itemInvoker = actionMenuItemView.f;
                // For the item kind, true needs both that the invoker accepts item c and that a
                // popup is active afterwards.
                invoked = false;
                if (itemInvoker != null) {
                    if (itemInvoker.invokeItem(actionMenuItemView.c)) {
                        DialogController2 popup = getPopup();
                        if (popup != null && popup.isActive()) {
                            invoked = true;
                        }
                    }
                }
                break;
            }
        }
        return invoked;
    }

    @Override
    public final boolean toggleMenu() {
        switch (kind) {
            default:
                return super.toggleMenu();
            case 1: {
                OverflowMenuPresenter overflowMenuPresenter = ((OverflowHolder) view).overflowPresenter;
                // A non-null overflowPopup makes this a no-op that returns false.
                if (overflowMenuPresenter.overflowPopup != null) {
                    return false;
                }
                overflowMenuPresenter.showOverflow();
                return true;
            }
        }
    }
}
