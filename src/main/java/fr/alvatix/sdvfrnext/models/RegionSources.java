/*
 * Groups six RegionSource holders, one each for airports, airspaces, frequencies, navaids, IFR
 * waypoints and VFR waypoints. Each holder is created once and its field is final, so callers
 * change the contents through the returned RegionSource rather than by swapping holders.
 */
package fr.alvatix.sdvfrnext.models;

public final class RegionSources {
    private final RegionSource airports = new RegionSource();

    private final RegionSource airspaces = new RegionSource();

    private final RegionSource frequencies = new RegionSource();

    private final RegionSource navaids = new RegionSource();

    private final RegionSource waypointsIfr = new RegionSource();

    private final RegionSource waypointsVfr = new RegionSource();

    public final RegionSource getAirports() {
        return airports;
    }

    public final RegionSource getAirspaces() {
        return airspaces;
    }

    public final RegionSource getFrequencies() {
        return frequencies;
    }

    public final RegionSource getNavaids() {
        return navaids;
    }

    public final RegionSource getWaypointsIfr() {
        return waypointsIfr;
    }

    public final RegionSource getWaypointsVfr() {
        return waypointsVfr;
    }
}
