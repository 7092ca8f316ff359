package start;

import android.app.Activity;

import com.mapbox.maps.MapView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.LoginActivity;
import fr.alvatix.sdvfrnext.activities.MainActivity;
import fr.alvatix.sdvfrnext.activities.RegionActivity;
import fr.alvatix.sdvfrnext.activities.UpdateActivity;

import java.io.File;

import keystore.SoftwareAndroidKeyStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.server.StandinServer;

import unnamed.HostSetting;

/**
 * The start command (README, "Start the app"): the app on a phone under Robolectric, against the server
 * stand-in. Taps the launcher, signs in with the login it is given (-Demail, -Dpassword), chooses the
 * region (-Dregion, its label) on a first run, waits through the data download and ends on the map,
 * printing each screen. The phone's storage is kept in -Dphone between two runs, so a second run signs
 * in with the stored login. Not part of the test suite (pom.xml): run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi") // a phone's screen density, at which the icons' words read
@GraphicsMode(GraphicsMode.Mode.NATIVE) // views draw as on a phone, so a picture of a screen shows them
public class StartApp {
    private static final long WAIT = 120_000;

    @Test
    public void start() throws Exception {
        File data = new File(System.getProperty("data", "target/standin-data"));
        if (!new File(data, "api").isDirectory()) {
            StandinServer.makeData(data);
        }
        StandinServer server = StandinServer.start(data, 0);
        System.setProperty(HostSetting.PROPERTY, server.base());
        File phone = new File(System.getProperty("phone", "target/phone"));
        SoftwareAndroidKeyStore.install(new File(phone, "keystore"));
        Phone.restoreStorage(phone);
        try {
            Phone user = new Phone(System.out);
            user.launch();
            Activity screen = null;
            while (!(user.current instanceof MainActivity)) {
                if (user.current == screen) {
                    throw new AssertionError("the app stays on " + screen.getClass().getSimpleName());
                }
                screen = user.current;
                if (screen instanceof LoginActivity) {
                    signIn(user);
                } else if (screen instanceof RegionActivity) {
                    String region = System.getProperty("region", "France");
                    user.waitFor(() -> user.check(region), WAIT);
                    user.show();
                    user.tap(R.id.btnValidateRegions);
                } else if (screen instanceof UpdateActivity) {
                    // The download ends on its "update done" message.
                    String ok = screen.getString(R.string.ok);
                    user.waitFor(() -> user.roots().size() > 1, WAIT);
                    user.show();
                    user.tapText(ok);
                }
                Activity left = screen;
                user.waitFor(() -> user.current != left, WAIT);
            }
            MapView map = user.current.findViewById(R.id.mapView);
            user.waitFor(() -> map.getMapboxMap().getStyle() != null, WAIT);
            user.show();
            Phone.saveStorage(phone);
        } finally {
            server.stop();
        }
    }

    private static void signIn(Phone user) throws Exception {
        if (user.find(R.id.btnTermsAccept) != null) {
            user.tap(R.id.btnTermsAccept);
        }
        if (user.find(R.id.btnLogin) == null) {
            return; // a stored login: the app signs in by itself
        }
        user.type(R.id.edtEmail, System.getProperty("email", ""));
        user.type(R.id.edtPassword, System.getProperty("password", ""));
        user.show();
        user.tap(R.id.btnLogin);
        user.waitFor(() -> !(user.current instanceof LoginActivity) || user.roots().size() > 1, 30_000);
        if (user.current instanceof LoginActivity) {
            user.show();
        }
    }
}
