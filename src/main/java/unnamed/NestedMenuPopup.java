/*
 * Menu popup helper that passes the expanded state both to its base class and to the popup it
 * holds.
 */
package unnamed;

import android.content.Context;

public final class NestedMenuPopup extends MenuPopupHelper {

    @Override
    public final void setExpanded(boolean z) {
        super.setExpanded(z);
        this.popup.setExpanded(z);

    }
    public NestedMenuPopup(Context context, MenuPresenter completeProvider, ActionMenuHolder parentHelper) {
        super(context, completeProvider, parentHelper);
    }

}
