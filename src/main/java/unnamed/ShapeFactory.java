/*
 * Builds geometries from coordinates, and each geometry keeps a reference back to this factory,
 * its ri1 model, the sequence factory aj.d and the code. fromBounds picks the simplest shape for a
 * bounding box: an empty point, a single point, a closed rectangular polygon, or a two-point line
 * when the box is flat in one direction. pointsOf splits a coordinate sequence into one point per
 * coordinate.
 */
package unnamed;

import java.io.Serializable;

public final class ShapeFactory implements Serializable {

    public final ri1 model;

    public final aj sequenceFactory;

    public final int code;

    public ShapeFactory(ri1 model, int code, int mask) {
        aj sequenceFactory = aj.d;
        this.model = model;
        this.sequenceFactory = sequenceFactory;
        this.code = code;
    }

    public final zu0 lineOf(lu[] coordinates) {
        mu sequence;
        if (coordinates != null) {
            sequence = new mu(coordinates);
        } else {
            sequence = null;
        }
        return new zu0(sequence, this);
    }

    public final w71 pointsOf(mu sequence) {
        // A null sequence gives an empty collection, not null.
        if (sequence == null) {
            xh1[] points = new xh1[0];
            return new w71(points, this);
        }
        // Each coordinate i2 gets its own one-entry sequence from aj.a(1, c, d). That sequence
        // receives ordinates 0 up to the smaller c of the two sequences, read with e(i2, i4).
        int i = sequence.c;
        lu[] coordinates = sequence.e;
        xh1[] points = new xh1[coordinates.length];
        for (int i2 = 0; i2 < coordinates.length; i2++) {
            int i3 = sequence.d;
            mu single = aj.a(1, i, i3);
            int min = Math.min(i, single.c);
            for (int i4 = 0; i4 < min; i4++) {
                single.f(0, i4, sequence.e(i2, i4));
            }
            points[i2] = new xh1(single, this);
        }
        return new w71(points, this);
    }

    public final xh1 emptyPoint() {
        lu[] coordinates = new lu[0];
        return new xh1(new mu(coordinates), this);
    }

    public final kj0 fromBounds(v70 bounds) {
        // The checks run in order: empty (h()) gives an empty point, zero width and height give a
        // point, non-zero width and height give a polygon, and anything left is flat in one
        // direction. For example, c = d = 2 with e = 0 and f = 5 becomes the line from (2, 0) to
        // (2, 5).
        if (bounds.h()) {
            return emptyPoint();
        }
        double d = bounds.c;
        double d2 = bounds.d;
        if (d == d2) {
            double e = bounds.e;
            if (e == bounds.f) {
                return pointOf(new lu(d, e));
            }
        }
        if (d != d2) {
            double e = bounds.e;
            double f = bounds.f;
            if (e != f) {
                // Closed ring around the bounds.
                lu[] ring = {new lu(d, e), new lu(d, f), new lu(d2, f), new lu(d2, e), new lu(d, e)};
                // The ring runs (c,e), (c,f), (d,f), (d,e) and back to (c,e), and the polygon is
                // built with no holes.
                gv0 shell = new gv0(new mu(ring), this);
                return new bi1(shell, null, this);
            }
        }
        return lineOf(new lu[]{new lu(d, bounds.e), new lu(d2, bounds.f)});
    }

    public final xh1 pointOf(lu coordinate) {
        mu sequence;
        if (coordinate != null) {
            lu[] coordinates = {coordinate};
            sequence = new mu(coordinates);
        } else {
            sequence = null;
        }
        return new xh1(sequence, this);
    }
}
