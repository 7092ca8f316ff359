package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.NavActivity;
import fr.alvatix.sdvfrnext.models.NavigationSegment;
import fr.alvatix.sdvfrnext.models.NavigationWind;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The nav log tab shows each leg of the route with its heading, distance and time. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = RouteFixture.SANDBOX)
public class NavLogTest {
    @Before
    public void route() throws Exception {
        RouteFixture.install();
        PrefsHelper.getEditor().putString("PREF_NAV_ACTIVITY_LAST_TAB", "menuNavActivityProfile").commit();
    }

    @Test
    public void logShowsTheLegs() throws Exception {
        NavActivity activity = Robolectric.buildActivity(NavActivity.class).setup().get();
        RouteFixture.openTab(activity, R.id.menuNavActivityLog);
        List<String> log = RouteFixture.texts(activity.logFragment.segmentsTable);

        // LFPN to PON: 20.9 NM, true route 351.6° (north, a little west); PON to LFPB: 17.8 NM, 115.3°
        NavigationSegment first = NavManager.segments.get(0), second = NavManager.segments.get(1);
        assertEquals(20.9, first.getDistance(), 0.1);
        assertEquals(351.6, first.getTrueRoute(), 0.5);
        assertEquals(17.8, second.getDistance(), 0.1);
        assertEquals(115.3, second.getTrueRoute(), 0.5);
        // the wind triangle at 99.9 kt (185 km/h) in the feed's wind for the leg
        NavigationWind wind = first.getWind();
        double relative = Math.toRadians(wind.getDirection() - first.getTrueRoute());
        assertEquals(Math.toDegrees(Math.asin(wind.getSpeed() / (185 / 1.852) * Math.sin(relative))), wind.getDrift(), 0.01);

        // the rows: altitude, minimum altitude, magnetic route and course, distances, minutes
        // without and with wind; the last row the totals
        // (the course and the minutes with wind follow the feed's wind of the hour, checked above)
        assertEquals(List.of("1500", "1000", "349°"), log.subList(6, 9));
        assertEquals(List.of("21", "0", "39", "13'"), log.subList(10, 14));
        assertEquals(List.of("2500", "1000", "113°"), log.subList(15, 18));
        assertEquals(List.of("18", "21", "18", "11'"), log.subList(19, 23));
        assertEquals(List.of("39", "39", "", "24'"), log.subList(28, 32));
    }

    /** A last tab whose name is no longer a tab's opens the log. */
    @Test
    public void unknownLastTabOpensTheLog() {
        PrefsHelper.getEditor().putString("PREF_NAV_ACTIVITY_LAST_TAB", "menuNavActivityCharts").commit();
        NavActivity activity = Robolectric.buildActivity(NavActivity.class).setup().get();
        assertTrue(activity.logFragment != null);
    }
}
