/*
 * Checks that the sync request pushes sent by the served backend make this device run the matching
 * syncs. Two logins with different tokens stand for two devices of one account. The second changes
 * an aircraft, a user waypoint and a trace and syncs each, and the backend records one push per
 * kind, addressed to the first token. The last-sync timestamps are then cleared and each recorded
 * push is replayed through Phone.push. SYNCHED tells which timestamp the push's sdvfr_code must
 * set.
 */
package fr.alvatix.sdvfrnext.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import fr.alvatix.sdvfrnext.models.Aircraft;
import fr.alvatix.sdvfrnext.models.Trace;
import fr.alvatix.sdvfrnext.models.TracePoint;
import fr.alvatix.sdvfrnext.models.UserWaypoint;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Phone;
import unnamed.AircraftManager;
import unnamed.FilterPrefs;
import unnamed.PrefsHelper;
import unnamed.ServerSession;
import unnamed.SynchronizationManager;
import unnamed.TraceRegistry;

/** The server's push messages have the device sync its traces, aircraft and navigations, and user waypoints. */
@RunWith(RobolectricTestRunner.class)
public class RemoteSyncPushTest {
    @ClassRule
    public static final TestRule server = ServerSession.server();

    /**
     * Maps each sdvfr_code to the preference its sync stamps; Map.of makes the map immutable.
     */
    private static final Map<String, String> SYNCHED = Map.of("synchronization_aircrafts_navs", "LAST_AIRCRAFTS_NAVS_SYNCH_TIMESTAMP",
            "synchronization_traces", "LAST_TRACES_SYNCH_TIMESTAMP", "synchronization_user_waypoints", "LAST_USER_WAYPOINTS_SYNCH_TIMESTAMP");

    @After
    public void cancelTimers() {
        ServerSession.cancelTimers();
        // The token is removed so the next case does not log in as other-phone.
        PrefsHelper.getEditor().remove("PREF_FIREBASE_TOKEN").commit();
    }

    /**
     * Builds one trace point; the time is in milliseconds since the epoch.
     */
    private static TracePoint point(double lat, double lon, long time) {
        TracePoint point = new TracePoint();
        point.setLat(lat);
        point.setLon(lon);
        point.setTimestamp(time);
        return point;
    }

    @Test
    public void pushedSyncRequestsRunTheSyncs() throws Exception {
        // this phone signs in with its messaging token
        PrefsHelper.getEditor().putString("PREF_FIREBASE_TOKEN", "this-phone").commit();
        // Logged in first, this-phone becomes the account's other device, to which the later
        // changes are pushed.
        ServerSession.login();
        // another device of the account changes its aircraft, waypoints and traces and syncs them:
        // the server pushes a sync request of each kind to this phone
        PrefsHelper.getEditor().putString("PREF_FIREBASE_TOKEN", "other-phone").commit();
        ServerSession.login();
        Aircraft aircraft = new Aircraft();
        aircraft.setRegistration("F-GKQV");
        AircraftManager.updateOrders(aircraft, false);
        SynchronizationManager.requestAircraftsNavsSynchronization(true);
        UserWaypoint waypoint = new UserWaypoint();
        waypoint.setName("Farm strip");
        waypoint.setLat(48.6);
        waypoint.setLon(2.3);
        FilterPrefs.insertWaypoint(waypoint, false, false);
        SynchronizationManager.requestUserWaypointsSynchronization(null, true);
        // Emptied so the trace holds only the two points below, 600 000 ms (ten minutes) apart.
        TraceRegistry.currentTrace.getTracePoints().clear();
        TraceRegistry.addPoint(point(49.096, 2.041, 1_700_000_000_000L));
        TraceRegistry.addPoint(point(48.970, 2.440, 1_700_000_600_000L));
        // Taken before closeTrace, so the sync gets this trace whatever currentTrace holds
        // afterwards.
        Trace trace = TraceRegistry.currentTrace;
        TraceRegistry.closeTrace();
        SynchronizationManager.requestTracesSynchronization(true, trace);
        // The syncs do not finish within these calls, so the case waits until all three pushes are
        // recorded.
        ServerSession.idleUntil(() -> ServerSession.server.pushes().size() == 3);
        assertTrue(ServerSession.stored("aircrafts-navigations.json").getAsJsonObject("aircrafts").has(aircraft.getLocalId()));

        List<JsonObject> pushes = ServerSession.server.pushes();
        assertEquals(3, pushes.size());
        // Both logins share these preferences, so the syncs above have already set them; once they
        // are cleared, a positive value below can only come from the replayed push.
        PrefsHelper.getEditor().remove("LAST_AIRCRAFTS_NAVS_SYNCH_TIMESTAMP").remove("LAST_USER_WAYPOINTS_SYNCH_TIMESTAMP")
                .remove("LAST_TRACES_SYNCH_TIMESTAMP").commit();
        for (JsonObject push : pushes) {
            assertEquals("this-phone", push.get("token").getAsString());
            Map<String, String> data = new HashMap<>();
            push.getAsJsonObject("data").entrySet().forEach(e -> data.put(e.getKey(), e.getValue().getAsString()));
            String synchedKey = SYNCHED.get(data.get("sdvfr_code"));
            Phone.push(data);
            ServerSession.idleUntil(() -> PrefsHelper.prefs.getLong(synchedKey, 0L) > 0L);
            // The code is the failure message, so a failure names the sync that did not run.
            assertTrue(data.get("sdvfr_code"), PrefsHelper.prefs.getLong(synchedKey, 0L) > 0L);
        }
    }
}
