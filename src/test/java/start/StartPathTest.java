package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mapbox.maps.MapView;

import fr.alvatix.sdvfrnext.models.Aircraft;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.AircraftFormActivity;
import fr.alvatix.sdvfrnext.activities.LoginActivity;
import fr.alvatix.sdvfrnext.activities.MainActivity;
import fr.alvatix.sdvfrnext.activities.RegionActivity;
import fr.alvatix.sdvfrnext.activities.SettingActivity;
import fr.alvatix.sdvfrnext.activities.UserActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import keystore.SoftwareAndroidKeyStore;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandinServer;

import unnamed.AircraftManager;
import unnamed.AppConstants;
import unnamed.AppStorage;
import unnamed.CredentialsManager;
import unnamed.HostSetting;
import unnamed.NavManager;
import unnamed.PrefsHelper;
import unnamed.SynchronizationManager;

/** The start: from the launcher through sign-in, the first-run region choice and the download to the map. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "start") // a sandbox of its own: a new phone, whatever ran before
public class StartPathTest {
    @ClassRule
    public static final TemporaryFolder folder = new TemporaryFolder();
    private static StandinServer server;
    private final ByteArrayOutputStream shown = new ByteArrayOutputStream();
    private final Phone user = new Phone(new PrintStream(shown, true));

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandinServer.start(StandinServer.makeData(folder.newFolder("data")), 0);
        System.setProperty(HostSetting.PROPERTY, server.base());
        SoftwareAndroidKeyStore.install();
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(HostSetting.PROPERTY);
        server.stop();
    }

    /** A new phone: no stored login, nothing chosen yet. */
    @Before
    public void newPhone() {
        CredentialsManager.clearCredentials();
        PrefsHelper.getEditor().clear().commit();
    }

    private void signIn(String password) throws Exception {
        user.launch();
        user.tap(R.id.btnTermsAccept);
        user.type(R.id.edtEmail, "pilot@example.com");
        user.type(R.id.edtPassword, password);
        user.tap(R.id.btnLogin);
    }

    @Test
    public void firstRunReachesTheMap() throws Exception {
        signIn("cumulus-1234");
        assertTrue(user.screen(), user.waitForScreen(RegionActivity.class, 30_000));
        assertTrue(user.waitFor(() -> user.check("France"), 30_000));
        user.tap(R.id.btnValidateRegions);
        // The download ends on its "update done" message.
        assertTrue(user.screen(), user.waitFor(() -> user.tapText(user.current.getString(R.string.ok)), 60_000));
        assertTrue(user.screen(), user.waitForScreen(MainActivity.class, 30_000));
        MapView map = user.current.findViewById(R.id.mapView);
        assertTrue(user.waitFor(() -> map.getMapboxMap().getStyle() != null, 30_000));
        assertEquals("france", PrefsHelper.getStringOrDefault("PREF_REGIONS", ""));
        assertTrue(new File(AppStorage.spatialDir, "france.sqlite").isFile());

        // The layers button opens the drawer, which moves while the phone draws frames
        user.tap(R.id.btnLayers);
        DrawerLayout drawer = user.current.findViewById(R.id.mainDrawer);
        assertTrue(user.waitFor(() -> drawer.isDrawerOpen(GravityCompat.END), 5_000));

        // A new aircraft saved in the form is in the list the form goes back to
        user.current.findViewById(R.id.topBarViewHor).findViewWithTag("ACCOUNT").performClick();
        assertTrue(user.screen(), user.waitForScreen(UserActivity.class, 10_000));
        ((View) user.current.getWindow().getDecorView().findViewWithTag(R.id.menuUserActivityAircrafts).getParent()).performClick();
        assertTrue(user.waitFor(() -> user.find(R.id.aircraftRecyclerView) != null, 5_000));
        RecyclerView list = (RecyclerView) user.find(R.id.aircraftRecyclerView);
        int rows = list.getAdapter().getItemCount();
        user.tap(R.id.btnAddAircraft);
        assertTrue(user.screen(), user.waitForScreen(AircraftFormActivity.class, 10_000));
        user.type(R.id.edtRegistration, "F-GNEW");
        user.type(R.id.edtModel, "DR400-140B");
        for (int field : new int[]{R.id.edtCruisingSpeed, R.id.edtClimbingSpeed, R.id.edtDescendingSpeed, R.id.edtClimbingRate,
                R.id.edtDescendingRate, R.id.edtConsumptionRate, R.id.edtDensity}) {
            user.type(field, "1");
        }
        ((ComponentActivity) user.current).getOnBackPressedDispatcher().onBackPressed();
        assertTrue(user.screen(), user.tapText(user.current.getString(R.string.yes)));
        assertTrue(user.screen(), user.waitForScreen(UserActivity.class, 10_000));
        assertEquals(rows + 1, list.getAdapter().getItemCount());

        // The settings screen's result reaches the map below it, which shows the scale bar turned on there
        ((ComponentActivity) user.current).getOnBackPressedDispatcher().onBackPressed();
        assertTrue(user.screen(), user.waitForScreen(MainActivity.class, 10_000));
        user.current.findViewById(R.id.topBarViewHor).findViewWithTag("GENERAL_SETTINGS").performClick();
        assertTrue(user.screen(), user.waitForScreen(SettingActivity.class, 10_000));
        assertTrue(user.screen(), user.check(user.current.getString(R.string.scaleBar)));
        ((ComponentActivity) user.current).getOnBackPressedDispatcher().onBackPressed();
        assertTrue(user.screen(), user.waitForScreen(MainActivity.class, 10_000));
        assertEquals(View.VISIBLE, user.current.findViewById(R.id.scaleView).getVisibility());
    }

    /** A push and the next screen: the messaging service the push bound does not stop it from opening. */
    @Test
    public void screenOpensAfterAPush() throws Exception {
        Phone.newToken("token-1");
        assertTrue(user.launch() instanceof LoginActivity);
    }

    /** Another account signs in on this phone; the app stands for it as on a new phone. */
    @Test
    public void secondAccountStartsAsOnANewPhone() throws Exception {
        // what the account used before left: its aircraft, its route flown with it, its profile
        CredentialsManager.credentials.setEmail("earlier@example.com");
        CredentialsManager.commit();
        Aircraft earlier = new Aircraft();
        earlier.setRegistration("F-GZBA");
        AircraftManager.updateOrders(earlier, false);
        AircraftManager.saveDefaultAircraft(earlier);
        NavManager.reset(true);
        NavManager.recalculate();
        Files.write(new File(Phone.app().getFilesDir(), "me.json").toPath(), "{\"firstname\":\"Paul\"}".getBytes());

        signIn("cumulus-1234");
        assertTrue(user.screen(), user.waitForScreen(RegionActivity.class, 30_000));
        SynchronizationManager.aircraftsNavsTimer.cancel();

        List<String> aircrafts = new ArrayList<>();
        for (Aircraft aircraft : AircraftManager.loadAircrafts(true)) {
            aircrafts.add(aircraft.getRegistration());
        }
        assertEquals(List.of("F-HPBR"), aircrafts);
        assertEquals(AircraftManager.findAircraft("").getLocalId(), PrefsHelper.getStringOrDefault("PREF_DEFAULT_AIRCRAFT", ""));
        assertEquals("F-HPBR", NavManager.getAircraft().getRegistration());
        assertEquals("", PrefsHelper.getStringOrDefault("PREF_SESSION_NAVIGATION_JSON", ""));
        assertTrue(!new File(Phone.app().getFilesDir(), "me.json").exists());
    }

    @Test
    public void wrongPasswordShowsTheError() throws Exception {
        signIn("wrong");
        assertTrue(user.waitFor(() -> user.roots().size() > 1, 30_000));
        // The error is shown over the login form, which is back for another try.
        assertTrue(user.current instanceof LoginActivity);
        // the server's message ("invalidCredentials") shown by the string of that name
        assertTrue(user.screen(), user.screen().contains(user.current.getString(R.string.invalidCredentials)));
        assertTrue(user.find(R.id.btnLogin) != null);

        // the forgot-password link is for the browser: the phone prints what it was asked and goes on
        user.tap(R.id.lblForgotPassword);
        assertTrue(user.waitFor(() -> !user.otherApps.isEmpty(), 5_000));
        assertTrue(shown.toString(), shown.toString().contains("[another app] android.intent.action.VIEW " + AppConstants.WEBSITE + "pages/forgot-password"));
        assertTrue(user.current instanceof LoginActivity);
    }
}
