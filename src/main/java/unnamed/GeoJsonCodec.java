/*
 * Static geographic helpers. They parse typed coordinates, convert between Mapbox GeoJSON points
 * and JTS coordinates or geometries, compute Vincenty distances and destinations in nautical
 * miles, compute bearings with optional magnetic correction, and read WKT. The geodesic methods
 * build on each other: geodesicPoints measures with vincentyDistance, aims with bearing and places
 * points with destinationPoint, and boundingBoxAround also walks with destinationPoint. The only
 * shared state is the JTS factories, reader and writer created once in the static initialiser.
 * Several methods report failure with a fallback value (null, NaN, the origin, or a point at 0,0).
 */
package unnamed;

import android.hardware.GeomagneticField;
import android.location.Location;

import com.mapbox.geojson.BoundingBox;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;

import fr.alvatix.sdvfrnext.models.DataModel;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.PrecisionModel;
import org.locationtech.jts.io.ParseException;
import org.locationtech.jts.io.WKTReader;
import org.locationtech.jts.io.WKTWriter;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Point.fromLngLat takes longitude first; Coordinate carries longitude in x and latitude in y, as
 * toCoord and pointFromCoord show.
 */
public abstract class GeoJsonCodec {
    /**
     * Used by parseWkt. Its factory has SRID 0, so every parsed geometry carries SRID 0 whatever
     * prefix the text had.
     */
    public static final WKTReader wktReader;
    /**
     * Floating-precision factory with SRID 4326, used by toGeometry and by the parseWkt fallback
     * point.
     */
    public static final GeometryFactory wgs84Crs;

    public static final WKTWriter geometryOptions;
    public static final GeometryFactory webMercatorCrs;

