/*
 * Bundles an Aircraft with station and point lists held in fields of its own, separate from the
 * aircraft's own lists. The aircraft has no default, so getAircraft throws until setAircraft has
 * been called. The list fields start empty and are replaced through their setters.
 */
package fr.alvatix.sdvfrnext.models;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AircraftWithChildren {

    /**
     * Public, so direct reads skip the uninitialized check in getAircraft and may see null.
     */
    public Aircraft aircraft;

    /**
     * Both lists start as the same empty-list reference, shared by every instance. Use the
     * setters to give an instance its own list.
     */
    private List<AircraftStation> aircraftStations = CollectionsKt.emptyList();

    /**
     * Kotlin's empty list is read-only, so adding to either default list throws
     * UnsupportedOperationException. Supply a mutable list through the setter first.
     */
    private List<AircraftPoint> aircraftPoints = CollectionsKt.emptyList();

    public final Aircraft getAircraft() {
        Aircraft aircraft = this.aircraft;

        if (aircraft != null) {
            return aircraft;
        } else {
            // This call always throws, so the "throw null" after it is never reached; it only ends
            // the branch for Java's flow analysis.
            Intrinsics.throwUninitializedPropertyAccessException("aircraft");
            throw null;
        }
    }

    public final void setAircraft(Aircraft aircraft) {
        this.aircraft = aircraft;
    }

    public final List<AircraftStation> getAircraftStations() {
        return this.aircraftStations;
    }

    public final void setAircraftStations(List<AircraftStation> aircraftStations) {
        this.aircraftStations = aircraftStations;
    }

    public final List<AircraftPoint> getAircraftPoints() {
        return this.aircraftPoints;
    }

    public final void setAircraftPoints(List<AircraftPoint> aircraftPoints) {
        this.aircraftPoints = aircraftPoints;
    }
}
