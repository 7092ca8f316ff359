package unnamed;

import com.mapbox.geojson.Point;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;

/**
 * Geometry helpers of the map's item picker: the centre of a feature's geometry as a map point.
 */
public final class Geometries {
    public static final GeometryFactory factory = GeoUtils.wgs84Crs;

    private Geometries() {
    }

    /**
     * The centroid of the geometry, x as longitude and y as latitude.
     */
    public static Point centerOf(Geometry geometry) {
        org.locationtech.jts.geom.Point centroid = geometry.getCentroid();
        return Point.fromLngLat(centroid.getX(), centroid.getY());
    }

    /**
     * The point used for an item that has no position of its own.
     */
    public static Point defaultPoint() {
        return Point.fromLngLat(0.0, 0.0);
    }
}
