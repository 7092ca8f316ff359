/*
 * Installs the route and signs in, opens the log tab of the nav activity and taps the flight
 * report button, confirming its dialog with the first answer. The test then waits until the server
 * has pushed one more message than before. The newest push's data must carry the ready-download
 * code and a file name starting with the route's departure and arrival codes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.NavActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** The flight report is built from the route and sent to flight-record/generate. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = RouteFixture.SANDBOX)
public class FlightReportTest {
    @Before
    public void route() throws Exception {
        RouteFixture.install();
        RouteFixture.signIn();
    }

    /**
     * The wrapper turns the checked exception into an AssertionError so the count can be read
     * inside the idleUntil condition.
     */
    private static int pushed() {
        try {
            return RouteFixture.pushes().size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void reportRequestReachesTheServer() throws Exception {
        // Pushes from earlier runs may already be listed, so only growth past this count marks the
        // report as made.
        int before = RouteFixture.pushes().size();
        NavActivity activity = Robolectric.buildActivity(NavActivity.class).setup().get();
        RouteFixture.openTab(activity, R.id.menuNavActivityLog);
        NavigationFragment page = RouteFixture.navigationPage(activity);

        page.getView().findViewById(R.id.btnFlightReport).performClick();
        // The looper runs 200 ms so the confirmation dialog is showing before its first button is
        // chosen.
        RouteFixture.idleFor(() -> false, 200);
        RouteFixture.answer(0);
        RouteFixture.idleUntil(() -> pushed() > before);

        // the server made the report of this navigation and pushes its link to the device
        List<JsonObject> pushes = RouteFixture.pushes();
        JsonObject push = pushes.get(pushes.size() - 1).getAsJsonObject("data");
        assertEquals("flight_record_ready_download", push.get("sdvfr_code").getAsString());
        assertTrue(push.get("sdvfr_filename").getAsString().startsWith("flight-report_LFPN_LFPB_"));
    }
}
