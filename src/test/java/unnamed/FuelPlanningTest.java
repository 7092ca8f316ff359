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

/** The fuel tab turns the route's times into quantities at the aircraft's consumption. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = RouteFixture.SANDBOX)
public class FuelPlanningTest {
    @Before
    public void route() throws Exception {
        RouteFixture.install();
    }

    @Test
    public void fuelFollowsTheRouteAndTheEditedTimes() throws Exception {
        NavActivity activity = Robolectric.buildActivity(NavActivity.class).setup().get();
        RouteFixture.openTab(activity, R.id.menuNavActivityFuel);
        FuelFragment fuel = activity.fuelFragment;

        // 25 L/h: taxi 20' is 8.3 L; the jettison (the 35' endurance of the 24' route) 14.6 L;
        // with 15' alternate and 30' final reserves, 100' in all, 42 L
        List<String> texts = RouteFixture.texts(fuel.getView());
        assertEquals("35", fuel.jettisonInput.getText().toString());
        assertEquals(35, NavManager.getEnduranceMinutes());
        assertEquals("8.3", texts.get(texts.indexOf("20") + 3));
        assertEquals("14.6", texts.get(texts.indexOf("35") + 3));
        assertEquals(List.of("Total", "01:40", "42 L"), texts.subList(texts.indexOf("Total"), texts.indexOf("Total") + 3));

        // ten more minutes of taxi: 4.2 L more
        fuel.taxiInput.requestFocus();
        fuel.taxiInput.setText("30");
        RouteFixture.idleFor(() -> false, 300);
        assertEquals(30, NavManager.getNavigation().getTaxi());
        texts = RouteFixture.texts(fuel.getView());
        assertEquals(List.of("Total", "01:50", "46 L"), texts.subList(texts.indexOf("Total"), texts.indexOf("Total") + 3));
    }
}
