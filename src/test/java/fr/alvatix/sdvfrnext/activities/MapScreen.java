package fr.alvatix.sdvfrnext.activities;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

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

import keystore.SoftwareAndroidKeyStore;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandinServer;
import unnamed.AppStorage;
import unnamed.CoroutineUtils;
import unnamed.CredentialsManager;
import unnamed.HostSetting;
import unnamed.PrefsHelper;

/**
 * The map screen as a user reaches it: logged in at the server stand-in, the region "france" installed as
 * the download leaves it (data, charts, elevation, unpacked style; PREF_REGIONS and PREF_INITIALIZED set),
 * then MainActivity started until its style has loaded. Call {@link #serve} once per test class.
 */
public final class MapScreen {
    public static File data;
    public static StandinServer server;
    public static MainService service;

    /** Makes the stand-in data and starts the server the app's hosts point at. */
    public static void serve(File folder) throws Exception {
        data = StandinServer.makeData(folder);
        server = StandinServer.start(data, 0);
        System.setProperty(HostSetting.PROPERTY, server.base());
    }

    public static void stop() {
        System.clearProperty(HostSetting.PROPERTY);
        server.stop();
    }

    /** Logs in, installs the region, starts MainActivity and waits for its style. */
    public static ActivityController<MainActivity> open() throws Exception {
        SoftwareAndroidKeyStore.install();
        CredentialsManager.credentials.setEmail("pilot@example.com");
        CredentialsManager.credentials.setPassword("cumulus-1234");
        CredentialsManager.credentials.setToken(login());
        CredentialsManager.commit();
        File downloads = new File(data, "hosts/downloads.example/output");
        copy(new File(downloads, "sqlite/data/france.sqlite"), AppStorage.spatialDir);
        copy(new File(downloads, "sqlite/carto/france.mbtiles"), AppStorage.cartoDir);
        copy(new File(downloads, "sqlite/elevation/france.s3db"), AppStorage.elevationDir);
        copy(new File(downloads, "style/style.zip"), AppStorage.styleDir);
        CoroutineUtils.unzip(new File(AppStorage.styleDir, "style.zip"), AppStorage.styleDir);
        PrefsHelper.getEditor().putString("PREF_REGIONS", "france").putBoolean("PREF_INITIALIZED", true)
                .putBoolean("PREF_TERMS_READ", true).commit();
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
        if (controller.get().mapView.getMapboxMap().getStyle() == null) {
            throw new AssertionError("the style did not load");
        }
        return controller;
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
