package unnamed;

import android.view.View;
import android.widget.Button;

// Click listener for the traces filter, 'kind' selects the action:
//
// 0: pick the start date with the start date button
// 1: pick the end date with the end date button
// 2: clear TraceRegistry.entries and refresh the traces
// other: TraceRegistry.reset() and refresh the traces
public final class FilterClickListener2 implements View.OnClickListener {

    // Attributes
    // -------------------------------------------------------------------------

    public final TracesFragment fragment;
    public final int kind;

    // Constructor
    // -------------------------------------------------------------------------

    public FilterClickListener2(TracesFragment owner, int kind) {
        this.kind = kind;
        this.fragment = owner;
    }

    // Implement
    // -------------------------------------------------------------------------

    public final void onClick(View v) {
        // kind is fixed at construction; each button gets its own instance.
        switch (this.kind){
            case 0: {
                // A null button ends the click with an exception instead of opening the picker.
                Button btn = fragment.btnFilterTracesByStartDate;
                if (btn == null)
                {
                    Coroutines.throwUninitialized("btnFilterTracesByStartDate");
                    throw null;
                }
                // The picker is handed the button and the current start date.
                fragment.showDatePicker(btn, fragment.startDate);
                return;
            }
            case 1: {
                Button btn = fragment.btnFilterTracesByEndDate;
                if (btn == null)
                {
                    Coroutines.throwUninitialized("btnFilterTracesByEndDate");
                    throw null;
                }
                fragment.showDatePicker(btn, fragment.endDate);
                return;
            }
            case 2: {
                // Clears only the entries list, unlike the default case, which calls
                // TraceRegistry.reset().
                TraceRegistry.entries.clear();
                fragment.refreshTraces();
                return;
            }
            default: {
                TraceRegistry.reset();
                fragment.refreshTraces();
                return;
            }
        }
    }
}
