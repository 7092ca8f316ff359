package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Timer;

/**
 * Search fields of the user area, picked by kind. 1: the documents filter, applied 500 ms after
 * the last key; 6: the traces filter, applied at once.
 */
public final class FilterTextWatcher implements TextWatcher {
    public final int kind;
    public final BaseFragment owner;

    public FilterTextWatcher(int kind, DocumentsFragment owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public FilterTextWatcher(int kind, TracesFragment owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (this.kind == 1) {
            DocumentsFragment fragment = (DocumentsFragment) this.owner;
            fragment.timer.cancel();
            fragment.timer = new Timer();
            fragment.timer.schedule(new DelayedTask(editable, 1, fragment), 500L);
        } else {
            ((TracesFragment) this.owner).refreshTraces();
        }
    }
}
