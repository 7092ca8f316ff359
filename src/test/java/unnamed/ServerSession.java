package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.function.BooleanSupplier;

import keystore.SoftwareAndroidKeyStore;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.rules.ExternalResource;
import org.junit.rules.RuleChain;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestRule;

import standin.server.StandinServer;

/** For the sync tests: the server stand-in, a device logged in to it, and what the server stored. */
public final class ServerSession {
    public static final String EMAIL = "pilot@example.com";
    public static File data;
    public static StandinServer server;

    public static void start(File folder) throws Exception {
        data = StandinServer.makeData(folder);
        server = StandinServer.start(data, 0);
        System.setProperty(HostSetting.PROPERTY, server.base());
    }

    public static void stop() {
        System.clearProperty(HostSetting.PROPERTY);
        server.stop();
    }

    /** For a test class, {@code @ClassRule public static final TestRule server = ServerSession.server();}: start, then stop, in a folder of its own. */
    public static TestRule server() {
        TemporaryFolder folder = new TemporaryFolder();
        return RuleChain.outerRule(folder).around(new ExternalResource() {
            @Override
            protected void before() throws Throwable {
                start(folder.newFolder("data"));
            }

            @Override
            protected void after() {
                stop();
            }
        });
    }

    /** A fresh user database and idle sync channels, then the login screen's own login call. */
    public static void login() throws Exception {
        SoftwareAndroidKeyStore.install();
        LoaderType.database = null;
        SynchronizationManager.userWaypointsLockId = null;
        SynchronizationManager.aircraftsNavsRetries = 0;
        // the preferences outlive a test: no sync has run yet on this device
        PrefsHelper.getEditor().remove("LAST_AIRCRAFTS_NAVS_SYNCH_TIMESTAMP").remove("LAST_USER_WAYPOINTS_SYNCH_TIMESTAMP")
                .remove("LAST_TRACES_SYNCH_TIMESTAMP").commit();
        Settings.Secure.putString(ApplicationProvider.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        AuthResult login = (AuthResult) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> SuspendTask.INSTANCE.runLogin(EMAIL, "cumulus-1234", continuation));
        assertEquals(200, login.getCode());
    }

    /** The region data the start downloads, opened as the map screen opens it (trace points take their ground elevation from it). */
    public static void openRegionData(File data) throws Exception {
        File region = new File(data, "hosts/downloads.example/output/sqlite");
        Files.copy(new File(region, "data/france.sqlite").toPath(), new File(AppStorage.spatialDir, "france.sqlite").toPath(), StandardCopyOption.REPLACE_EXISTING);
        Files.copy(new File(region, "elevation/france.s3db").toPath(), new File(AppStorage.elevationDir, "france.s3db").toPath(), StandardCopyOption.REPLACE_EXISTING);
        DatabaseManager.openDatabases();
    }

    /** The account's file under the server's store, e.g. "user-waypoints.json". */
    public static JsonObject stored(String file) throws Exception {
        return stored(data, file);
    }

    /** The same, for the server whose data folder is given. */
    public static JsonObject stored(File data, String file) throws Exception {
        byte[] h = MessageDigest.getInstance("SHA-256").digest(EMAIL.getBytes(StandardCharsets.UTF_8));
        File f = new File(data, "store/accounts/" + HexFormat.of().formatHex(h, 0, 12) + "/" + file);
        return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public static void writeStored(String file, JsonObject content) throws Exception {
        byte[] h = MessageDigest.getInstance("SHA-256").digest(EMAIL.getBytes(StandardCharsets.UTF_8));
        Files.write(new File(data, "store/accounts/" + HexFormat.of().formatHex(h, 0, 12) + "/" + file).toPath(), content.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Lets main-thread steps run while the background work goes on, up to 20 s. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void cancelTimers() {
        SynchronizationManager.aircraftsNavsTimer.cancel();
        SynchronizationManager.userWaypointsTimer.cancel();
        SynchronizationManager.tracesTimer.cancel();
    }
}
