/*
 * A Geometry2 whose CoordinateBuffer holds at most one GeoPoint, a limit checked in the
 * constructor. It is empty when the buffer has no points, and most queries branch on that: segment
 * count, segment array and bounds give zero or one entry. Comparison, equality and transformation
 * all act on the single first point.
 */
package unnamed;

public final class SegmentPath extends Geometry2 {
    public final CoordinateBuffer buffer;

    @Override // unnamed.Geometry2
    public final Bounds2 toPoints() {
        if (isEmpty()) {
            return new Bounds2();
        }
        // Extends the bounds by the lone point only; an empty path gets an untouched Bounds2.
        Bounds2 bounds2 = new Bounds2();
        GeoPoint[] geoPointArr = this.buffer.points;
        bounds2.extend(geoPointArr[0].x, geoPointArr[0].y);
        return bounds2;
    }

    @Override // unnamed.Geometry2
    public final Geometry2 copyPath() {
        return new SegmentPath(this.buffer.copy(), this.shapeFactory);
    }

    @Override // unnamed.Geometry2
    public final GeoPoint[] getAllSegments() {
        return isEmpty() ? new GeoPoint[0] : new GeoPoint[]{getFirstSegment()};
    }

    @Override // unnamed.Geometry2
    public final int getDimension() {
        return -1;
    }

    @Override // unnamed.Geometry2
    public final int getEndIndex() {
        return 0;
    }

    @Override // unnamed.Geometry2
    public final GeoPoint getFirstSegment() {
        GeoPoint[] geoPointArr = this.buffer.points;
        if (geoPointArr.length != 0) {
            return geoPointArr[0];
        }
        return null;
    }

    @Override // unnamed.Geometry2
    public final int getSegmentCount() {
        return !isEmpty() ? 1 : 0;
    }

    @Override // unnamed.Geometry2
    public final int getStartIndex() {
        return 0;
    }

    @Override // unnamed.Geometry2
    public final boolean isEmpty() {
        return this.buffer.points.length == 0;
    }

    @Override // unnamed.Geometry2
    public final boolean isEqualTo(Geometry2 geometry2) {
        // Two paths are equal when both are empty, or when both hold a point and those points are
        // equal; an empty path never equals a non-empty one.
        if (isSameKind(geometry2)) {
            return (isEmpty() && geometry2.isEmpty()) || (isEmpty() == geometry2.isEmpty() && ((SegmentPath) geometry2).getFirstSegment().equals(getFirstSegment()));
        }
        return false;
    }

    @Override // unnamed.Geometry2
    public final Geometry2 toPolygon() {
        this.shapeFactory.getClass();
        return new CompositeGeometry(null, this.shapeFactory);
    }

    /**
     * A null buffer is replaced with an empty one, and checkArgument is passed the condition that
     * the buffer holds at most one point.
     */
    public SegmentPath(CoordinateBuffer coordinateBuffer, ShapeFactory shapeFactory) {
        super(shapeFactory);
        if (coordinateBuffer == null) {
            shapeFactory.matrixFactory.getClass();
            coordinateBuffer = new CoordinateBuffer(new GeoPoint[0]);
        }
        NullsafeCompare.checkArgument(null, coordinateBuffer.points.length <= 1);
        this.buffer = coordinateBuffer;
    }

    /**
     * Compares by first point; getFirstSegment returns null on an empty path, so both paths need a
     * point.
     */
    @Override // unnamed.Geometry2
    public final int compareToSameClass(Object obj) {
        return getFirstSegment().compareToPoint(((SegmentPath) obj).getFirstSegment());
    }

    @Override // unnamed.Geometry2
    public final void addToBatch(HeadersBuilder headersBuilder) {
        headersBuilder.batch.add(this);
    }

    /**
     * An empty path is left alone. Otherwise the buffer is transformed from index 0, and the cache
     * is dropped once the transformation reports it is finished.
     */
    @Override // unnamed.Geometry2
    public final void applyTo(Transformation transformation) {
        if (isEmpty()) {
            return;
        }
        transformation.transform(this.buffer, 0);
        if (transformation.isFinished()) {
            this.cache = null;
        }
    }

    @Override // unnamed.Geometry2, java.lang.Object
    public final Object clone() {
        return duplicate();
    }

    @Override // unnamed.Geometry2
    public final void accept(GeometryVisitor geometryVisitor) {
        geometryVisitor.visit(this);
    }
}
