// Stands in for the Mapbox Maps SDK: a tile of the Web Mercator grid (zoom, column, row).
package com.mapbox.maps;

public final class CanonicalTileID {
    private final byte z;
    private final int x;
    private final int y;

    public CanonicalTileID(byte z, int x, int y) {
        this.z = z;
        this.x = x;
        this.y = y;
    }

    public byte getZ() {
        return z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CanonicalTileID)) {
            return false;
        }
        CanonicalTileID that = (CanonicalTileID) other;
        return z == that.z && x == that.x && y == that.y;
    }

    @Override
    public int hashCode() {
        return (z * 31 + x) * 31 + y;
    }

    @Override
    public String toString() {
        return "[z: " + z + ", x: " + x + ", y: " + y + "]";
    }
}
