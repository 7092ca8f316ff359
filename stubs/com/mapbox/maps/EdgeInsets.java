// Stands in for the Mapbox Maps SDK: padding in pixels from each edge of the map view.
package com.mapbox.maps;

public final class EdgeInsets {
    private final double top;
    private final double left;
    private final double bottom;
    private final double right;

    public EdgeInsets(double top, double left, double bottom, double right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    public double getTop() {
        return top;
    }

    public double getLeft() {
        return left;
    }

    public double getBottom() {
        return bottom;
    }

    public double getRight() {
        return right;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof EdgeInsets)) {
            return false;
        }
        EdgeInsets that = (EdgeInsets) other;
        return top == that.top && left == that.left && bottom == that.bottom && right == that.right;
    }

    @Override
    public int hashCode() {
        return ((Double.hashCode(top) * 31 + Double.hashCode(left)) * 31 + Double.hashCode(bottom)) * 31 + Double.hashCode(right);
    }

    @Override
    public String toString() {
        return "[top: " + top + ", left: " + left + ", bottom: " + bottom + ", right: " + right + "]";
    }
}
