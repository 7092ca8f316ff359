package unnamed;

/**
 * A direct-to search result: the waypoint or airfield found, its distance and bearing from the
 * reference point. Results are ordered by score, which is the distance, nearest first.
 */
public final class ScoredItem {
    public final Object item;
    public final double distance;
    public final double bearing;
    public final double score;

    public ScoredItem(Object item, double distance, double bearing) {
        this.item = item;
        this.distance = distance;
        this.bearing = bearing;
        this.score = distance;
    }
}