    /**
     * Parses a typed latitude or longitude, trying three forms in order: decimal degrees; degrees
     * plus decimal minutes; degrees, minutes and seconds. Each form may carry a leading hemisphere
     * letter or minus sign and a trailing hemisphere letter. The result is null when no form
     * matches or when the value is outside the range of the axis chosen by latitude.
     */
    public static Double parseCoordinate(String input, boolean latitude) {
        int startIndex = 0;
        int endIndex = input.length() - 1;
        int startFound = 0;
        // Trims every character at or below the space code from both ends: startIndex advances
        // until a non-blank is found, then endIndex is pulled back. An all-blank input ends as an
        // empty string, which no pattern below matches, so the result is null.
        while (startIndex <= endIndex) {
            boolean match = input.charAt(startFound == 0 ? startIndex : endIndex) <= ' ';
            if (startFound != 0) {
                if (!match) {
                    break;
                }
                endIndex--;
            } else if (!match) {
                startFound = 1;
            } else {
                startIndex++;
            }
        }
        String coordStr = input.subSequence(startIndex, endIndex + 1).toString();
        Double value = null;
        // Collapses runs of whitespace into one space so that the later split on a single space
        // yields one token per number.
        Pattern whitespaceRegex = Pattern.compile("\\s+");
        Matcher whitespaceMatcher = whitespaceRegex.matcher(coordStr);
        String coordStr2 = whitespaceMatcher.replaceAll(" ");
        if (Pattern.compile("^[NSEW-]?\\s*[0-9]*(\\.)?[0-9]+\\s*[NSEW]?$").matcher(coordStr2).find()) {
            // The sign is negative when S, W or a minus appears anywhere in the text; these
            // characters are then stripped before parsing. For example, "-3.5" and "3.5 W" both
            // give -3.5.
            int direction0 = StringUtils.contains(coordStr2, "S", false) || StringUtils.contains(coordStr2, "W", false) || StringUtils.contains(coordStr2, "-", false) ? -1 : 1;
            double result = direction0 * Double.parseDouble(coordStr2.replaceAll("[NSEW-]", "").trim());
            if (isValidCoordinate(result, latitude)) {
                value = result;
            }
        } else if (Pattern.compile("^[NSEW-]?\\s*[0-9]+\\s+[0-9]+(\\.[0-9]+)?\\s*[NSEW]?$").matcher(coordStr2).find()) {
            int direction = StringUtils.contains(coordStr2, "S", false) || StringUtils.contains(coordStr2, "W", false) || StringUtils.contains(coordStr2, "-", false) ? -1 : 1;
            Pattern removeDirectionsRegex = Pattern.compile("[NSEW-]");
            Matcher removeDirectionsMatcher = removeDirectionsRegex.matcher(coordStr2);
            // Removing the direction letters can leave an edge space ("N 45 30.5" becomes " 45
            // 30.5"). The second trim below stops that space from producing an empty first token.
            coordStr2 = removeDirectionsMatcher.replaceAll("");
            String trimmed = coordStr2;
            int startIndex2 = 0;
            int endIndex2 = trimmed.length() - 1;
            boolean startFound2 = false;
            while (startIndex2 <= endIndex2) {
                boolean match2 = trimmed.charAt(!startFound2 ? startIndex2 : endIndex2) <= ' ';
                if (!startFound2) {
                    if (!match2) {
                        startFound2 = true;
                    } else {
                        startIndex2++;
                    }
                } else if (!match2) {
                    break;
                } else {
                    endIndex2--;
                }
            }
            String coordStr3 = trimmed.subSequence(startIndex2, endIndex2 + 1).toString();
            Pattern splitRegex = Pattern.compile(" ");
            StringUtils.assertNonNegative(0);
            Matcher matcher = splitRegex.matcher(coordStr3);
            Collection parts;
            // Splitting on single spaces works because whitespace runs were collapsed earlier, so
            // the text yields exactly the tokens the pattern allowed.
            if (!matcher.find()) {
                parts = ListBuilders.listOfOne(coordStr3.toString());
            } else {
                ArrayList list = new ArrayList(10);
                int start = 0;
                do {
                    list.add(coordStr3.subSequence(start, matcher.start()).toString());
                    start = matcher.end();
                } while (matcher.find());
                list.add(coordStr3.subSequence(start, coordStr3.length()).toString());
                parts = list;
            }
            String[] strings = (String[]) parts.toArray(new String[0]);
            double degrees = Double.parseDouble(strings[0]);
            double dm = Double.parseDouble(strings[1]);
            // Minutes are added as sixtieths of a degree, with the sign applied last: "N 45 30.5"
            // gives 45 + 30.5/60 = 45.508333.
            double result2 = (degrees + (dm / 60.0d)) * direction;
            if (isValidCoordinate(result2, latitude)) {
                value = direction * (degrees + (dm / 60.0d));
            }
        } else if (Pattern.compile("^[NSEW-]?\\s*[0-9]+\\s+[0-9]+\\s+[0-9]+(\\.[0-9]+)?\\s*[NSEW]?$").matcher(coordStr2).find()) {
            int direction2 = !StringUtils.contains(coordStr2, "S", false) && !StringUtils.contains(coordStr2, "W", false) && !StringUtils.contains(coordStr2, "-", false) ? 1 : -1;
            Pattern removeDirectionsRegex2 = Pattern.compile("[NSEW-]");
            Matcher removeDirectionsMatcher2 = removeDirectionsRegex2.matcher(coordStr2);
            coordStr2 = removeDirectionsMatcher2.replaceAll("");
            String trimmed2 = coordStr2;
            int startIndex3 = 0;
            int endIndex3 = trimmed2.length() - 1;
            boolean startFound3 = false;
            while (startIndex3 <= endIndex3) {
                boolean match3 = trimmed2.charAt(!startFound3 ? startIndex3 : endIndex3) <= ' ';
                if (!startFound3) {
                    if (!match3) {
                        startFound3 = true;
                    } else {
                        startIndex3++;
                    }
                } else if (!match3) {
                    break;
                } else {
                    endIndex3--;
                }
            }
            String coordStr4 = trimmed2.subSequence(startIndex3, endIndex3 + 1).toString();
            Pattern splitRegex2 = Pattern.compile(" ");
            StringUtils.assertNonNegative(0);
            Matcher matcher2 = splitRegex2.matcher(coordStr4);
            Collection parts2;
            if (!matcher2.find()) {
                parts2 = ListBuilders.listOfOne(coordStr4.toString());
            } else {
                ArrayList list2 = new ArrayList(10);
                int start2 = 0;
                do {
                    list2.add(coordStr4.subSequence(start2, matcher2.start()).toString());
                    start2 = matcher2.end();
                } while (matcher2.find());
                list2.add(coordStr4.subSequence(start2, coordStr4.length()).toString());
                parts2 = list2;
            }
            String[] strings2 = (String[]) parts2.toArray(new String[0]);
            double degrees2 = Double.parseDouble(strings2[0]);
            double minutes = Double.parseDouble(strings2[1]);
            double seconds = Double.parseDouble(strings2[2]);
            // Seconds are added as 3600ths of a degree: "12 30 36 W" gives -(12 + 30/60 + 36/3600)
            // = -12.51, which passes the longitude check.
            double result3 = direction2 * ((degrees2 + (minutes / 60.0d)) + (seconds / 3600.0d));
            if (!isValidCoordinate(result3, latitude)) {
                return null;
            }
            value = direction2 * ((degrees2 + (minutes / 60.0d)) + (seconds / 3600.0d));
        }
        return value;
    }

