/*
 * Supplies this fragment's dialog and forwards its cancel events. A customDialog set by the caller
 * takes precedence. Otherwise a plain AlertDialog is built on the first request and reused, and
 * cancel events go to cancelListener when one is set.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogFragment extends BaseDialogFragment {
    public DialogInterface.OnCancelListener cancelListener;
    public Dialog customDialog;
    public AlertDialog alertDialog;

    @Override
    public final Dialog getDialog() {
        Dialog dialog = customDialog;
        if (dialog == null) {
            showsDialog = false;
            // The AlertDialog is built once from the fragment's context and then kept, so later
            // calls return the same instance. showsDialog is cleared on every call made without a
            // custom dialog.
            if (alertDialog == null) {
                Context context = getContext();
                kk2.p(context);
                alertDialog = new AlertDialog.Builder(context).create();
            }
            return alertDialog;
        }
        return dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener listener = cancelListener;
        if (listener != null) {
            listener.onCancel(dialogInterface);
        }
    }
}
