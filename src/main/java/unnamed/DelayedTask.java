/*
 * Timer task whose mode selects one of three jobs, each of which ends by posting work to a
 * Handler. Mode 0 repopulates an account fragment's dynamic and sync rows. Mode 1 applies edited
 * text as the document filter and then asks the documents fragment to refresh, while other modes
 * hand edited text to a TaskRunner on the airspace fragment's handler.
 */
package unnamed;

import android.os.Handler;
import android.text.Editable;

import java.util.List;
import java.util.TimerTask;

public final class DelayedTask extends TimerTask {

    public final int mode;
    public final Object first;
    public final Object second;

    public DelayedTask(Object first, int mode, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        Object second = this.second;
        Object first = this.first;
        // first and second hold different types in each mode, so whoever constructs the task must
        // pair them as the casts below expect, or run throws ClassCastException.
        switch (mode) {
            case 0: {
                Handler handler = (Handler) first;
                AccountFragment fragment = (AccountFragment) second;
                handler.post(() -> {
                    fragment.populateDynamicRows();
                    fragment.populateSyncRows();
                });
                break;
            }
            case 1: {
                List list = DocumentManager.currentTree;
                Editable editable = (Editable) first;
                String filterText = String.valueOf(editable);
                // The filter is set on the timer thread before posting. ViewStateUpdater with mode
                // 3 falls to its default branch and calls refreshList.
                DocumentManager.setFilter(filterText);
                DocumentsFragment fragment = (DocumentsFragment) second;
                fragment.handler.post(new ViewStateUpdater(fragment, 3));
                break;
            }
            default: {
                ManTempoAirspaceFragment fragment = (ManTempoAirspaceFragment) first;
                Handler handler = fragment.mainHandler;
                Editable editable = (Editable) second;
                handler.post(new TaskRunner(editable, 23, fragment));
            }
        }
    }
}
