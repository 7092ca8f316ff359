package unnamed;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Focus listener picked by kind. Kind 2: the title field of the navigation page. Entering a field
 * that still holds the default "new navigation" title empties it for typing; leaving it empty puts
 * the default title back.
 */
public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int kind;
    public final Object owner;

    public FocusChangeHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (this.kind == 2) {
            NavigationFragment fragment = (NavigationFragment) this.owner;
            TextInputEditText title = fragment.nameEditText;
            String text = String.valueOf(title.getText());
            if (hasFocus && text.equals(fragment.defaultTitle)) {
                title.setText("");
            } else if (!hasFocus && text.trim().isEmpty()) {
                title.setText(fragment.defaultTitle);
            }
        }
    }
}
