/*
 * Keeps a Material text field's label, counter and placeholder in step with its text, and tracks
 * the edit text's line count so its minimum height can shrink back. It is added as a TextWatcher,
 * and only afterTextChanged does any work, reading the layout's fields and keeping lineCount as
 * state between edits.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public final class LineCountWatcher implements TextWatcher {
    public final EditText editText;

    /**
     * Starts at the count when the watcher was built and is updated only when the count changes.
     */
    public int lineCount;
    public final TextInputLayout layout;

    public LineCountWatcher(TextInputLayout textInputLayout, EditText editText) {
        this.layout = textInputLayout;
        this.editText = editText;
        this.lineCount = editText.getLineCount();
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        TextInputLayout textInputLayout = this.layout;
        // The label is updated without animation while the layout restores its saved state.
        boolean animate = !textInputLayout.restoringSavedState;
        textInputLayout.updateLabelState(animate, false);
        if (textInputLayout.counterEnabled) {
            textInputLayout.updateCounter(editable);
        }
        if (textInputLayout.placeholderEnabled) {
            textInputLayout.updatePlaceholderText(editable);
        }
        EditText editText = this.editText;
        int lineCount = editText.getLineCount();
        int previousLineCount = this.lineCount;
        if (lineCount != previousLineCount) {
            // Restore the original minimum height once lines are removed
            if (lineCount < previousLineCount && editText.getMinimumHeight() != textInputLayout.originalEditTextMinimumHeight) {
                editText.setMinimumHeight(textInputLayout.originalEditTextMinimumHeight);
            }
            this.lineCount = lineCount;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
