/*
 * Forwards a dismissal to the owner's onDismiss, passing the owner's stored dialog rather than the
 * received interface, and does nothing when the owner holds no dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final DialogOwner owner;

    public DialogDismissListener(DialogOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        DialogOwner dialogOwner = this.owner;
        Dialog dialog = dialogOwner.dialog;
        if (dialog != null) {
            dialogOwner.onDismiss(dialog);
        }
    }
}
