package unnamed;

import android.hardware.GeomagneticField;
import android.location.Location;

import com.mapbox.geojson.Point;
import com.mapbox.turf.TurfMeasurement;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.PrecisionModel;
import org.locationtech.jts.io.ParseException;
import org.locationtech.jts.io.WKTReader;
import org.locationtech.jts.io.WKTWriter;

import java.util.ArrayList;
import java.util.List;

/**
 * Geodesy on the WGS84 ellipsoid. Distances are nautical miles, bearings degrees from true north.
 */
public abstract class GeoUtils {
    public static final double WGS84_A = 6378137.0;
    public static final double WGS84_F = 1 / 298.257223563;
    public static final double WGS84_B = WGS84_A * (1 - WGS84_F);
    public static final double METERS_PER_NM = 1852.0;

    public static Point pointFromLocation(Location location) {
        return Point.fromLngLat(location.getLongitude(), location.getLatitude());
    }

    /** Vincenty's inverse formula; falls back to the great circle where it does not converge. */
    public static double vincentyDistance(Point from, Point to) {
        double lat1 = Math.toRadians(from.latitude());
        double lat2 = Math.toRadians(to.latitude());
        double l = Math.toRadians(to.longitude() - from.longitude());
        double u1 = Math.atan((1 - WGS84_F) * Math.tan(lat1));
        double u2 = Math.atan((1 - WGS84_F) * Math.tan(lat2));
        double sinU1 = Math.sin(u1), cosU1 = Math.cos(u1);
        double sinU2 = Math.sin(u2), cosU2 = Math.cos(u2);
        double lambda = l;
        double sinSigma, cosSigma, sigma, cosSqAlpha, cos2SigmaM;
        int iterations = 0;
        while (true) {
            double sinLambda = Math.sin(lambda), cosLambda = Math.cos(lambda);
            sinSigma = Math.sqrt((cosU2 * sinLambda) * (cosU2 * sinLambda)
                    + (cosU1 * sinU2 - sinU1 * cosU2 * cosLambda) * (cosU1 * sinU2 - sinU1 * cosU2 * cosLambda));
            if (sinSigma == 0) {
                return 0.0;
            }
            cosSigma = sinU1 * sinU2 + cosU1 * cosU2 * cosLambda;
            sigma = Math.atan2(sinSigma, cosSigma);
            double sinAlpha = cosU1 * cosU2 * sinLambda / sinSigma;
            cosSqAlpha = 1 - sinAlpha * sinAlpha;
            // On the equator cosSqAlpha is 0
            cos2SigmaM = cosSqAlpha == 0 ? 0 : cosSigma - 2 * sinU1 * sinU2 / cosSqAlpha;
            double c = WGS84_F / 16 * cosSqAlpha * (4 + WGS84_F * (4 - 3 * cosSqAlpha));
            double previous = lambda;
            lambda = l + (1 - c) * WGS84_F * sinAlpha
                    * (sigma + c * sinSigma * (cos2SigmaM + c * cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM)));
            if (Math.abs(lambda - previous) < 1e-12) {
                break;
            }
            if (++iterations >= 200) {
                // Nearly antipodal points
                float[] results = new float[1];
                Location.distanceBetween(from.latitude(), from.longitude(), to.latitude(), to.longitude(), results);
                return results[0] / METERS_PER_NM;
            }
        }
        double uSq = cosSqAlpha * (WGS84_A * WGS84_A - WGS84_B * WGS84_B) / (WGS84_B * WGS84_B);
        double a = 1 + uSq / 16384 * (4096 + uSq * (-768 + uSq * (320 - 175 * uSq)));
        double b = uSq / 1024 * (256 + uSq * (-128 + uSq * (74 - 47 * uSq)));
        double deltaSigma = b * sinSigma * (cos2SigmaM + b / 4 * (cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM)
                - b / 6 * cos2SigmaM * (-3 + 4 * sinSigma * sinSigma) * (-3 + 4 * cos2SigmaM * cos2SigmaM)));
        return WGS84_B * a * (sigma - deltaSigma) / METERS_PER_NM;
    }

    /** Vincenty's direct formula: the point at distance (NM) along bearing (degrees) from start. */
    public static Point destinationPoint(Point start, double bearing, double distance) {
        double alpha1 = Math.toRadians(bearing);
        double s = distance * METERS_PER_NM;
        double sinAlpha1 = Math.sin(alpha1), cosAlpha1 = Math.cos(alpha1);
        double tanU1 = (1 - WGS84_F) * Math.tan(Math.toRadians(start.latitude()));
        double cosU1 = 1 / Math.sqrt(1 + tanU1 * tanU1), sinU1 = tanU1 * cosU1;
        double sigma1 = Math.atan2(tanU1, cosAlpha1);
        double sinAlpha = cosU1 * sinAlpha1;
        double cosSqAlpha = 1 - sinAlpha * sinAlpha;
        double uSq = cosSqAlpha * (WGS84_A * WGS84_A - WGS84_B * WGS84_B) / (WGS84_B * WGS84_B);
        double a = 1 + uSq / 16384 * (4096 + uSq * (-768 + uSq * (320 - 175 * uSq)));
        double b = uSq / 1024 * (256 + uSq * (-128 + uSq * (74 - 47 * uSq)));
        double sigma = s / (WGS84_B * a);
        double cos2SigmaM, sinSigma, cosSigma;
        int iterations = 0;
        while (true) {
            cos2SigmaM = Math.cos(2 * sigma1 + sigma);
            sinSigma = Math.sin(sigma);
            cosSigma = Math.cos(sigma);
            double deltaSigma = b * sinSigma * (cos2SigmaM + b / 4 * (cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM)
                    - b / 6 * cos2SigmaM * (-3 + 4 * sinSigma * sinSigma) * (-3 + 4 * cos2SigmaM * cos2SigmaM)));
            double previous = sigma;
            sigma = s / (WGS84_B * a) + deltaSigma;
            if (Math.abs(sigma - previous) < 1e-12 || ++iterations >= 200) {
                break;
            }
        }
        double tmp = sinU1 * sinSigma - cosU1 * cosSigma * cosAlpha1;
        double lat2 = Math.atan2(sinU1 * cosSigma + cosU1 * sinSigma * cosAlpha1,
                (1 - WGS84_F) * Math.sqrt(sinAlpha * sinAlpha + tmp * tmp));
        double lambda = Math.atan2(sinSigma * sinAlpha1, cosU1 * cosSigma - sinU1 * sinSigma * cosAlpha1);
        double c = WGS84_F / 16 * cosSqAlpha * (4 + WGS84_F * (4 - 3 * cosSqAlpha));
        double l = lambda - (1 - c) * WGS84_F * sinAlpha
                * (sigma + c * sinSigma * (cos2SigmaM + c * cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM)));
        double lon2 = start.longitude() + Math.toDegrees(l);
        // Back into [-180, 180)
        lon2 = ((lon2 + 540) % 360) - 180;
        return Point.fromLngLat(lon2, Math.toDegrees(lat2));
    }

    /** Magnetic declination (degrees, east positive) at point today, from the World Magnetic Model. */
    public static double declination(Point point) {
        GeomagneticField field = new GeomagneticField((float) point.latitude(), (float) point.longitude(), 0f, System.currentTimeMillis());
        return field.getDeclination();
    }

    /** A typed latitude (latitude true) or longitude in degrees, or null; see GeoJsonCodec. */
    public static Double parseCoordinate(String input, boolean latitude) {
        return GeoJsonCodec.parseCoordinate(input, latitude);
    }

    /**
     * Geometry factory of the app's coordinates: WGS84 (SRID 4326), x is the longitude.
     */
    public static final GeometryFactory wgs84Crs = new GeometryFactory(new PrecisionModel(), 4326);

    /**
     * Reads the WKT of a feed record, for example "POINT (2.1 48.7)". An EWKT SRID prefix such as
     * "SRID=4326;POLYGON ((...))" is dropped, since every feed is in WGS84.
     */
    public static Geometry parseGeometry(String wkt) {
        String text = wkt.trim();
        if (text.regionMatches(true, 0, "SRID=", 0, 5)) {
            text = text.substring(text.indexOf(';') + 1);
        }
        try {
            return new WKTReader(wgs84Crs).read(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Invalid geometry: " + wkt, e);
        }
    }

    /**
     * The first coordinate of the geometry as a point.
     */
    public static Point firstPoint(Geometry geometry) {
        Coordinate coordinate = geometry.getCoordinates()[0];
        return Point.fromLngLat(coordinate.x, coordinate.y);
    }
    /** Writes geometries as WKT for the spatial databases. */
    public static final WKTWriter wktWriter = new WKTWriter();

    /**
     * Initial great-circle bearing from one point to another, in degrees 0..360 from true north,
     * or from magnetic north (true minus the declination at the start) when magnetic is set.
     */
    public static double bearing(Point from, Point to, boolean magnetic) {
        double bearing = TurfMeasurement.bearing(from, to);
        if (magnetic) {
            bearing -= declination(from);
        }
        return ((bearing % 360) + 360) % 360;
    }

    /** Distance in NM between two latitude/longitude pairs. */
    public static double distanceBetweenCoords(double lat1, double lon1, double lat2, double lon2) {
        return vincentyDistance(Point.fromLngLat(lon1, lat1), Point.fromLngLat(lon2, lat2));
    }

    /**
     * The great circle from start to end as a list of points, one about every 5 NM and at least
     * the two ends, so long legs are drawn along their true path.
     */
    public static List<Point> lineBetween(Point start, Point end) {
        List<Point> points = new ArrayList<>();
        double lat1 = Math.toRadians(start.latitude()), lon1 = Math.toRadians(start.longitude());
        double lat2 = Math.toRadians(end.latitude()), lon2 = Math.toRadians(end.longitude());
        double angle = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lon2 - lon1) / 2), 2)));
        int parts = (int) Math.min(200, Math.max(1, Math.ceil(vincentyDistance(start, end) / 5.0)));
        points.add(start);
        for (int i = 1; i < parts && angle > 0; i++) {
            double f = (double) i / parts;
            double a = Math.sin((1 - f) * angle) / Math.sin(angle);
            double b = Math.sin(f * angle) / Math.sin(angle);
            double x = a * Math.cos(lat1) * Math.cos(lon1) + b * Math.cos(lat2) * Math.cos(lon2);
            double y = a * Math.cos(lat1) * Math.sin(lon1) + b * Math.cos(lat2) * Math.sin(lon2);
            double z = a * Math.sin(lat1) + b * Math.sin(lat2);
            points.add(Point.fromLngLat(Math.toDegrees(Math.atan2(y, x)), Math.toDegrees(Math.atan2(z, Math.sqrt(x * x + y * y)))));
        }
        points.add(end);
        return points;
    }

    /** The point as a WGS84 geometry. */
    public static Geometry toGeometry(Point point) {
        return wgs84Crs.createPoint(new Coordinate(point.longitude(), point.latitude()));
    }

    /** The point as a JTS coordinate, x the longitude. */
    public static Coordinate toCoord(Point point) {
        return new Coordinate(point.longitude(), point.latitude());
    }

    /**
     * The longitude/latitude box holding every point within distance (NM) of the centre: its
     * edges are the points that distance due north, east, south and west.
     */
    public static org.locationtech.jts.geom.Envelope boundingBoxAround(Point center, double distance) {
        org.locationtech.jts.geom.Envelope box = new org.locationtech.jts.geom.Envelope(toCoord(center));
        for (int bearing = 0; bearing < 360; bearing += 90) {
            box.expandToInclude(toCoord(destinationPoint(center, bearing, distance)));
        }
        return box;
    }
}
