package unnamed;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mapbox.geojson.Point;

import androidx.test.core.app.ApplicationProvider;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.NavActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import standin.server.TestServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The route the navigation jobs' tests plan on: the stand-in's France data installed where the app's
 * update puts it (region, elevation), then three points built with NavManager as the map's menus do:
 * Toussus (LFPN), Pontoise (PON), Le Bourget (LFPB). The feeds (winds, weather, NOTAMs) come from the
 * server stand-in.
 */
public final class RouteFixture {
    /**
     * The route tests' own sandbox (a package name no class bears, given as instrumentedPackages):
     * there the app's statics (user database, default aircraft, open region databases, API clients)
     * are those these tests set up, whatever other tests of the run did to theirs.
     */
    public static final String SANDBOX = "fr.alvatix.sdvfrnext.route";


    /** Installs the region files (once per JVM: the app keeps its open databases) and builds the route. */
    static void install() throws Exception {
        server();
        keystore.SoftwareAndroidKeyStore.install();
        // the settings as on a fresh install (other tests of this JVM may have changed them)
        PrefsHelper.getEditor().clear().commit();
        if (DatabaseManager.spatialDatabases.isEmpty()) {
            File host = new File(server(), "hosts/downloads.example/output/sqlite");
            Files.copy(new File(host, "data/france.sqlite").toPath(), new File(AppStorage.spatialDir, "france.sqlite").toPath(), StandardCopyOption.REPLACE_EXISTING);
            Files.copy(new File(host, "elevation/france.s3db").toPath(), new File(AppStorage.elevationDir, "france.s3db").toPath(), StandardCopyOption.REPLACE_EXISTING);
            DatabaseManager.openDatabases();
            // the dynamic feeds (winds, METAR, NOTAMs) as the app's timer fetches them
            DataManager.updateSources(true);
        }
        NavManager.reset(true);
        NavManager.addPoint(Point.fromLngLat(2.1117, 48.7519));
        NavManager.addPoint(Point.fromLngLat(2.0336, 49.0964));
        NavManager.addPoint(Point.fromLngLat(2.4414, 48.9694));
        NavManager.renamePoint(0, "LFPN");
        NavManager.renamePoint(1, "PON");
        NavManager.renamePoint(2, "LFPB");
        NavManager.setPointAltitude(1, 2500, true);
        NavManager.recalculate();
        // the title the title field's button makes from the route: "LFPN LFPB"
        NavManager.updateTitle();
    }


    /** The run's server stand-in (its data folder), the app's hosts pointed at it. */
    public static File server() throws Exception {
        return TestServer.start();
    }

    /** The push messages the server sent so far, oldest first. */
    static List<JsonObject> pushes() throws Exception {
        List<JsonObject> pushes = new ArrayList<>();
        File file = new File(server(), "store/push.jsonl");
        if (file.exists()) {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                pushes.add(JsonParser.parseString(line).getAsJsonObject());
            }
        }
        return pushes;
    }

    /** The account signed in as the login leaves it, on a device with an id. */
    public static void signIn() {
        Settings.Secure.putString(ApplicationProvider.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID, "a16-device");
        CredentialsManager.credentials.setEmail("pilot@example.com");
        CredentialsManager.credentials.setPassword("cumulus-1234");
        CredentialsManager.credentials.setToken("");
    }

    /** The navigation page of the log's settings dialog, opened by its button on the log tab. */
    static NavigationFragment navigationPage(NavActivity activity) throws InterruptedException {
        activity.logFragment.getView().findViewById(R.id.btnLogSettings).performClick();
        idleFor(() -> false, 300);
        LogDialog dialog = (LogDialog) activity.logFragment.getChildFragmentManager().findFragmentByTag("LogDialog");
        return dialog.navigationPage;
    }

    /** Taps a button (0 the first) of the app's latest alert, whose buttons are its own views. */
    static void answer(int button) throws InterruptedException {
        android.app.Dialog alert = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((ViewGroup) alert.findViewById(R.id.llyAlertButtons)).getChildAt(button).performClick();
        idleFor(() -> false, 200);
    }

    /** Opens the tab as the user does: a tap on its item in the bottom bar. */
    static void openTab(NavActivity activity, int id) throws InterruptedException {
        for (Object icon : activity.navIcons) {
            if (((View) icon).getTag().equals(id)) {
                ((View) ((View) icon).getParent()).performClick();
            }
        }
        idleFor(() -> false, 500);
    }

    /** The texts of a tab's views, depth first. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Lets main-thread steps run while background work ends. */
    static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        idleFor(done, 20000);
    }

    static void idleFor(java.util.function.BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
