/*
 * Dialog button handler whose which field picks the action. 0 runs a task under a progress dialog
 * for the LogFragment. Any other value reads the selected index from a view tag and reloads the
 * log.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

public final class ConfirmClickListener2 implements DialogInterface.OnClickListener {
    public final int which;
    public final LogFragment owner;

    public ConfirmClickListener2(int i, LogFragment logFragment) {
        this.which = i;
        this.owner = logFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.which;
        LogFragment logFragment = this.owner;
        switch (i2) {
            case 0:
                dialogInterface.getClass();
                LoaderType.runWithProgressDialog(logFragment.requireContext(), new SwitchTask(7, logFragment), new LogRefresher(1, logFragment), true);
                return;
            default:
                dialogInterface.getClass();
                View view = logFragment.tagView;
                // The tag must be an Integer: null fails the getClass check, and any other type
                // throws ClassCastException.
                Object tag = view.getTag();
                ((Integer) tag).getClass();
                NavManager.selectedIndex = (Integer) tag;
                logFragment.refreshLog(false);
                return;
        }
    }
}