    /**
     * Bounds are inclusive: [-90, 90] for latitude and [-180, 180] for longitude. NaN fails both,
     * because every comparison with NaN is false.
     */
    public static boolean isValidCoordinate(double value, boolean isLatitude) {
        return isLatitude && -90.0d <= value && value <= 90.0d || !isLatitude && -180.0d <= value && value <= 180.0d;
    }

    /**
     * Builds the ring clockwise (NW, NE, SE, SW) and repeats the north-west corner at the end,
     * since a GeoJSON linear ring must start and end at the same position.
     */
    public static final Polygon boxToPolygon(BoundingBox src) {
        List outerPolygon = new ArrayList();
        Point northwest = Point.fromLngLat(src.west(), src.north());
        outerPolygon.add(northwest);
        Point northeast = Point.fromLngLat(src.east(), src.north());
        outerPolygon.add(northeast);
        Point southeast = Point.fromLngLat(src.east(), src.south());
        outerPolygon.add(southeast);
        Point southwest = Point.fromLngLat(src.west(), src.south());
        outerPolygon.add(southwest);
        Point northwest2 = Point.fromLngLat(src.west(), src.north());
        outerPolygon.add(northwest2);
        Polygon polygon = Polygon.fromLngLats(ListBuilders.listOfOne(outerPolygon));
        return polygon;
    }

