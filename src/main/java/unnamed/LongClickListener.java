/*
 * Long-click handler that calls clearSavedDates on its ManTempoAirspaceFragment for every kind
 * value. It always returns true, which marks the long click as consumed so no regular click
 * follows it.
 */
package unnamed;

import android.view.View;

public final class LongClickListener implements View.OnLongClickListener {
    public final ManTempoAirspaceFragment owner;
    public final int kind;

    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0:
                owner.clearSavedDates();
                return true;
            default:
                owner.clearSavedDates();
                return true;
        }
    }

    public LongClickListener(ManTempoAirspaceFragment manTempoAirspaceFragment, int i) {
        this.kind = i;
        this.owner = manTempoAirspaceFragment;
    }
}
