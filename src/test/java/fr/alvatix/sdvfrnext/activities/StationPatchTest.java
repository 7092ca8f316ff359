/*
 * Checks the one-time renaming of duplicate station names when the map screen first starts. The
 * test builds an aircraft whose first and third stations share a name, clears the
 * AIRCRAFTS_STATIONS_PATCH flag and opens the screen. It then expects the flag to be set and the
 * duplicates to carry " #1" and " #2" in list order, while the unique name stays as it was. The
 * aircraft is read back through AircraftManager.findAircraft, so it must be reachable there after
 * updateOrders. After each test the sync timers are cancelled and the user database held before
 * the test is put back.
 */
package fr.alvatix.sdvfrnext.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.alvatix.sdvfrnext.data.UserDatabase;
import fr.alvatix.sdvfrnext.models.Aircraft;
import fr.alvatix.sdvfrnext.models.AircraftStation;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AircraftManager;
import unnamed.LoaderType;
import unnamed.PrefsHelper;
import unnamed.SynchronizationManager;

/**
 * The first start of the map screen after the update numbers, once, the stations of an
 * aircraft that share a name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = MapScreen.SANDBOX)
public class StationPatchTest {
    @ClassRule
    public static final TestRule server = MapScreen.server();

    /**
     * Holds the database that LoaderType had before the test cleared it; cancelTimers writes it
     * back.
     */
    private static UserDatabase kept;

    @After
    public void cancelTimers() {
        // Stops the three synchronization timers so that none of them fires once the test has
        // ended.
        SynchronizationManager.aircraftsNavsTimer.cancel();
        SynchronizationManager.userWaypointsTimer.cancel();
        SynchronizationManager.tracesTimer.cancel();
        // the other map tests go on with the user database they had, without the aircraft made here
        LoaderType.database = kept;
    }

    private static AircraftStation station(String name) {
        AircraftStation station = new AircraftStation();
        station.setName(name);
        return station;
    }

    @Test
    public void sharedStationNamesAreNumberedOnce() throws Exception {
        kept = LoaderType.database;
        LoaderType.database = null;
        Aircraft aircraft = new Aircraft();
        aircraft.setRegistration("F-GKQV");
        aircraft.getAircraftStations().add(station("Rank"));
        aircraft.getAircraftStations().add(station("Pilot"));
        aircraft.getAircraftStations().add(station("Rank"));
        AircraftManager.updateOrders(aircraft, false);
        // False marks the patch as not yet applied; commit writes it synchronously, so the value
        // is in place before MapScreen.open.
        PrefsHelper.getEditor().putBoolean("AIRCRAFTS_STATIONS_PATCH", false).commit();

        MapScreen.open();

        assertTrue(PrefsHelper.prefs.getBoolean("AIRCRAFTS_STATIONS_PATCH", false));
        List<String> names = new ArrayList<>();
        for (AircraftStation s : AircraftManager.findAircraft(aircraft.getLocalId()).getAircraftStations()) {
            names.add(s.getName());
        }
        // Both "Rank" entries are numbered by position, the one at index 0 first; "Pilot" occurs
        // once and keeps its name.
        assertEquals(List.of("Rank #1", "Pilot", "Rank #2"), names);
    }
}
