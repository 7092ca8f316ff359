package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.UserActivity;
import fr.alvatix.sdvfrnext.models.UserWaypoint;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The user waypoint sync under its lock. While the list screen holds the lock, a sync asked
 * for by anyone else is ignored; the holder's timer releases it and syncs (A13, MultiCaseContinuation
 * kind 2), after which the server and the device hold the same waypoint.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncUserWaypointsTest {
    @ClassRule
    public static final TestRule server = ServerSession.server();

    @After
    public void cancelTimers() {
        ServerSession.cancelTimers();
    }

    @Test
    public void lockHolderSyncsAndServerAndDeviceAgree() throws Exception {
        ServerSession.login();
        // the waypoint tab stays open while the sync runs
        UserActivity tab = UserArea.open("menuUserActivityUserWaypoints");
        String lock = SynchronizationManager.acquireUserWaypointsLock();
        assertNull(SynchronizationManager.acquireUserWaypointsLock());
        UserWaypoint waypoint = new UserWaypoint();
        waypoint.setName("Farm strip");
        waypoint.setLat(48.6);
        waypoint.setLon(2.3);
        FilterPrefs.insertWaypoint(waypoint, false, false);

        SynchronizationManager.requestUserWaypointsSynchronization(null, true);
        assertEquals(0L, PrefsHelper.prefs.getLong("LAST_USER_WAYPOINTS_SYNCH_TIMESTAMP", 0L));
        SynchronizationManager.requestUserWaypointsSynchronization(lock, false);
        // the holder's timer fires (15 s in the app)
        new SyncTimerTask(lock, false).run();
        assertNull(SynchronizationManager.userWaypointsLockId);
        ServerSession.idleUntil(() -> PrefsHelper.prefs.getLong("LAST_USER_WAYPOINTS_SYNCH_TIMESTAMP", 0L) != 0L
                && SynchronizationManager.userWaypointsStatus == SyncStatus.NONE);

        JsonObject stored = ServerSession.stored("user-waypoints.json").getAsJsonObject("userWaypoints").getAsJsonObject(waypoint.getLocalId());
        assertEquals("Farm strip", stored.get("name").getAsString());
        // and its list follows the sync
        RecyclerView list = tab.findViewById(R.id.uwRecyclerView);
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        assertTrue(RouteFixture.texts(list).contains("Farm strip"));
        FilterPrefs.refresh(true);
        assertEquals(1, FilterPrefs.userWaypoints.size());
        assertEquals(stored.get("id").getAsString(), FilterPrefs.userWaypoints.get(0).getId());
        assertEquals(stored.get("version").getAsInt(), FilterPrefs.userWaypoints.get(0).getVersion());
    }
}
