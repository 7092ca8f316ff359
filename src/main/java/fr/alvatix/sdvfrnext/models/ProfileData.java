/*
 * Holds one computed profile: a context string, a list of elevations with min and max, the
 * airspace intersections met, a top altitude and the profile distance. Both lists are final and
 * owned by the object, so reset and copyFrom empty and refill them in place rather than replacing
 * them. The getters return the live lists.
 */
package fr.alvatix.sdvfrnext.models;

import java.util.ArrayList;
import java.util.List;

public final class ProfileData {
    private String context;
    private final List<Integer> elevations;
    private int min;
    private int max;
    private final List<AirspaceIntersection> cAirspaces;
    private double topAltFt;
    private double profileDistance;

    /**
     * reset runs first so the copied lists replace the old contents instead of extending them.
     * addAll copies element references, so the AirspaceIntersection objects are shared with the
     * source. Passing this object itself leaves both lists empty, because reset clears them before
     * the copy.
     */
    public final void copyFrom(ProfileData profileDatas) {
        this.reset();
        this.context = profileDatas.context;
        this.elevations.addAll(profileDatas.elevations);
        this.min = profileDatas.min;
        this.max = profileDatas.max;
        this.cAirspaces.addAll(profileDatas.cAirspaces);
        this.topAltFt = profileDatas.topAltFt;
        this.profileDistance = profileDatas.profileDistance;
    }

    /**
     * Leaves context unchanged; only the numbers and the two lists are cleared.
     */
    public final void reset() {
        this.elevations.clear();
        this.min = 0;
        this.max = 0;
        this.cAirspaces.clear();
        this.topAltFt = 0.0D;
        this.profileDistance = 0.0D;
    }

    public final String getContext() {
        return this.context;
    }

    public final void setContext(String context) {
        this.context = context;
    }

    /**
     * Returns the list itself, so callers add elevations to it directly.
     */
    public final List<Integer> getElevations() {
        return this.elevations;
    }

    public final int getMin() {
        return this.min;
    }

    public final void setMin(int min) {
        this.min = min;
    }

    public final int getMax() {
        return this.max;
    }

    public final void setMax(int max) {
        this.max = max;
    }

    public final List<AirspaceIntersection> getCAirspaces() {
        return this.cAirspaces;
    }

    public final double getTopAltFt() {
        return this.topAltFt;
    }

    public final void setTopAltFt(double topAltFt) {
        this.topAltFt = topAltFt;
    }

    public final double getProfileDistance() {
        return this.profileDistance;
    }

    public final void setProfileDistance(double profileDistance) {
        this.profileDistance = profileDistance;
    }

    public ProfileData(String context) {
        this.context = context;
        this.elevations = new ArrayList<>();
        this.cAirspaces = new ArrayList<>();
    }
}
