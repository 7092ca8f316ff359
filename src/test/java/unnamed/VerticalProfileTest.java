package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.NavActivity;
import fr.alvatix.sdvfrnext.models.AirspaceIntersection;
import fr.alvatix.sdvfrnext.models.ProfileData;
import fr.alvatix.sdvfrnext.ui.ProfileNavView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The profile tab samples the terrain under the route and cuts the airspaces it crosses. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = RouteFixture.SANDBOX)
public class VerticalProfileTest {
    @Before
    public void route() throws Exception {
        RouteFixture.install();
    }

    @Test
    public void profileHoldsTerrainAndAirspacesAlongTheRoute() throws Exception {
        NavActivity activity = Robolectric.buildActivity(NavActivity.class).setup().get();
        RouteFixture.openTab(activity, R.id.menuNavActivityProfile);
        ProfileData profile = activity.profileFragment.profileNavView.getProfileView().getProfileData();
        RouteFixture.idleUntil(() -> !profile.getCAirspaces().isEmpty());

        // 38.7 NM sampled every 0.2 NM; the terrain as the elevation file has it under the route
        assertEquals(194, profile.getElevations().size(), 2);
        // the terrain (ft) as the elevation file has it: 325 at Toussus, 427 at the highest
        assertEquals(325, (int) profile.getElevations().get(0));
        assertEquals(253, profile.getMin());
        assertEquals(427, profile.getMax());
        assertEquals(2500 + 1000, profile.getTopAltFt(), 0.1);

        // the route runs in the Paris TMA from the start and enters the CDG CTR 4 NM before Le Bourget
        List<String> codes = new ArrayList<>();
        for (AirspaceIntersection crossed : profile.getCAirspaces()) {
            codes.add(crossed.getAirspace().getCode());
        }
        assertTrue(codes.toString(), codes.containsAll(List.of("PARIS TMA 1", "LFPG CTR")));

        // the zoom bar widens the profile: 0.384 px per NM of route a step, over the panel's width
        ProfileNavView panel = activity.profileFragment.profileNavView;
        int viewport = panel.navProfileScrollView.getWidth();
        panel.navSeekBar.setProgress(10);
        assertEquals((int) Math.ceil(NavManager.getNavigation().getDistance() * 0.384 * 10 + viewport),
                panel.getProfileView().getLayoutParams().width);
        for (AirspaceIntersection crossed : profile.getCAirspaces()) {
            if (crossed.getAirspace().getCode().equals("LFPG CTR")) {
                assertEquals(List.of(34.73, 38.73), List.of(Math.round(crossed.getDistances().get(0) * 100) / 100.0, Math.round(crossed.getDistances().get(1) * 100) / 100.0));
            }
        }
    }
}
