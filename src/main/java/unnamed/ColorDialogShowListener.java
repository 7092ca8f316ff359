/*
 * Gives the positive and negative buttons of an AmbilWarna colour picker the app's text colour
 * once its dialog is shown. It runs as an OnShowListener because an AlertDialog's buttons only
 * exist after the dialog has been shown.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import fr.alvatix.sdvfrnext.R;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * The colour picker's window takes the app's background, so once shown its buttons take the app's
 * text colour.
 */
public final class ColorDialogShowListener implements DialogInterface.OnShowListener {
    public final AmbilWarnaDialog colorPickerDialog;
    public final Context context;

    public ColorDialogShowListener(AmbilWarnaDialog colorPickerDialog, Context context) {
        this.colorPickerDialog = colorPickerDialog;
        this.context = context;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog dialog = this.colorPickerDialog.getDialog();
        // Context.getColor resolves the colour for the current theme, so the buttons follow a
        // light or dark theme.
        int color = this.context.getColor(R.color.text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
    }
}
