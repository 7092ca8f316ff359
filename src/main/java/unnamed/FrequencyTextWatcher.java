package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watcher picked by kind. Kind 0: the frequency field of a nav point page, whose text is
 * kept as the frequency of the point at pointIndex.
 */
public final class FrequencyTextWatcher implements TextWatcher {
    public final int pointIndex;
    public final int kind;

    public FrequencyTextWatcher(int pointIndex, int kind) {
        this.pointIndex = pointIndex;
        this.kind = kind;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (this.kind == 0) {
            NavManager.getPoint(this.pointIndex).setFrequency(String.valueOf(editable));
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
