package unnamed;

import static org.junit.Assert.assertEquals;

import fr.alvatix.sdvfrnext.models.Aircraft;
import fr.alvatix.sdvfrnext.models.AircraftStation;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * On an empty user database the app's first use of AircraftManager stores the default
 * aircraft (F-HPBR, DR400) with its points and stations in order, and makes it the default. The
 * class is configured apart so that it runs in a sandbox of its own, where AircraftManager is first
 * loaded by this test, as in a first start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "unnamed")
public class DefaultAircraftTest {

    @Test
    public void emptyDatabaseGetsTheDefaultAircraft() {
        List<Aircraft> aircrafts = AircraftManager.loadAircrafts(false);
        SynchronizationManager.aircraftsNavsTimer.cancel();

        assertEquals(1, aircrafts.size());
        Aircraft aircraft = aircrafts.get(0);
        assertEquals("F-HPBR", aircraft.getRegistration());
        assertEquals("DR400-120", aircraft.getModel());
        assertEquals(aircraft.getLocalId(), PrefsHelper.getStringOrDefault("PREF_DEFAULT_AIRCRAFT", ""));
        assertEquals(5, aircraft.getAircraftPoints().size());
        assertEquals(650.0, aircraft.getAircraftPoints().get(0).getWeight(), 0);
        assertEquals(750.0, aircraft.getAircraftPoints().get(1).getWeight(), 0);
        List<String> stations = new ArrayList<>();
        for (AircraftStation station : aircraft.getAircraftStations()) {
            stations.add(station.getOrder() + " " + station.getName());
        }
        assertEquals(List.of("1 Empty aircraft", "2 Rank 1", "3 Rank 2", "4 Bagages", "5 Fuel"), stations);
    }
}
