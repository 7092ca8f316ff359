/*
 * Models one directed end of an edge, from orig toward dest. Its direction vector and quadrant are
 * computed once at construction. compareTo orders ends by direction: first by quadrant, then
 * within a quadrant by the orientation of this end's destination relative to the other end's line.
 * label is the only field that can change after construction.
 */
package unnamed;

public class EdgeEnd implements Comparable {

    public final Edge parent;
    public final GeoPoint orig;
    public final GeoPoint dest;
    public final double dx;
    public final double dy;
    public final int quadrant;
    public AccessibilityInfo label;

    public EdgeEnd(Edge parent, GeoPoint orig, GeoPoint dest, AccessibilityInfo label)
    {
        this.parent = parent;
        this.orig = orig;
        this.dest = dest;
        this.dx = dest.x - orig.x;
        this.dy = dest.y - orig.y;
        this.quadrant = CameraAnimator.quadrant(this.dx, this.dy);
        // Runs after dx and dy are set. It requires orig and dest to differ, because a zero vector
        // has no direction to sort by.
        NullsafeCompare.checkTrue("EdgeEnd with identical endpoints found", dx != 0.0 || dy != 0.0);
        this.label = label;
    }

    /**
     * The body is empty, so the label passed to the constructor stays unless a subclass overrides
     * this.
     */
    public void computeLabel(MiscHelpers helpers) {

    }

    public AccessibilityInfo getLabel()
    {
        return this.label;
    }

    public final int compareTo(Object obj) {
        EdgeEnd edgeEnd = (EdgeEnd)obj;
        // Two ends with identical direction vectors compare equal even when their origins differ.
        if (this.dx == edgeEnd.dx && this.dy == edgeEnd.dy) {
            return 0;
        }
        if (this.quadrant > edgeEnd.quadrant) {
            return 1;
        }
        if (this.quadrant < edgeEnd.quadrant) {
            return -1;
        }

        // same quadrant: order by orientation against the other edge end
        return NullsafeCompare.orientationIndex(edgeEnd.orig, edgeEnd.dest, this.dest);
    }

    public final String toString() {
        double angle = Math.atan2(this.dy, this.dx);
        String asString = this.getClass().getName();
        // The name is cut after the last occurrence of character 46. When there is no match,
        // lastIndexOf returns -1 and the whole name is kept.
        int n = asString.lastIndexOf(46);
        String className = asString.substring(n + 1);
        return Util.newBuilderTwoStrings("  ", className, ": ").append(this.orig).append(" - ").append(this.dest).append(" ").append(this.quadrant).append(":").append(angle).append("   ")
                .append(this.label).toString();
    }

}
