package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import fr.alvatix.sdvfrnext.R;

/**
 * Text input dialog of a settings row: one field of the given input type, OK hands the text to the
 * listener, Cancel only closes.
 */
public final class EditDialog {
    public final AlertDialog dialog;
    public final TextInputEditText editText;

    public EditDialog(Context context, String title, int inputType, String text, ValueListener listener) {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_edit, null);
        this.editText = (TextInputEditText) layout.findViewById(R.id.edtValue);
        this.editText.setInputType(inputType);
        // A null text leaves the field empty.
        if (text != null) {
            this.editText.setText(text);
        }
        this.dialog = new AlertDialog.Builder(new ThemeContext(context, R.style.AlertDialogTheme))
                .setTitle(title)
                .setView(layout)
                .setPositiveButton(R.string.ok, (dialogInterface, which) -> listener.onTextChanged(String.valueOf(this.editText.getText())))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