    // Vincenty direct formula on the WGS84 ellipsoid; distance is in nautical miles
    public static final Point destinationPoint(Point origin, double azimuth, double distance) {
        // The azimuth is in degrees clockwise from north. If the iteration for the angular
        // distance sigma has not settled within 100 rounds, the origin is returned unchanged
        // instead of a destination.
        double lat1 = Math.toRadians(origin.latitude());
        double lon1 = Math.toRadians(origin.longitude());
        double alpha1 = Math.toRadians(azimuth);
        double reducedLat = Math.atan(Math.tan(lat1) * 0.9966471893352525d);
        double sinU1 = Math.sin(reducedLat);
        double cosU1 = Math.cos(reducedLat);
        double sinAlpha1 = Math.sin(alpha1);
        double cosAlpha1 = Math.cos(alpha1);
        double sigma1 = Math.atan2(Math.tan(reducedLat), cosAlpha1);
        double sinAlpha = cosU1 * sinAlpha1;
        double cosSqAlpha = 1.0d - Math.pow(sinAlpha, 2.0d);
        double uSq = (Math.pow(6378137.0d, 2.0d) - Math.pow(6356752.314245179d, 2.0d)) * cosSqAlpha
                / Math.pow(6356752.314245179d, 2.0d);
        double b = (((74.0d - 47.0d * uSq) * uSq + -128.0d) * uSq + 256.0d) * (uSq / 1024.0d);
        // Multiplying by 1852 turns nautical miles into metres. The result is the first estimate
        // of sigma in radians. uSq depends only on cos²α, so b and this divisor stay fixed for the
        // whole iteration.
        double sigmaStart = 1852.0d * distance
                / (6356752.314245179d * ((((320.0d - 175.0d * uSq) * uSq + -768.0d) * uSq + 4096.0d) * (uSq / 16384.0d) + 1.0d));
        int count = 100;
        double sigma = sigmaStart;
        double cos2SigmaM;
        double cosSigma;
        double sigmaNext;
        double sinSigma;
        // Refines sigma until two successive values differ by at most 1e-12 rad. count is
        // decremented only after a failed convergence test, so it reaches exactly 0 only when the
        // 100-round cap is hit, which the check after the loop relies on.
        while (true) {
            cos2SigmaM = Math.cos(2.0d * sigma1 + sigma);
            sinSigma = Math.sin(sigma);
            cosSigma = Math.cos(sigma);
            double term1 = (Math.pow(cos2SigmaM, 2.0d) * 2.0d + -1.0d) * cosSigma;
            double term2 = (Math.pow(sinSigma, 2.0d) * 4.0d + -3.0d) * (b / 6.0d * cos2SigmaM);
            sigmaNext = ((term1 - (Math.pow(cos2SigmaM, 2.0d) * 4.0d + -3.0d) * term2) * (b / 4.0d) + cos2SigmaM) * (b * sinSigma) + sigmaStart;
            if (!(Math.abs(sigmaNext - sigma) > 1.0E-12d)) {
                break;
            }
            count--;
            if (count <= 0) {
                break;
            }
            sigma = sigmaNext;
        }
        if (count == 0) {
            return origin;
        }
        double sinProduct = sinU1 * sinSigma;
        double cosProduct = cosU1 * cosSigma;
        double sinAlphaSq = Math.pow(sinAlpha, 2.0d);
        double lat2 = Math.atan2(cosU1 * sinSigma * cosAlpha1 + sinU1 * cosSigma,
                Math.sqrt(Math.pow(sinProduct - cosProduct * cosAlpha1, 2.0d) + sinAlphaSq) * 0.9966471893352525d);
        double lambda = Math.atan2(sinSigma * sinAlpha1, cosProduct - sinProduct * cosAlpha1);
        double c = ((4.0d - 3.0d * cosSqAlpha) * 0.0033528106647474805d + 4.0d) * (0.00020955066654671753d * cosSqAlpha);
        Point p3 = Point.fromLngLat(Math.toDegrees(lambda - (((Math.pow(cos2SigmaM, 2.0d) * 2.0d + -1.0d) * (c * cosSigma)
                + cos2SigmaM) * (c * sinSigma) + sigmaNext) * ((1.0d - c) * 0.0033528106647474805d * sinAlpha) + lon1),
                Math.toDegrees(lat2));
        return p3;
    }

    public static final Point pointFromCoord(Coordinate src) {
        Point p = Point.fromLngLat(src.x, src.y);
        return p;
    }

    /**
     * Uses the centroid of the model's geometry, so a line or concave polygon is reduced to one
     * point that may lie outside the shape itself.
     */
    public static final Point pointFromModel(DataModel src) {
        Point p = Point.fromLngLat(src.getGeom().getCentroid().getX(), src.getGeom().getCentroid().getY());
        return p;
    }

    public static final Point nullIsland() {
        Point p = Point.fromLngLat(0.0d, 0.0d);
        return p;
    }

    /**
     * Declination is computed at altitude 0 for the current time, in degrees, with east positive
     * as GeomagneticField reports it. The coordinates are narrowed to float.
     */
    public static final double magneticDeclination(Point point) {
        GeomagneticField geomagneticField = new GeomagneticField((float) point.latitude(), (float) point.longitude(), 0.0f, System.currentTimeMillis());
        return geomagneticField.getDeclination();
    }

