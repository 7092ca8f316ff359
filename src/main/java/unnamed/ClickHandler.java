package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Click listener whose action is picked by kind. Kind 4: a button of the app's alert dialog; it
 * closes the dialog and hands the click to the button's listener, if it has one.
 */
public final class ClickHandler implements View.OnClickListener {
    public final AlertDialog dialog;
    public final int kind;
    public final DialogButton button;

    public ClickHandler(AlertDialog dialog, int kind, DialogButton button) {
        this.dialog = dialog;
        this.kind = kind;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        DialogInterface.OnClickListener listener = this.button.listener;
        if (listener != null) {
            listener.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }
}
