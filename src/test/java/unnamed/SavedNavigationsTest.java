package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.NavActivity;
import fr.alvatix.sdvfrnext.models.Navigation;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 52: the saved navigations page saves the route as a new navigation and lists it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = RouteFixture.SANDBOX)
public class SavedNavigationsTest {
    @Before
    public void route() throws Exception {
        RouteFixture.install();
        RouteFixture.signIn();
    }

    @Test
    public void routeSavedAsNewIsStoredAndListed() throws Exception {
        NavActivity activity = Robolectric.buildActivity(NavActivity.class).setup().get();
        RouteFixture.openTab(activity, R.id.menuNavActivityLog);
        RouteFixture.navigationPage(activity);
        LogDialog dialog = (LogDialog) activity.logFragment.getChildFragmentManager().findFragmentByTag("LogDialog");
        dialog.showPage(1);
        RouteFixture.idleFor(() -> false, 300);
        int saved = NavManager.loadNavigations(null, false).size();

        View add = dialog.listPage.getView().findViewById(R.id.btnAddNavigation);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        RouteFixture.idleFor(() -> false, 300);

        // stored in the user database with its points in order
        ArrayList<Navigation> navigations = NavManager.loadNavigations(null, false);
        assertEquals(saved + 1, navigations.size());
        Navigation stored = null;
        for (Navigation navigation : navigations) {
            if (navigation.getLocalId().equals(NavManager.getNavigation().getLocalId())) {
                stored = navigation;
            }
        }
        assertEquals("LFPN LFPB", stored.getTitle());
        List<String> names = new ArrayList<>();
        stored.getNavigationPoints().forEach(point -> names.add(point.getName()));
        assertEquals(List.of("LFPN", "PON", "LFPB"), names);
        assertEquals(48.9694, stored.getNavigationPoints().get(2).getLat(), 1e-9);

        // and listed on the page
        RecyclerView list = dialog.listPage.getView().findViewById(R.id.navigationView);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertEquals(saved + 1, list.getAdapter().getItemCount());
        assertTrue(RouteFixture.texts(list).contains("LFPN LFPB"));
    }
}