    /**
     * Takes latitude before longitude, the reverse of Point.fromLngLat. The result is in nautical
     * miles, or NaN when vincentyDistance does not converge.
     */
    public static final double distanceBetweenCoords(double from_lat, double from_lng, double to_lat, double to_lng) {
        Point fromPoint = Point.fromLngLat(from_lng, from_lat);
        Point toPoint = Point.fromLngLat(to_lng, to_lat);
        return vincentyDistance(fromPoint, toPoint);
    }

    // Vincenty inverse formula on the WGS84 ellipsoid; result is in nautical miles, NaN if it does not converge
    public static final double vincentyDistance(Point from, Point to) {
        double lat1 = Math.toRadians(from.latitude());
        double lon1 = Math.toRadians(from.longitude());
        double lat2 = Math.toRadians(to.latitude());
        double lonDelta = Math.toRadians(to.longitude()) - lon1;
        double u1 = Math.atan(Math.tan(lat1) * 0.9966471893352525d);
        double u2 = Math.atan(Math.tan(lat2) * 0.9966471893352525d);
        double sinU1 = Math.sin(u1);
        double cosU1 = Math.cos(u1);
        double sinU2 = Math.sin(u2);
        double cosU2 = Math.cos(u2);
        int count = 100;
        double lambda = lonDelta;
        double sinSigma;
        double sigma;
        double cosSigma;
        double cosSqAlpha;
        double cos2SigmaM;
        // Iterates the longitude difference lambda on the auxiliary sphere, starting from the
        // plain longitude difference, until it moves by at most 1e-12 rad or 100 rounds pass.
        while (true) {
            double sinLambda = Math.sin(lambda);
            double cosLambda = Math.cos(lambda);
            double pow = Math.pow(cosU2 * sinLambda, 2.0d);
            sinSigma = Math.sqrt(Math.pow(cosU1 * sinU2 - sinU1 * cosU2 * cosLambda, 2.0d) + pow);
            cos2SigmaM = 0.0d;
            // A sinSigma of zero occurs for coincident points. Returning 0 here also avoids the
            // division by sinSigma below.
            if (sinSigma == 0.0d) {
                return 0.0d;
            }
            double cosProduct = cosU1 * cosU2;
            cosSigma = cosLambda * cosProduct + sinU1 * sinU2;
            sigma = Math.atan2(sinSigma, cosSigma);
            double sinAlpha = cosProduct * sinLambda / sinSigma;
            cosSqAlpha = 1.0d - Math.pow(sinAlpha, 2.0d);
            // On an equatorial line cos²α is 0, so cos2SigmaM keeps the 0 set above instead of
            // dividing by zero.
            if (cosSqAlpha != 0.0d) {
                cos2SigmaM = cosSigma - 2.0d * sinU1 * sinU2 / cosSqAlpha;
            }
            double c = ((4.0d - 3.0d * cosSqAlpha) * 0.0033528106647474805d + 4.0d) * (0.00020955066654671753d * cosSqAlpha);
            double lambdaNext = (((Math.pow(cos2SigmaM, 2.0d) * 2.0d + -1.0d) * (c * cosSigma) + cos2SigmaM) * (c * sinSigma) + sigma)
                    * ((1.0d - c) * 0.0033528106647474805d * sinAlpha) + lonDelta;
            // The decrement is reached only when the convergence test fails, so count hits 0
            // exactly when the cap is exhausted, and the check below then returns NaN.
            if (!(Math.abs(lambdaNext - lambda) > 1.0E-12d) || --count <= 0) {
                break;
            }
            lambda = lambdaNext;
        }
        if (count == 0) {
            return Double.NaN;
        }
        // The tail computes the distance in metres, then divides by 1000 and by 1.852 to get
        // kilometres and then nautical miles. For example, 1852 m becomes 1.852 km, which is 1 NM.
        double uSq = (Math.pow(6378137.0d, 2.0d) - Math.pow(6356752.314245179d, 2.0d)) * cosSqAlpha
                / Math.pow(6356752.314245179d, 2.0d);
        double b = (((74.0d - 47.0d * uSq) * uSq + -128.0d) * uSq + 256.0d) * (uSq / 1024.0d);
        double term1 = (Math.pow(cos2SigmaM, 2.0d) * 2.0d + -1.0d) * cosSigma;
        double term2 = (Math.pow(sinSigma, 2.0d) * 4.0d + -3.0d) * (b / 6.0d * cos2SigmaM);
        return (sigma - ((term1 - (Math.pow(cos2SigmaM, 2.0d) * 4.0d + -3.0d) * term2) * (b / 4.0d) + cos2SigmaM) * (b * sinSigma))
                * (6356752.314245179d * ((((320.0d - 175.0d * uSq) * uSq + -768.0d) * uSq + 4096.0d) * (uSq / 16384.0d) + 1.0d))
                / 1000.0d / 1.852d;
    }

