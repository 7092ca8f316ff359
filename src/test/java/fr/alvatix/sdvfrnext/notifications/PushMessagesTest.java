/*
 * Feeds push data maps to Phone.push as the messaging service would receive them. It then checks
 * the files left in the first storage directory and the notifications recorded by Robolectric's
 * NotificationManager shadow. The flight report case replays the push the served backend records
 * after an export request. The mbtiles cases build the map from push's key/value pairs, after
 * stored has placed the downloadable file under the server's data folder. The report and removal
 * cases also check that a name climbing out of its target folder with ../ is ignored.
 */
package fr.alvatix.sdvfrnext.notifications;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;

import fr.alvatix.sdvfrnext.models.FlightReport;
import fr.alvatix.sdvfrnext.models.Navigation;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

import start.Phone;
import unnamed.AppStorage;
import unnamed.PrefsHelper;
import unnamed.ServerSession;
import unnamed.SuspendTaskRunnerKt;

/** Push messages reach the app's messaging service through the served Firebase Messaging, as the push system delivers them. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {
    /**
     * A class rule, so one server session wraps all cases of the class; the cases reach the server
     * itself through ServerSession.server.
     */
    @ClassRule
    public static final TestRule server = ServerSession.server();

    /** The storage folder and preferences outlive the test: what it put there goes. */
    @After
    public void removeFiles() {
        File storage = AppStorage.getStorageDir().get(0);
        // The report's name comes from the push, so every file with the flight-report_ prefix is
        // deleted.
        for (String name : storage.list((dir, name) -> name.startsWith("flight-report_"))) {
            new File(storage, name).delete();
        }
        // Files the install and removal cases write outside that prefix; kept.mbtiles is the one
        // the removal case expects to survive.
        new File(storage, "overlays/glider.mbtiles").delete();
        new File(storage, "kept.mbtiles").delete();
        // commit() writes synchronously, so the next case starts without a token.
        PrefsHelper.getEditor().remove("PREF_FIREBASE_TOKEN").commit();
    }

    /** A file the server stores for a push and the URL the push gives for it. */
    private static String stored(String name, byte[] content) throws Exception {
        // The folder and the returned URL share files/push-1/<name>, which pairs the stored bytes
        // with the URL the push carries.
        File f = new File(ServerSession.data, "store/files/push-1/" + name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), content);
        return ServerSession.server.base() + "/api-server.example/files/push-1/" + name;
    }

    /**
     * Reads the arguments as key, value pairs: push("a", "1", "b", "2") gives {a=1, b=2}; a
     * repeated key keeps its last value, and an odd count throws ArrayIndexOutOfBoundsException at
     * the last key.
     */
    private static void push(String... keyValues) throws InterruptedException {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            data.put(keyValues[i], keyValues[i + 1]);
        }
        Phone.push(data);
    }

    /**
     * Queried anew on each call, so the list holds every notification posted so far in this case.
     */
    private static List<Notification> notifications() {
        Context context = ApplicationProvider.getApplicationContext();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void flightReportReadyIsDownloadedAndNotified() throws Exception {
        // the device signs in with its messaging token and asks for a flight report; the server
        // makes it and pushes its link to that token
        PrefsHelper.getEditor().putString("PREF_FIREBASE_TOKEN", "phone-token").commit();
        ServerSession.login();
        FlightReport report = new FlightReport();
        report.setNavigation(new Navigation());
        // runBlocking drives the suspend exportFlightReport from Java by handing it the lambda's
        // continuation; its untyped result is cast back to the Retrofit response.
        Response<?> asked = (Response<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> SuspendTaskRunnerKt.exportFlightReport(report, continuation));
        // 202 Accepted: the report itself comes only through the push read next.
        assertEquals(202, asked.code());
        List<JsonObject> pushes = ServerSession.server.pushes();
        JsonObject sent = pushes.get(pushes.size() - 1);
        assertEquals("phone-token", sent.get("token").getAsString());
        Map<String, String> data = new HashMap<>();
        // Phone.push takes string values, so the JSON data object is flattened into a map.
        sent.getAsJsonObject("data").entrySet().forEach(e -> data.put(e.getKey(), e.getValue().getAsString()));
        String name = data.get("sdvfr_filename");
        File storage = AppStorage.getStorageDir().get(0);

        // a name leading out of the storage folder is dropped
        Map<String, String> outside = new HashMap<>(data);
        // A copy of the real push whose name, resolved against storage, points into its parent
        // folder.
        outside.put("sdvfr_filename", "../" + name);
        Phone.push(outside);
        assertFalse(new File(storage.getParentFile(), name).exists());
        // The rejected push posts nothing, which also keeps the count below at exactly one.
        assertTrue(notifications().isEmpty());

        Phone.push(data);
        byte[] pdf = Files.readAllBytes(new File(storage, name).toPath());
        // The first five bytes must be the %PDF- header that every PDF file starts with.
        assertTrue(new String(pdf, 0, 5).equals("%PDF-"));
        assertEquals(1, notifications().size());
        assertTrue(notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains(name));
    }

    @Test
    public void pushedMbtilesAreInstalledAsOverlay() throws Exception {
        byte[] tiles = "tiles".getBytes();
        String url = stored("glider.mbtiles", tiles);
        push("sdvfr_code", "mbtile_generator_install", "sdvfr_type", "overlays", "sdvfr_url", url, "sdvfr_filename", "glider.mbtiles");
        // sdvfr_type names the subfolder of the storage directory, here overlays.
        File installed = new File(AppStorage.getStorageDir().get(0), "overlays/glider.mbtiles");
        assertArrayEquals(tiles, Files.readAllBytes(installed.toPath()));
        assertEquals(1, notifications().size());
    }

    @Test
    public void pushedRemovalDeletesTheMbtiles() throws Exception {
        File maps = new File(AppStorage.getStorageDir().get(0), "maps");
        maps.mkdirs();
        // kept.mbtiles sits one level above maps, which is where ../kept.mbtiles resolved against
        // maps lands.
        File kept = new File(maps.getParentFile(), "kept.mbtiles");
        File removed = new File(maps, "old.mbtiles");
        Files.write(kept.toPath(), new byte[1]);
        Files.write(removed.toPath(), new byte[1]);
        // This removal climbs out of maps and must leave kept.mbtiles alone, while the next one
        // deletes old.mbtiles.
        push("sdvfr_code", "mbtile_generator_remove", "sdvfr_type", "maps", "sdvfr_filename", "../kept.mbtiles");
        push("sdvfr_code", "mbtile_generator_remove", "sdvfr_type", "maps", "sdvfr_filename", "old.mbtiles");
        assertTrue(kept.exists());
        assertFalse(removed.exists());
    }

    @Test
    public void refreshedTokenIsStoredForTheNextLogin() throws Exception {
        // The new token must land under PREF_FIREBASE_TOKEN, the key the report case sets before
        // logging in.
        Phone.newToken("token-2");
        assertEquals("token-2", PrefsHelper.prefs.getString("PREF_FIREBASE_TOKEN", null));
    }
}
