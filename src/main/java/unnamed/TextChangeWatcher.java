package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Timer;

/**
 * Text watchers, picked by kind: 3 the temporary airspace search field.
 */
public final class TextChangeWatcher implements TextWatcher {
    /**
     * Typing pause after which the search runs.
     */
    public static final long SEARCH_DELAY = 500L;

    public final int kind;
    public final Object owner;

    public TextChangeWatcher(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 3: {
                // The text is stored at once; the search waits for a pause in typing, each key
                // putting it off again.
                ManTempoAirspaceFragment fragment = (ManTempoAirspaceFragment) this.owner;
                PrefsHelper.getEditor().putString("PREF_MAN_TEMPO_AIRSPACE_SEARCH", String.valueOf(editable)).commit();
                fragment.refreshTimer.cancel();
                fragment.refreshTimer = new Timer();
                fragment.refreshTimer.schedule(new ActionHolder2(1, fragment), SEARCH_DELAY);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
