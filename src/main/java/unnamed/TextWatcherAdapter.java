package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.functions.Function1;

/**
 * A TextWatcher that hands the edited text to a function. Kind 5 (the only one used) passes the
 * whole text as a String after each change.
 */
public final class TextWatcherAdapter implements TextWatcher {
    public final int kind;
    public final Function1 onChanged;

    public TextWatcherAdapter(int kind, Function1 onChanged) {
        this.kind = kind;
        this.onChanged = onChanged;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        this.onChanged.invoke(String.valueOf(editable));
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
