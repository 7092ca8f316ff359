package unnamed;

import fr.alvatix.sdvfrnext.models.Aircraft;

/**
 * What the aircraft choice dialog asks of the aircraft list.
 */
public interface AircraftCallback {
    /** Opens the aircraft form on aircraft; edit tells an existing aircraft from a new one. */
    void editAircraft(Aircraft aircraft, boolean edit);

    void reloadAircrafts();
}
