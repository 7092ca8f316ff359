package unnamed;

/**
 * Versions of the data shown over the map, each raised by one when that data changes: counter
 * for the dynamic feeds, then aircraft and navigations, user waypoints, traces, and version for
 * the installed products. Equal states are equal values, so a state flow passes on only changes.
 */
public final class OverlayState {
    public final long first;
    public final long second;
    public final long counter;
    public final long aircraftsNavsVersion;
    public final long userWaypointsVersion;
    public final long tracesVersion;
    public final long version;

    public OverlayState() {
        this(0L, 0L, 0L, 0L, 0L, 0L, 0L);
    }

    public OverlayState(long first, long second, long counter, long aircraftsNavsVersion, long userWaypointsVersion, long tracesVersion, long version) {
        this.first = first;
        this.second = second;
        this.counter = counter;
        this.aircraftsNavsVersion = aircraftsNavsVersion;
        this.userWaypointsVersion = userWaypointsVersion;
        this.tracesVersion = tracesVersion;
        this.version = version;
    }

    /**
     * A copy of state with the given values; bit i of keep set (from bit 0 for first) keeps the
     * field's current value instead, e.g. keep 119 takes only aircraftsNavsVersion.
     */
    public static OverlayState copy(OverlayState state, long first, long second, long counter, long aircraftsNavsVersion, long userWaypointsVersion, long tracesVersion, long version, int keep) {
        return new OverlayState((keep & 1) != 0 ? state.first : first, (keep & 2) != 0 ? state.second : second,
                (keep & 4) != 0 ? state.counter : counter, (keep & 8) != 0 ? state.aircraftsNavsVersion : aircraftsNavsVersion,
                (keep & 16) != 0 ? state.userWaypointsVersion : userWaypointsVersion, (keep & 32) != 0 ? state.tracesVersion : tracesVersion,
                (keep & 64) != 0 ? state.version : version);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof OverlayState)) {
            return false;
        }
        OverlayState o = (OverlayState) other;
        return first == o.first && second == o.second && counter == o.counter && aircraftsNavsVersion == o.aircraftsNavsVersion
                && userWaypointsVersion == o.userWaypointsVersion && tracesVersion == o.tracesVersion && version == o.version;
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new long[]{first, second, counter, aircraftsNavsVersion, userWaypointsVersion, tracesVersion, version});
    }
}
