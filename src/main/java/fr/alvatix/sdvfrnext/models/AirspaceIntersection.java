/*
 * Pairs an airspace with a list of distances, one origin distance and a list of android Path
 * objects. The airspace and path list are final and created per instance, so callers fill them in
 * place. The distance list can also be swapped through its setter.
 */
package fr.alvatix.sdvfrnext.models;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils;

public final class AirspaceIntersection {

    private final Airspace airspace;

    private List<Double> distances;

    /**
     * Defaults to 0.0 and is left out of toString.
     */
    private double originDistance;

    private final List<Path> paths;

    {
        // Each instance gets its own fresh Airspace and empty lists; no two intersections share
        // them.
        this.airspace = new Airspace();
        this.distances = new ArrayList<Double>();
        this.paths = new ArrayList<Path>();
    }

    public final Airspace getAirspace() {
        return this.airspace;
    }

    public final List<Double> getDistances() {
        return this.distances;
    }

    public final void setDistances(List<Double> distances) {
        this.distances = distances;
    }

    public final double getOriginDistance() {
        return this.originDistance;
    }

    public final void setOriginDistance(double originDistance) {
        this.originDistance = originDistance;
    }

    public final List<Path> getPaths() {
        return this.paths;
    }

    @Override
    public String toString() {
        List<Double> list = this.distances;

        // Joins the distances with ", " between entries; the origin distance and the paths do not
        // appear in the result.
        String joined = ListUtils.joinToString(list, ", ", null, null, null, 62);

        return "AirspaceIntersection(airspace=" + this.airspace + ", distances=" + joined + ")";
    }
}
