/*
 * Runnable that performs one of two deferred actions on a DropdownPopup, chosen by kind: kind 0
 * hides the list selection and requests a relayout, and any other kind shows the popup again when
 * its list has more items than children.
 */
package unnamed;

import android.view.View;

public final class DropdownTask implements Runnable {
    public final int kind;
    public final DropdownPopup popup;

    public DropdownTask(DropdownPopup popup, int kind) {
        this.kind = kind;
        this.popup = popup;
    }

    @Override
    public final void run() {
        DropdownPopup popup = this.popup;
        switch (this.kind) {
            case 0:
                if (popup.list != null) {
                    popup.list.setListSelectionHidden(true);
                    popup.list.requestLayout();
                }
                break;
            default:
                View list = popup.list;
                if (list != null && list.isAttachedToWindow()) {
                    int count = popup.list.getCount();
                    int childCount = popup.list.getChildCount();
                    // Shows again only when items outnumber visible children and the children do
                    // not exceed visibleLimit; mode 2 is PopupWindow.INPUT_METHOD_NOT_NEEDED.
                    if (count > childCount && childCount <= popup.visibleLimit) {
                        popup.popupWindow.setInputMethodMode(2);
                        popup.show();
                    }
                }
        }
    }
}
