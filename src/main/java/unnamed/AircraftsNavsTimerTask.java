package unnamed;

import java.util.TimerTask;

/**
 * The delayed aircraft and navigation sync that SynchronizationManager schedules.
 */
public final class AircraftsNavsTimerTask extends TimerTask {
    public final boolean force;

    public AircraftsNavsTimerTask(boolean force) {
        this.force = force;
    }

    @Override
    public final void run() {
        SynchronizationManager.synchronizeAircraftsNavs(force);
    }
}
