/*
 * Cancel listener that forwards a cancel to its owner only while the owner still holds a dialog,
 * passing that dialog rather than the interface given to onCancel.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final DialogOwner owner;

    public DialogCancelListener(DialogOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Dialog d = this.owner.dialog;
        if (d != null) {
            this.owner.onCancel(d);
        }
    }
}
