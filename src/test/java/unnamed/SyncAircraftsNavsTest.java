package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.UserActivity;
import fr.alvatix.sdvfrnext.models.Aircraft;
import fr.alvatix.sdvfrnext.models.Navigation;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The aircraft and navigation sync engine against the server stand-in, its merge (what the
 * server changed, added or dropped comes to the device; a navigation keeps its aircraft) and its
 * retry back-off.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncAircraftsNavsTest {
    @ClassRule
    public static final TestRule server = ServerSession.server();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @After
    public void cancelTimers() {
        ServerSession.cancelTimers();
    }

    private static Aircraft aircraft(String registration) {
        Aircraft aircraft = new Aircraft();
        aircraft.setRegistration(registration);
        AircraftManager.updateOrders(aircraft, false);
        return aircraft;
    }

    private static void sync() throws InterruptedException {
        long before = System.currentTimeMillis();
        SynchronizationManager.synchronizeAircraftsNavs(false);
        ServerSession.idleUntil(() -> PrefsHelper.prefs.getLong("LAST_AIRCRAFTS_NAVS_SYNCH_TIMESTAMP", 0L) >= before
                && SynchronizationManager.aircraftsNavsStatus == SyncStatus.NONE);
    }

    private static List<String> registrations() {
        List<String> found = new ArrayList<>();
        for (Aircraft a : AircraftManager.loadAircrafts(false)) {
            // the default aircraft is there too when this test first loads AircraftManager
            if (!a.getRegistration().equals("F-HPBR")) found.add(a.getRegistration() + " v" + a.getVersion());
        }
        return found;
    }

    @Test
    public void serverChangesAdditionsAndRemovalsReachTheDevice() throws Exception {
        ServerSession.login();
        Aircraft kept = aircraft("F-GKQV");
        Aircraft dropped = aircraft("F-BXAB");
        sync();
        assertEquals(List.of("F-BXAB v1", "F-GKQV v1"), registrations());
        // the aircraft tab stays open while the next sync runs
        UserActivity tab = UserArea.open("menuUserActivityAircrafts");

        // meanwhile, another device of the account renames one, adds one, and deletes one
        JsonObject stored = ServerSession.stored("aircrafts-navigations.json");
        JsonObject aircrafts = stored.getAsJsonObject("aircrafts");
        JsonObject renamed = aircrafts.getAsJsonObject(kept.getLocalId());
        renamed.addProperty("registration", "F-GKQW");
        renamed.addProperty("version", 2);
        JsonObject added = renamed.deepCopy();
        added.addProperty("localId", "other-device-1");
        added.addProperty("id", "server-2");
        added.addProperty("registration", "F-HAAA");
        added.add("aircraftStations", new com.google.gson.JsonArray());
        aircrafts.add("other-device-1", added);
        aircrafts.remove(dropped.getLocalId());
        stored.getAsJsonArray("aircraftsDeleted").add(dropped.getLocalId());
        ServerSession.writeStored("aircrafts-navigations.json", stored);

        sync();
        assertEquals(List.of("F-GKQW v2", "F-HAAA v2"), registrations());
        // and its list follows the sync
        RecyclerView list = tab.findViewById(R.id.aircraftRecyclerView);
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        assertTrue(RouteFixture.texts(list).containsAll(List.of("F-GKQW", "F-HAAA")));
        assertFalse(RouteFixture.texts(list).contains("F-BXAB"));
    }

    /**
     * A route imported from a file and flown with the chosen aircraft: the server links it to that
     * aircraft, and the merge finds the aircraft by its server id, so the device takes the server's
     * version.
     */
    @Test
    public void importedNavigationKeepsItsAircraft() throws Exception {
        ServerSession.login();
        Aircraft flown = aircraft("F-GZBA");
        AircraftManager.saveDefaultAircraft(flown);
        File gpx = folder.newFile("lfpn-lfpb.gpx");
        Files.write(gpx.toPath(), ("<?xml version=\"1.0\"?>\n<gpx version=\"1.1\"><rte><name>LFPN LFPB</name>"
                + "<rtept lat=\"48.7519\" lon=\"2.1117\"><name>LFPN</name></rtept>"
                + "<rtept lat=\"48.9694\" lon=\"2.4414\"><name>LFPB</name></rtept></rte></gpx>\n").getBytes(StandardCharsets.UTF_8));
        UserArea.view(gpx);
        Dialog choice = ShadowDialog.getLatestDialog();
        UserArea.answer(0);
        // the import ends with its message
        ServerSession.idleUntil(() -> ShadowDialog.getLatestDialog() != choice);
        sync();

        Navigation navigation = imported();
        JsonObject stored = ServerSession.stored("aircrafts-navigations.json").getAsJsonObject("navigations").getAsJsonObject(navigation.getLocalId());
        assertEquals(flown.getLocalId(), stored.get("localAircraftId").getAsString());
        assertEquals(flown.getLocalId(), navigation.getLocalAircraftId());
        assertEquals(stored.get("version").getAsInt(), navigation.getVersion());
        // the unchanged route synced again keeps its version
        sync();
        assertEquals(navigation.getVersion(), imported().getVersion());
        // the next test's device starts with what the account holds
        ServerSession.writeStored("aircrafts-navigations.json", new JsonObject());
    }

    private static Navigation imported() {
        for (Navigation navigation : NavManager.loadNavigations(null, false)) {
            if (navigation.getTitle().equals("LFPN LFPB")) return navigation;
        }
        return null;
    }

    @Test
    public void retriesBackOffFrom15sTo120s() {
        SynchronizationManager.aircraftsNavsRetries = 0;
        ShadowLog.clear();
        for (int i = 0; i < 5; i++) {
            SynchronizationManager.requestAircraftsNavsSynchronization(false);
        }
        List<String> delays = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SynchronizationManager")) {
            if (item.msg.startsWith("startAircraftsNavsTimer = ")) {
                delays.add(item.msg.substring(26));
            }
        }
        assertEquals(List.of("15000", "30000", "60000", "120000", "120000"), delays);
        assertTrue(SynchronizationManager.aircraftsNavsStatus == SyncStatus.NONE);
    }
}
