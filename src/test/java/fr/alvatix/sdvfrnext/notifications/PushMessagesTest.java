package fr.alvatix.sdvfrnext.notifications;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import standin.server.StandinServer;
import unnamed.AppStorage;
import unnamed.PrefsHelper;

/** Jobs 84–86 and 88: push messages handed to the app's messaging service as Firebase hands them (an intent). */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {
    @ClassRule
    public static final TemporaryFolder folder = new TemporaryFolder();
    private static File data;
    private static StandinServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        data = StandinServer.makeData(folder.newFolder("data"));
        server = StandinServer.start(data, 0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The storage folder and preferences outlive the test: what it put there goes. */
    @After
    public void removeFiles() {
        File storage = AppStorage.getStorageDir().get(0);
        new File(storage, "report.pdf").delete();
        new File(storage, "overlays/glider.mbtiles").delete();
        new File(storage, "kept.mbtiles").delete();
        PrefsHelper.getEditor().remove("PREF_FIREBASE_TOKEN").commit();
    }

    /** A file the server stores for a push and the URL the push gives for it. */
    private static String stored(String name, byte[] content) throws Exception {
        File f = new File(data, "store/files/push-1/" + name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), content);
        return server.base() + "/api-server.example/files/push-1/" + name;
    }

    private static ServiceController<MyFirebaseMessagingService> deliver(Intent intent) throws InterruptedException {
        ServiceController<MyFirebaseMessagingService> service = Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        // the service stops itself once its background thread handled the intent
        idleUntil(() -> shadowOf(service.get()).isStoppedBySelf());
        return service;
    }

    private static void push(String... keyValues) throws InterruptedException {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT);
        for (int i = 0; i < keyValues.length; i += 2) {
            intent.putExtra(keyValues[i], keyValues[i + 1]);
        }
        deliver(intent);
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static List<Notification> notifications() {
        Context context = ApplicationProvider.getApplicationContext();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void flightReportReadyIsDownloadedAndNotified() throws Exception {
        byte[] pdf = "%PDF-1.4 report".getBytes();
        String url = stored("report.pdf", pdf);
        File storage = AppStorage.getStorageDir().get(0);
        // a name leading out of the storage folder is dropped
        push("sdvfr_code", "flight_record_ready_download", "sdvfr_type", "flight_record", "sdvfr_url", url, "sdvfr_filename", "../report.pdf");
        assertFalse(new File(storage.getParentFile(), "report.pdf").exists());
        assertTrue(notifications().isEmpty());

        push("sdvfr_code", "flight_record_ready_download", "sdvfr_type", "flight_record", "sdvfr_url", url, "sdvfr_filename", "report.pdf");
        assertArrayEquals(pdf, Files.readAllBytes(new File(storage, "report.pdf").toPath()));
        assertEquals(1, notifications().size());
        assertTrue(notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("report.pdf"));
    }

    @Test
    public void pushedMbtilesAreInstalledAsOverlay() throws Exception {
        byte[] tiles = "tiles".getBytes();
        String url = stored("glider.mbtiles", tiles);
        push("sdvfr_code", "mbtile_generator_install", "sdvfr_type", "overlays", "sdvfr_url", url, "sdvfr_filename", "glider.mbtiles");
        File installed = new File(AppStorage.getStorageDir().get(0), "overlays/glider.mbtiles");
        assertArrayEquals(tiles, Files.readAllBytes(installed.toPath()));
        assertEquals(1, notifications().size());
    }

    @Test
    public void pushedRemovalDeletesTheMbtiles() throws Exception {
        File maps = new File(AppStorage.getStorageDir().get(0), "maps");
        maps.mkdirs();
        File kept = new File(maps.getParentFile(), "kept.mbtiles");
        File removed = new File(maps, "old.mbtiles");
        Files.write(kept.toPath(), new byte[1]);
        Files.write(removed.toPath(), new byte[1]);
        push("sdvfr_code", "mbtile_generator_remove", "sdvfr_type", "maps", "sdvfr_filename", "../kept.mbtiles");
        push("sdvfr_code", "mbtile_generator_remove", "sdvfr_type", "maps", "sdvfr_filename", "old.mbtiles");
        assertTrue(kept.exists());
        assertFalse(removed.exists());
    }

    @Test
    public void refreshedTokenIsStoredForTheNextLogin() throws Exception {
        deliver(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra(FirebaseMessagingService.EXTRA_TOKEN, "token-2"));
        assertEquals("token-2", PrefsHelper.prefs.getString("PREF_FIREBASE_TOKEN", null));
    }
}
