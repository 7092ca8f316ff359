/*
 * Holds a point filter with its strict and negated flags and its matching state; matchesAny checks
 * whether any entry of a collection passes any of the filter's active sub-filters.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public final class FilterMatcher {
    public final PointFilter filter;
    public final boolean negated;
    public final boolean strict;
    public Collection[] collections;
    public boolean done = false;
    public boolean cancelled = false;

    public FilterMatcher(PointFilter pointFilter, boolean strict, boolean negated) {
        this.filter = pointFilter;
        this.strict = strict;
        this.negated = negated;
    }

    /**
     * Only the first pointFilter.count entries of filters are tested, and it returns true at the
     * first hit. An empty collection or a count of 0 gives false, and an element that is not a
     * PointEntry throws ClassCastException.
     */
    public static boolean matchesAny(PointFilter pointFilter, Collection collection) {
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            GeoPoint geoPoint = ((PointEntry) it.next()).point;
            for (int i = 0; i < pointFilter.count; i++) {
                if (pointFilter.filters[i].matches(geoPoint)) {
                    return true;
                }
            }
        }
        return false;
    }
}
