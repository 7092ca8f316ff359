package unnamed;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.alvatix.sdvfrnext.ui.CoordKeyboardView;

/**
 * End icon of a field of the coordinate keypad: the keys now type into that field, kind 0 the
 * latitude and 1 the longitude. Only the hemisphere letters of the field's axis stay enabled.
 */
public final class EndIconClickListener implements View.OnClickListener {
    public final CoordKeyboardView keyboardView;
    public final TextInputLayout textInputLayout;
    public final int kind;

    public EndIconClickListener(CoordKeyboardView keyboardView, TextInputLayout textInputLayout, int kind) {
        this.keyboardView = keyboardView;
        this.textInputLayout = textInputLayout;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        CoordKeyboardView keyboard = this.keyboardView;
        boolean latitude = this.kind == 0;
        TextInputEditText input = latitude ? keyboard.latInput : keyboard.lonInput;
        keyboard.focusedInput = input;
        input.requestFocus();
        keyboard.northButton.setEnabled(latitude);
        keyboard.southButton.setEnabled(latitude);
        keyboard.eastButton.setEnabled(!latitude);
        keyboard.westButton.setEnabled(!latitude);
    }
}
