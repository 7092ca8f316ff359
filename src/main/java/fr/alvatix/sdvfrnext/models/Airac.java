/*
 * Mutable holder for a cycle string, start and end validity dates, and an elevation version.
 * Fields start as an empty string and the object's creation time. Each object setter rejects null
 * through getClass().
 */
package fr.alvatix.sdvfrnext.models;

import java.util.Date;

public final class Airac {

    private String cycle = "";
    private Date startValidity = new Date();
    private Date endValidity = new Date();
    private int elevationVersion;

    public final String getCycle() {
        return this.cycle;
    }

    public final void setCycle(String cycle) {
        cycle.getClass();
        this.cycle = cycle;
    }

    /**
     * The stored Date itself is returned, so changing it changes this object.
     */
    public final Date getStartValidity() {
        return this.startValidity;
    }

    public final void setStartValidity(Date startValidity) {
        startValidity.getClass();
        this.startValidity = startValidity;
    }

    public final Date getEndValidity() {
        return this.endValidity;
    }

    public final void setEndValidity(Date endValidity) {
        endValidity.getClass();
        this.endValidity = endValidity;
    }

    public final int getElevationVersion() {
        return this.elevationVersion;
    }

    public final void setElevationVersion(int elevationVersion) {
        this.elevationVersion = elevationVersion;
    }
}
