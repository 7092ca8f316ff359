/*
 * Confirm-button handler for a dialog: it calls NavManager.updateTimes for the stored position
 * with true, then asks the LogFragment to refresh its log with false.
 */
package unnamed;

import android.content.DialogInterface;

import fr.alvatix.sdvfrnext.models.Navigation;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int position;
    public final LogFragment dialog;

    public ConfirmClickListener(int position, LogFragment dialog) {
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.getClass();
        Navigation nav = NavManager.navigation;
        NavManager.updateTimes(this.position, true);
        // The refresh runs after the update so the log redraws from the updated times.
        this.dialog.refreshLog(false);
    }
}
