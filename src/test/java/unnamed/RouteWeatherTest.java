/*
 * Checks the route tab's list of airports along the fixture's route. The test waits for the list's
 * adapter to fill, lays the list out, then reads texts relative to each airport's name. The side
 * and distance come next, then the METAR, the TAF and the NOTAM count.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertTrue;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.NavActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The route tab lists the airports along the route with their side, distance and weather. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = RouteFixture.SANDBOX)
public class RouteWeatherTest {
    @Before
    public void route() throws Exception {
        RouteFixture.install();
    }

    @Test
    public void airportsAlongTheRouteWithTheirWeather() throws Exception {
        NavActivity activity = Robolectric.buildActivity(NavActivity.class).setup().get();
        RouteFixture.openTab(activity, R.id.menuNavActivityRoute);
        // Waits up to 20 s for the adapter to be set and non-empty while the main looper keeps
        // running.
        RouteFixture.idleUntil(() -> activity.routeFragment.routeRecyclerView.getAdapter() != null && activity.routeFragment.routeRecyclerView.getAdapter().getItemCount() > 0);
        activity.routeFragment.getView().measure(1080, 1920);
        // Without a measure and layout pass the RecyclerView binds no rows, and texts would find
        // no airport names.
        activity.routeFragment.getView().layout(0, 0, 1080, 1920);
        List<String> texts = RouteFixture.texts(activity.routeFragment.getView());
        // In depth-first order each airport's name is followed by its distance and side. A missing
        // name gives indexOf -1, so the check would read the first text instead.
        assertEquals("10 NM / droite", texts.get(texts.indexOf("LFPO PARIS ORLY") + 1));
        assertEquals("4 NM / gauche", texts.get(texts.indexOf("LFPG PARIS CHARLES DE GAULLE") + 1));
        assertEquals("Sur la route", texts.get(texts.indexOf("LFPB PARIS LE BOURGET") + 1));
        // each with its METAR and TAF from the feed, and its NOTAM count
        int orly = texts.indexOf("LFPO PARIS ORLY");
        // Only the METAR's prefix and one wind-and-visibility group are checked, not the whole
        // report.
        assertTrue(texts.get(orly + 2).startsWith("METAR LFPO ") && texts.get(orly + 2).contains(" 25022G35KT 8000 "));
        assertTrue(texts.get(orly + 3).startsWith("TAF LFPO "));
        assertEquals("NOTAM : 1", texts.get(orly + 4));
    }
}
