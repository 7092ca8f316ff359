/*
 * Installs the route from RouteFixture and opens the nav activity on its fuel tab. The test then
 * opens the alternates dialog and adds the airport whose row text starts with "LFPO ". After the
 * dialog closes, NavManager must hold that single alternate, and the navigation and the fuel
 * fragment must show the reserve derived from it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.NavActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An airport along the route chosen as alternate sets the alternate fuel reserve. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = RouteFixture.SANDBOX)
public class AlternatesTest {
    @Before
    public void route() throws Exception {
        RouteFixture.install();
    }

    @Test
    public void orlyAsAlternateSetsTheReserve() throws Exception {
        NavActivity activity = Robolectric.buildActivity(NavActivity.class).setup().get();
        RouteFixture.openTab(activity, R.id.menuNavActivityFuel);
        activity.fuelFragment.getView().findViewById(R.id.btnAlternates).performClick();
        // The condition is never true, so this just runs the main looper for 200 ms, enough for
        // the dialog fragment to be added.
        RouteFixture.idleFor(() -> false, 200);
        AlternatesDialog dialog = (AlternatesDialog) activity.getSupportFragmentManager().findFragmentByTag("AlternatesDialog");
        RecyclerView list = dialog.alternatesRecyclerView;
        // The dialog's list may be filled after it opens, so the test waits until it has at least
        // one row.
        RouteFixture.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);

        // Only rows created by the layout above are scanned, so the Orly row must fall within the
        // 1920-pixel height.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The trailing space matches the code as a whole word at the start of the row's first
            // text.
            if (RouteFixture.texts(row).get(0).startsWith("LFPO ")) {
                row.findViewById(R.id.btnRouteAdd).performClick();
            }
        }
        dialog.dismiss();
        // The 300 ms of idling lets the reserve be computed and shown after the dialog closes.
        RouteFixture.idleFor(() -> false, 300);

        // the route's point farthest from Orly is Pontoise, 26.2 NM away: 16' at 99.9 kt, 6.7 L
        assertEquals(1, NavManager.getAlternates().size());
        assertEquals("LFPO", NavManager.getAlternates().get(0).getCode());
        assertEquals(16, NavManager.getNavigation().getAlternateReserve());
        assertEquals("16", activity.fuelFragment.alternateReserveInput.getText().toString());
        assertEquals("6.7", activity.fuelFragment.alternateReserveLabel.getText().toString());
    }
}
