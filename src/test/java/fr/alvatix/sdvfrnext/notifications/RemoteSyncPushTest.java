package fr.alvatix.sdvfrnext.notifications;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;

import fr.alvatix.sdvfrnext.models.Aircraft;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import unnamed.AircraftManager;
import unnamed.PrefsHelper;
import unnamed.ServerSession;

/** Job 87: the server's push messages have the device sync its traces, aircraft and navigations, and user waypoints. */
@RunWith(RobolectricTestRunner.class)
public class RemoteSyncPushTest {
    @ClassRule
    public static final TestRule server = ServerSession.server();

    @After
    public void cancelTimers() {
        ServerSession.cancelTimers();
    }

    private static void push(String code, String synchedKey) throws Exception {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("sdvfr_code", code);
        ServiceController<MyFirebaseMessagingService> service = Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        ServerSession.idleUntil(() -> shadowOf(service.get()).isStoppedBySelf() && PrefsHelper.prefs.getLong(synchedKey, 0L) > 0L);
        assertTrue(code, PrefsHelper.prefs.getLong(synchedKey, 0L) > 0L);
    }

    @Test
    public void pushedSyncRequestsRunTheSyncs() throws Exception {
        ServerSession.login();
        Aircraft aircraft = new Aircraft();
        aircraft.setRegistration("F-GKQV");
        AircraftManager.updateOrders(aircraft, false);

        push("synchronization_aircrafts_navs", "LAST_AIRCRAFTS_NAVS_SYNCH_TIMESTAMP");
        assertTrue(ServerSession.stored("aircrafts-navigations.json").getAsJsonObject("aircrafts").has(aircraft.getLocalId()));
        push("synchronization_traces", "LAST_TRACES_SYNCH_TIMESTAMP");
        push("synchronization_user_waypoints", "LAST_USER_WAYPOINTS_SYNCH_TIMESTAMP");
    }
}
