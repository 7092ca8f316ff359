/*
 * When kind is 0, a click requests the aircrafts/navs, user waypoints and traces synchronizations
 * from SynchronizationManager, in that order and each with a true flag. Any other kind makes the
 * click do nothing.
 */
package unnamed;

import android.view.View;

public final class ConfigClickListener implements View.OnClickListener {
    public final int kind;

    private final void handleClick(View view) {}

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TracesFragment status = SynchronizationManager.syncStatus;
                SynchronizationManager.requestAircraftsNavsSynchronization(true);
                SynchronizationManager.requestUserWaypointsSynchronization(null, true);
                SynchronizationManager.requestTracesSynchronization(true, null);
                return;
            default:
                return;
        }
    }

    public ConfigClickListener(int i) {
        this.kind = i;
    }
}
