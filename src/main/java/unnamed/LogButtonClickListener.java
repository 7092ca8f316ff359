/*
 * Handles clicks for a LogFragment. Action 0 opens a LogDialog bound to that fragment. Any other
 * action changes the stored log font delta by one step and then refreshes the log.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import fr.alvatix.sdvfrnext.R;

public final class LogButtonClickListener implements View.OnClickListener {
    public final int action;
    public final LogFragment host;

    public LogButtonClickListener(int action, LogFragment host) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        LogFragment host = this.host;
        switch (action) {
            case 0:
                LogDialog logDialog = new LogDialog();
                logDialog.host = host;
                // Attached through the child fragment manager, so the dialog's lifetime follows
                // the host fragment.
                logDialog.show(host.getChildFragmentManager(), "LogDialog");
                return;
            default:
                // The estimate-time header shrinks the log font, the other control enlarges it
                boolean decrease = view.getId() == R.id.lblReportHeaderEstimateTime;
                int currentDelta = PrefsHelper.prefs.getInt("PREF_LOG_DELTA_FONT", 0);
                SharedPreferences.Editor editor = PrefsHelper.getEditor();
                // For example, a stored 0 becomes -1 on the estimate-time header and 1 on any
                // other view; the value has no bound here.
                editor.putInt("PREF_LOG_DELTA_FONT", currentDelta + (decrease ? -1 : 1));
                // commit writes synchronously, so refreshLog reads the new delta.
                editor.commit();
                host.refreshLog(false);
                return;
        }
    }
}
