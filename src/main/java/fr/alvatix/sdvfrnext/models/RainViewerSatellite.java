/*
 * Holds a single list of path-and-time entries named infrared.
 */
package fr.alvatix.sdvfrnext.models;

import java.util.List;

import unnamed.AirspaceType;

public final class RainViewerSatellite {
    private List<RainViewerPathTime> infrared;

    public final List<RainViewerPathTime> getInfrared() {
        return this.infrared;
    }

    public final void setInfrared(List<RainViewerPathTime> infrared) {
        this.infrared = infrared;
    }

    public RainViewerSatellite() {
        // Starts as AirspaceType.EMPTY_LIST, so the getter returns a non-null list until a setter
        // passes null.
        this.infrared = AirspaceType.EMPTY_LIST;
    }
}
