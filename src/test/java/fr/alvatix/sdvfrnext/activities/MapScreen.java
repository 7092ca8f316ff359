package fr.alvatix.sdvfrnext.activities;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import androidx.test.core.app.ApplicationProvider;

import fr.alvatix.sdvfrnext.services.MainService;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraOptions;

import keystore.SoftwareAndroidKeyStore;

import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppStorage;
import unnamed.ClipboardUtils;
import unnamed.CoroutineUtils;
import unnamed.CompassSensor;
import unnamed.CredentialsManager;
import unnamed.HostSetting;
import unnamed.MapClickListener;
import unnamed.NavManager;
import unnamed.PrefsHelper;
import unnamed.ServerSession;

/**
 * The map screen as a user reaches it: logged in at the server stand-in, the region "france" installed as
 * the download leaves it (data, charts, elevation, unpacked style; PREF_REGIONS and PREF_INITIALIZED set),
 * then MainActivity started until its style has loaded. A test class takes its server from {@link #server}.
 */
public final class MapScreen {
    /** The map screen's tests share a sandbox of their own, so the other tests' leftover state does not reach them. */
    public static final String SANDBOX = "fr.alvatix.sdvfrnext.map";

    public static MainService service;
    private static ActivityController<MainActivity> current;

    /** For a test class, {@code @ClassRule public static final TestRule server = MapScreen.server();}: the stand-in in a folder of its own (ServerSession.data, ServerSession.server). */
    public static TestRule server() {
        return ServerSession.server();
    }

    /** Logs in, installs the region, starts MainActivity and waits for its style. */
    public static ActivityController<MainActivity> open() throws Exception {
        SoftwareAndroidKeyStore.install();
        // a phone that has had no fix yet (other tests of this run leave theirs)
        CompassSensor.location = new Location("");
        CompassSensor.lastLocation = CompassSensor.location;
        CompassSensor.history.clear();
        // the phone's own GPS as position source (other tests of this run choose others)
        PrefsHelper.getEditor().remove("PREF_LOCATION_PROVIDER").remove("PREF_LOCATION_SIMULATOR")
                .remove("PREF_EXTERNAL_SOURCE").remove("PREF_EXTERNAL_SOURCE_USE_LOCATION").commit();
        CredentialsManager.credentials.setEmail("pilot@example.com");
        CredentialsManager.credentials.setPassword("cumulus-1234");
        CredentialsManager.credentials.setToken(login());
        CredentialsManager.commit();
        File downloads = new File(ServerSession.data, "hosts/downloads.example/output");
        copy(new File(downloads, "sqlite/data/france.sqlite"), AppStorage.spatialDir);
        copy(new File(downloads, "sqlite/carto/france.mbtiles"), AppStorage.cartoDir);
        copy(new File(downloads, "sqlite/elevation/france.s3db"), AppStorage.elevationDir);
        copy(new File(downloads, "style/style.zip"), AppStorage.styleDir);
        CoroutineUtils.unzip(new File(AppStorage.styleDir, "style.zip"), AppStorage.styleDir);
        PrefsHelper.getEditor().putString("PREF_REGIONS", "france").putBoolean("PREF_INITIALIZED", true)
                .putBoolean("PREF_TERMS_READ", true).putString("PREF_LOCATION_PROVIDER", "LOCATION_PROVIDER_NATIVE").commit();
        // a new navigation with the default aircraft, as the app starts with (other tests of this run leave theirs)
        PrefsHelper.getEditor().remove("PREF_SESSION_NAVIGATION_JSON").commit();
        NavManager.reset(true);
        // the documents were checked just now: the map's 3-hour documents check stays out of these tests
        ClipboardUtils.lastRunTime = System.currentTimeMillis();
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        // the system runs the service the activity starts and hands its binder to the activity's connection
        Intent intent = null;
        for (Intent started : shadowOf(app).getAllStartedServices()) {
            if (started.getComponent().getClassName().equals(MainService.class.getName())) {
                intent = started;
            }
        }
        service = Robolectric.buildService(MainService.class, intent).create().startCommand(0, 1).get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
        controller.start().postCreate(null).resume().visible();
        long end = System.currentTimeMillis() + 20000;
        while (controller.get().mapView.getMapboxMap().getStyle() == null && System.currentTimeMillis() < end) {
            idle(10);
        }
        current = controller;
        if (controller.get().mapView.getMapboxMap().getStyle() == null) {
            throw new AssertionError("the style did not load");
        }
        return controller;
    }

    /** Leaves the map screen, as the tests' @After does: the activity stops its tile server and timers. */
    public static void close() {
        if (current != null) {
            current.pause().stop().destroy();
            service.onDestroy();
            current = null;
        }
    }

    /** Opens the map on Toussus-le-Noble (LFPN) and taps the airport, as the map's click listener gets it. */
    public static MainActivity tapAirport() throws Exception {
        MainActivity activity = open().get();
        Point lfpn = Point.fromLngLat(2.1117, 48.7519);
        activity.mapView.getMapboxMap().setCamera(new CameraOptions.Builder().center(lfpn).zoom(10.0).build());
        new MapClickListener(activity).onMapClick(lfpn);
        idle(50);
        return activity;
    }

    /** A GPS fix as the device's location manager delivers it to the service's native provider. */
    public static void fix(double lat, double lon, float speed, float bearing) throws InterruptedException {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAltitude(300);
        location.setSpeed(speed);
        location.setBearing(bearing);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) ApplicationProvider.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        // the provider asks for a fix a second at most
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Lets main-thread work run for the given milliseconds while background threads work. */
    public static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void copy(File file, File dir) throws Exception {
        Files.copy(file.toPath(), new File(dir, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    private static String login() throws Exception {
        HttpURLConnection login = (HttpURLConnection) new URL(HostSetting.url("https://api-server.example/api/security/login")).openConnection();
        login.setDoOutput(true);
        login.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = login.getOutputStream()) {
            out.write("{\"email\":\"pilot@example.com\",\"password\":\"cumulus-1234\"}".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = login.getInputStream()) {
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class).get("token").getAsString();
        }
    }
}