    // Converts WGS84 longitude/latitude to Web Mercator coordinates
    public static Coordinate toWebMercator(double longitude, double latitude) {
        // y is ln(tan(π/4 + lat/2)), turned from radians to degrees by dividing by π/180. It is
        // then scaled by 111319.49… m, which is 20037508.34 / 180, so both axes share one scale.
        // Latitude 0 gives tan(π/4) = 1 and y = 0. Longitude 180 gives x = 20037508.34.
        double y = Math.log(Math.tan((latitude + 90.0d) * 3.141592653589793d / 360.0d)) / 0.017453292519943295d
                * 111319.49077777777d;
        return new Coordinate(longitude * 2.003750834E07d / 180.0d, y);
    }

    /**
     * Spherical initial bearing from origin toward destination, in degrees clockwise from north.
     * It does not follow the ellipsoid used by the Vincenty methods.
     */
    public static final double bearing(Point origin, Point destination, boolean compensateMagnets) {
        double lonDelta = Math.toRadians(destination.longitude() - origin.longitude());
        double y = Math.cos(Math.toRadians(destination.latitude())) * Math.sin(lonDelta);
        double x = (Math.sin(Math.toRadians(destination.latitude())) * Math.cos(Math.toRadians(origin.latitude()))) - (Math.cos(lonDelta) * (Math.cos(Math.toRadians(destination.latitude())) * Math.sin(Math.toRadians(origin.latitude()))));
        double declination = compensateMagnets ? magneticDeclination(origin) : 0.0d;
        // atan2 yields -180..180. Adding 360 and taking the remainder maps this into [0, 360), so
        // due west (-90) becomes 270. With compensateMagnets, the origin's declination is
        // subtracted, turning the true bearing into a magnetic one: 0 with a declination of -5
        // gives 5.
        return (Math.toDegrees(Math.atan2(y, x)) + 360.0d - declination) % 360.0d;
    }

    public static final Coordinate toCoord(Point src) {
        return new Coordinate(src.longitude(), src.latitude());
    }

    public static final org.locationtech.jts.geom.Point toGeometry(Point src) {
        return wgs84Crs.createPoint(toCoord(src));
    }

    /**
     * Every coordinate of src, in JTS order, goes into one outer ring and no closing point is
     * added. The ring is therefore closed only when the coordinate list already ends where it
     * starts, as a JTS polygon shell does.
     */
    public static final Polygon geometryToPolygon(Geometry src) {
        List ring = new ArrayList();
        List outerPolygon = new ArrayList();
        Coordinate[] coordinates = src.getCoordinates();
        for (Coordinate it : coordinates) {
            Point point = Point.fromLngLat(it.x, it.y);
            outerPolygon.add(point);
        }
        ring.add(outerPolygon);
        Polygon polygon = Polygon.fromLngLats(ring);
        return polygon;
    }

    /**
     * Walks distance nautical miles from center toward 45° and 225°, so distance is the
     * half-diagonal of the box, not its half-width. If either walk does not converge,
     * destinationPoint returns center and that side of the envelope collapses onto it.
     */
    public static final Envelope boundingBoxAround(Point center, double distance) {
        Point ne = destinationPoint(center, 45.0d, distance);
        Point sw = destinationPoint(center, 225.0d, distance);
        return new Envelope(sw.longitude(), ne.longitude(), sw.latitude(), ne.latitude());
    }

