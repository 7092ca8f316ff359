package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.NavActivity;
import fr.alvatix.sdvfrnext.models.Notam;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The NOTAM tab lists the feed's NOTAMs in the route corridor, the filtered ones last. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = RouteFixture.SANDBOX)
public class RouteNotamsTest {
    @Before
    public void route() throws Exception {
        RouteFixture.install();
        PrefsHelper.getEditor().putBoolean("PREF_NOTAM_FILTER_OBSTACLES", true).putBoolean("PREF_NOTAMS_IFR", false).commit();
    }

    @Test
    public void notamsInTheCorridor() throws Exception {
        NavActivity activity = Robolectric.buildActivity(NavActivity.class).setup().get();
        RouteFixture.openTab(activity, R.id.menuNavActivityNotams);
        RouteFixture.idleUntil(() -> activity.notamsFragment.notamsRecyclerView.getAdapter() != null && activity.notamsFragment.notamsRecyclerView.getAdapter().getItemCount() > 0);
        activity.notamsFragment.getView().measure(1080, 1920);
        activity.notamsFragment.getView().layout(0, 0, 1080, 1920);
        // Toussus' two and Orly's (10 NM off the route) are in the 15 NM corridor; Melun's (25 NM)
        // is not, CDG's is IFR; the crane is an obstacle, filtered, so last
        List<Notam> notams = NavManager.getNotams();
        assertEquals(3, activity.notamsFragment.notamsRecyclerView.getAdapter().getItemCount());
        assertEquals("RWY 07R/25L CLSD DUE TO WORKS.", notams.get(0).getItemE());
        assertEquals("LFPO", notams.get(1).getItemA());
        assertEquals(Notam.NotamFiltering.NONE, notams.get(1).getFiltered());
        assertEquals("LFPN", notams.get(2).getItemA());
        assertEquals(Notam.NotamFiltering.OBSTACLE, notams.get(2).getFiltered());
        String shown = String.join("\n", RouteFixture.texts(activity.notamsFragment.getView()));
        assertTrue(shown, shown.contains("RWY 07R/25L CLSD DUE TO WORKS."));
    }
}
