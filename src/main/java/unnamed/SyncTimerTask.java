package unnamed;

import android.util.Log;

import fr.alvatix.sdvfrnext.models.Trace;

import java.util.TimerTask;

/**
 * The delayed trace sync (with its trace) or user waypoint sync (with its lock id) that
 * SynchronizationManager schedules.
 */
public final class SyncTimerTask extends TimerTask {
    public final boolean userWaypoints;
    public final boolean force;
    public final Trace trace;
    public final String lockId;

    public SyncTimerTask(boolean force, Trace trace) {
        this.userWaypoints = false;
        this.force = force;
        this.trace = trace;
        this.lockId = null;
    }

    public SyncTimerTask(String lockId, boolean force) {
        this.userWaypoints = true;
        this.force = force;
        this.trace = null;
        this.lockId = lockId;
    }

    @Override
    public final void run() {
        if (!userWaypoints) {
            SynchronizationManager.synchronizeTraces(force, trace);
            return;
        }
        // The lock may have changed hands while the timer ran: only its holder, or anyone when no
        // lock is held, goes on. The holder's sync ends its lock.
        String heldLockId = SynchronizationManager.userWaypointsLockId;
        if (heldLockId != null && !heldLockId.equals(lockId)) {
            Log.w("SynchronizationManager", "requestUserWaypointsSynchronization ignored due to lock #2");
            return;
        }
        SynchronizationManager.userWaypointsLockId = null;
        SynchronizationManager.synchronizeUserWaypoints(force);
    }
}
