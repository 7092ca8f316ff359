/*
 * Holds two lists of path-and-time entries, nowcast and past.
 */
package fr.alvatix.sdvfrnext.models;

import java.util.List;

import unnamed.AirspaceType;

public final class RainViewerRadar {
    private List<RainViewerPathTime> nowcast;
    private List<RainViewerPathTime> past;

    public final List<RainViewerPathTime> getNowcast() {
        return this.nowcast;
    }

    public final void setNowcast(List<RainViewerPathTime> list) {
        this.nowcast = list;
    }

    public final List<RainViewerPathTime> getPast() {
        return this.past;
    }

    public final void setPast(List<RainViewerPathTime> list) {
        this.past = list;
    }

    public RainViewerRadar() {
        // Both fields start as the same AirspaceType.EMPTY_LIST reference, so neither is null
        // until a setter passes null.
        this.past = this.nowcast = AirspaceType.EMPTY_LIST;
    }
}
