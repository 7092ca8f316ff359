/*
 * Resolves views through the FragmentHost when it is available and falls back to the DialogOwner's
 * dialog otherwise; it counts as available when either the host is available or the owner shows a
 * dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public final class DialogFallbackHost extends CameraAnimator {
    public final DialogOwner dialogOwner;
    public final FragmentHost host;

    public DialogFallbackHost(DialogOwner dialogOwner, FragmentHost fragmentHost) {
        this.dialogOwner = dialogOwner;
        this.host = fragmentHost;
    }

    @Override // unnamed.CameraAnimator
    public final View findViewById(int i2) {
        FragmentHost fragmentHost = this.host;
        if (fragmentHost.isHostAvailable()) {
            return fragmentHost.findViewById(i2);
        }
        // Fall back to the dialog's own views
        Dialog dialog = this.dialogOwner.dialog;
        if (dialog != null) {
            return dialog.findViewById(i2);
        }
        // Neither the host nor a dialog is present, so no view can be found.
        return null;
    }

    @Override // unnamed.CameraAnimator
    public final boolean isHostAvailable() {
        return this.host.isHostAvailable() || this.dialogOwner.showsDialog;
    }
}
