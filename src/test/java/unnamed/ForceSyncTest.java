/*
 * Signs in once per test against a server that a class rule keeps for the whole class. The tests
 * create records through the app's own managers and run the account page's force sync, then
 * compare the server's stored JSON with the device. The forceSync helper waits until all three
 * last-sync timestamps have reached the moment of the click and all three sync statuses are back
 * to NONE. After each test the sync timers are cancelled so they do not run into the next one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import androidx.room.util.DBUtil;

import com.google.gson.JsonObject;

import fr.alvatix.sdvfrnext.models.Aircraft;
import fr.alvatix.sdvfrnext.models.AircraftStation;
import fr.alvatix.sdvfrnext.models.Navigation;
import fr.alvatix.sdvfrnext.models.NavigationStation;
import fr.alvatix.sdvfrnext.models.Trace;
import fr.alvatix.sdvfrnext.models.TracePoint;
import fr.alvatix.sdvfrnext.models.UserWaypoint;

import java.util.List;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The account page's force sync (ConfigClickListener kind 0) sends the device's aircraft,
 * navigation and user waypoint to the server stand-in; afterwards the server's store and the user
 * database agree, server ids included. A trace still waiting for its upload goes too.
 */
@RunWith(RobolectricTestRunner.class)
public class ForceSyncTest {
    @ClassRule
    public static final TestRule server = ServerSession.server();

    @After
    public void cancelTimers() {
        ServerSession.cancelTimers();
    }

    @Test
    public void forceSyncLeavesServerAndDeviceAgreeing() throws Exception {
        ServerSession.login();
        Aircraft aircraft = new Aircraft();
        aircraft.setRegistration("F-GKQV");
        AircraftStation pilot = new AircraftStation();
        pilot.setName("Pilot");
        aircraft.getAircraftStations().add(pilot);
        // The aircraft is saved first so it and its station have local ids, which the navigation
        // and its station refer to before any server id exists.
        AircraftManager.updateOrders(aircraft, false);
        Navigation navigation = new Navigation();
        navigation.setTitle("LFPN-LFPB");
        navigation.setLocalAircraftId(aircraft.getLocalId());
        NavigationStation station = new NavigationStation();
        station.setLocalAircraftStationId(pilot.getLocalId());
        station.setValue(80);
        navigation.getNavigationStations().add(station);
        NavManager.saveNavigation(navigation, false, false);
        UserWaypoint waypoint = new UserWaypoint();
        waypoint.setName("Farm strip");
        waypoint.setLat(48.6);
        waypoint.setLon(2.3);
        FilterPrefs.insertWaypoint(waypoint, false, false);

        forceSync();

        // The server keys each record by the device's local id and gives it its own id; after the
        // sync the device must hold that same id and version.
        JsonObject stored = ServerSession.stored("aircrafts-navigations.json");
        JsonObject serverAircraft = stored.getAsJsonObject("aircrafts").getAsJsonObject(aircraft.getLocalId());
        Aircraft local = AircraftManager.findAircraft(aircraft.getLocalId());
        assertEquals(serverAircraft.get("id").getAsString(), local.getId());
        assertEquals(serverAircraft.get("version").getAsInt(), local.getVersion());
        JsonObject serverNavigation = stored.getAsJsonObject("navigations").getAsJsonObject(navigation.getLocalId());
        Navigation localNavigation = NavManager.loadNavigations(null, false).get(0);
        assertEquals(serverNavigation.get("id").getAsString(), localNavigation.getId());
        // A version still at zero would mean the navigation never came back from the server.
        assertNotEquals(0, localNavigation.getVersion());
        // The station's value of 80 must survive the round trip unchanged.
        assertEquals(80, localNavigation.getNavigationStations().get(0).getValue(), 0);

        JsonObject serverWaypoint = ServerSession.stored("user-waypoints.json").getAsJsonObject("userWaypoints").getAsJsonObject(waypoint.getLocalId());
        assertEquals("Farm strip", serverWaypoint.get("name").getAsString());
        // Reloading with refresh(true) makes userWaypoints show the server id the sync wrote to
        // the database.
        FilterPrefs.refresh(true);
        assertEquals(serverWaypoint.get("id").getAsString(), FilterPrefs.userWaypoints.get(0).getId());
    }

    /** A trace closed just before, whose upload waits on its 15 s timer, goes with the force sync. */
    @Test
    public void forceSyncSendsTheTraceWaitingForItsUpload() throws Exception {
        ServerSession.login();
        ServerSession.openRegionData(ServerSession.data);
        // The points are cleared so the trace holds exactly the three added here.
        TraceRegistry.currentTrace.getTracePoints().clear();
        for (int i = 0; i < 3; i++) {
            TracePoint point = new TracePoint();
            point.setLat(48.75 + i * 0.05);
            point.setLon(2.11);
            // Three points 0.05° of latitude apart, one minute apart from a fixed start time.
            point.setTimestamp(1_700_000_000_000L + i * 60_000L);
            point.setLocalTraceId(TraceRegistry.currentTrace.getLocalId());
            TraceRegistry.addPoint(point);
        }
        Trace trace = TraceRegistry.currentTrace;
        TraceRegistry.closeTrace();
        // The test waits until all three points are stored locally, so the force sync sends the
        // trace before its 15 s upload timer does.
        ServerSession.idleUntil(() -> SyncTracesTest.storedPoints(trace) == 3);

        forceSync();

        JsonObject stored = ServerSession.stored("traces.json").getAsJsonObject("traces").getAsJsonObject(trace.getLocalId());
        assertEquals(3, stored.getAsJsonArray("tracePoints").size());
        Aggregator dao = LoaderType.TYPE_7.getDatabase().traceDao();
        // In Room's performBlocking the flags read true for read-only and false for no
        // transaction; the result is the list of traces read through the trace DAO.
        List<Trace> synced = (List<Trace>) DBUtil.performBlocking(dao.database, true, false, new DaoDispatcher(17));
        assertEquals(trace.getLocalId(), synced.get(0).getLocalId());
        // The synced trace must carry the id the server gave it.
        assertEquals(stored.get("id").getAsString(), synced.get(0).getId());
    }

    /** The force sync button of the user area, until its three syncs have ended. */
    private static void forceSync() throws Exception {
        // The time is taken before the click, so each sync that ends afterwards writes a timestamp
        // at least this large.
        long before = System.currentTimeMillis();
        // The listener is called with a null view, acting as a click on the force sync button.
        new ConfigClickListener(0).onClick(null);
        ServerSession.idleUntil(() -> PrefsHelper.prefs.getLong("LAST_AIRCRAFTS_NAVS_SYNCH_TIMESTAMP", 0L) >= before
                && PrefsHelper.prefs.getLong("LAST_USER_WAYPOINTS_SYNCH_TIMESTAMP", 0L) >= before
                && PrefsHelper.prefs.getLong("LAST_TRACES_SYNCH_TIMESTAMP", 0L) >= before
                && SynchronizationManager.aircraftsNavsStatus == SyncStatus.NONE
                && SynchronizationManager.userWaypointsStatus == SyncStatus.NONE
                && SynchronizationManager.tracesStatus == SyncStatus.NONE);
    }
}
