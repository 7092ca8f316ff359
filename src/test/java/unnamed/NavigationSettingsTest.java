/*
 * Reverses the fixture route from the navigation page and checks the points, the title and the
 * log's first row. After the click, the test answers the dialog with its first button and waits
 * until LFPB is the first point. It then idles a further 500 ms before the log table is read.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.NavActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The navigation page reverses the route; the log then shows the legs flown back. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = RouteFixture.SANDBOX)
public class NavigationSettingsTest {
    @Before
    public void route() throws Exception {
        RouteFixture.install();
    }

    @Test
    public void reverseTurnsTheRouteAround() throws Exception {
        NavActivity activity = Robolectric.buildActivity(NavActivity.class).setup().get();
        RouteFixture.openTab(activity, R.id.menuNavActivityLog);
        NavigationFragment page = RouteFixture.navigationPage(activity);

        page.getView().findViewById(R.id.btnReverse).performClick();
        RouteFixture.idleFor(() -> false, 200);
        RouteFixture.answer(0);
        RouteFixture.idleUntil(() -> NavManager.getPoint(0).getName().equals("LFPB"));
        RouteFixture.idleFor(() -> false, 500);

        // The title follows the reversal: its two endpoints swap.
        assertEquals("LFPB LFPN", NavManager.getNavigation().getTitle());
        assertEquals("PON", NavManager.getPoint(1).getName());
        // Le Bourget to Pontoise: 17.8 NM on 292.2° magnetic; the log shows it first
        assertEquals(17.8, NavManager.segments.get(0).getDistance(), 0.1);
        List<String> log = RouteFixture.texts(activity.logFragment.segmentsTable);
        // Positions 8 and 10 to 12 are the first row's magnetic route and its three distances, at
        // the positions NavLogTest reads; there the forward log's first row reads 21, 0, 39.
        assertEquals(List.of("293°", "18", "0", "39"), List.of(log.get(8), log.get(10), log.get(11), log.get(12)));
    }
}