    public static final Point pointFromLocation(Location src) {
        Point p = Point.fromLngLat(src.getLongitude(), src.getLatitude());
        return p;
    }

    /**
     * Strips a leading "SRID=4326;" so the reader sees plain WKT. The parsed geometry gets the
     * reader factory's SRID 0, not 4326.
     */
    public static final Geometry parseWkt(String wkt) {
        try {
            WKTReader typedArrayWrapper = wktReader;
            String replacePrefix = CsvSanitizer.replacePrefix(wkt, "SRID=4326;", "");
            StringReader reader = new StringReader(replacePrefix);
            try {
                return typedArrayWrapper.read(reader);
            } finally {
                reader.close();
            }
        } catch (ParseException e) {
            e.printStackTrace();
            Coordinate origin = new Coordinate(0.0d, 0.0d);
            return wgs84Crs.createPoint(origin);
        }
    }

    /**
     * An empty coordinate array, a null geometry or any other exception falls back to the 0,0
     * point from nullIsland, after the trace is printed.
     */
    public static final Point firstPoint(Geometry geometry) {
        try {
            Coordinate[] coordinates = geometry.getCoordinates();
            if (coordinates.length == 0) {
                throw new NoSuchElementException("Array is empty.");
            }
            Coordinate it = coordinates[0];
            return pointFromCoord(it);
        } catch (Exception e) {
            e.printStackTrace();
            return nullIsland();
        }
    }

    /**
     * Samples the path from one point to the other along the initial bearing, about one point per
     * 20 km. The count is ceil(1.852 × dist / 20), clamped to 2..100. For 54 NM, 100.008 km gives
     * 6 points, placed at 0/5 to 5/5 of the distance. The end points are the given inputs
     * themselves. A NaN distance casts to 0, which is lifted to 2, so the list holds just the two
     * inputs.
     */
    public static final List geodesicPoints(Point from, Point to) {
        double dist = vincentyDistance(from, to);
        if (dist == 0.0d) {
            return ArrayConversions.toList(new Point[]{from, to});
        }
        double step = 20.0d;
        int numPoints = Math.max(2, Math.min(100, (int) Math.ceil(1.852d * dist / step)));
        double startEndBearing = bearing(from, to, false);
        IntRange indices = ByteUtils.until(0, numPoints);
        ArrayList destination = new ArrayList<>(CollectionSizes.sizeHint(indices));
        Iterator it = indices.iterator();
        while (true) {
            IntIterator indexIterator = (IntIterator) it;
            boolean hasMore = indexIterator.hasNext();
            if (!hasMore) {
                return destination;
            }
            int index = indexIterator.nextInt();
            Point point;
            if (index == 0) {
                point = from;
            } else {
                int lastIndex = numPoints - 1;
                point = index == lastIndex ? to : destinationPoint(from, startEndBearing, index * dist / lastIndex);
            }
            destination.add(point);
        }
    }

    static {
        Object fixedValue = PrecisionModel.FIXED;
        PrecisionModel.Type defaultMode = PrecisionModel.FLOATING;
        PrecisionModel wgs84Config = new PrecisionModel(defaultMode);
        // Both CRS factories use floating precision and differ only in SRID: 4326 here and 3857
        // below.
        wgs84Crs = new GeometryFactory(wgs84Config, 4326);
        PrecisionModel webMercatorConfig = new PrecisionModel(defaultMode);
        webMercatorCrs = new GeometryFactory(webMercatorConfig, 3857);
        // A new PrecisionModel is already floating, the default mode.
        PrecisionModel readerConfig = new PrecisionModel();
        GeometryFactory readerFactory = new GeometryFactory(readerConfig, 0);
        WKTReader typedArrayWrapper = new WKTReader(readerFactory);
        wktReader = typedArrayWrapper;
        geometryOptions = new WKTWriter();
    }
}
