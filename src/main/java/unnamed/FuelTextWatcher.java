package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Saves the fuel values when the user edits one of the inputs; the page's own updates are
 * skipped.
 */
public final class FuelTextWatcher implements TextWatcher {
    public final FuelFragment fragment;
    public final TextInputEditText input;

    public FuelTextWatcher(FuelFragment fragment, TextInputEditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (!fragment.isUpdating && input.hasFocus()) {
            fragment.saveFuelValues();
        }
    }
}
