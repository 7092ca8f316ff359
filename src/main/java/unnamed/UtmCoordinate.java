/*
 * Converts geographic positions to UTM coordinates and back, and formats them as text.
 * fromGeoPosition chooses the zone, applying the Svalbard and Norway exceptions, then hands the
 * position to project, which evaluates series formulae for easting and northing. toGeoPosition
 * reverses the projection from the stored zone, hemisphere, easting and northing.
 */
package unnamed;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.regex.Pattern;

public final class UtmCoordinate {

    /**
     * project and toGeoPosition test only for SOUTH_HEMISPHERE, while toString tests only for
     * NORTH_HEMISPHERE.
     */
    private static final int NORTH_HEMISPHERE = 1;
    private static final int SOUTH_HEMISPHERE = 2;

    /**
     * Matches text such as "31 N 448251.9 5411932.7", the shape toString produces. It takes a one-
     * or two-digit zone, a hemisphere letter, then easting and northing, with optional whitespace
     * and either letter case.
     */
    private static final Pattern sCoordinatePattern =
            Pattern.compile("^(\\d{1,2})\\s*([N|S])\\s*(\\d+\\.?\\d*)\\s*(\\d+\\.?\\d*)$",
                    Pattern.CASE_INSENSITIVE);

    public final int zone;
    public final int hemisphere;
    public final double easting;
    public final double northing;

    public UtmCoordinate(double easting, double northing, int zone, int hemisphere) {
        this.zone = zone;
        this.hemisphere = hemisphere;
        this.easting = easting;
        this.northing = northing;
    }

    /**
     * Calculates the UTM coordinates based on a geographical position, including the zone and
     * hemisphere.
     *
     * @param geoPosition The source geographical position.
     * @return UTM coordinates.
     */
    public static UtmCoordinate fromGeoPosition(GeoPosition geoPosition) {
        HashMap zones = ZoneRegistry.zones;

        LatLon pos = geoPosition.convert(1);
        double longitude = pos.longitude;
        double latitude = pos.latitude;

        int zone = 31;
        // Longitudes outside -180..180 are wrapped into that range, for example 190 becomes ((370
        // % 360 + 360) % 360) - 180 = -170.
        double normalized = !(longitude < -180.0) && !(longitude > 180.0)
                ? longitude
                : ((longitude + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;

        // Six-degree zones are counted from -180 and made 1-based; for 2.35 this gives
        // (int)(182.35 / 6) = 30, then 31. At exactly 180 the index is 60 and the increment is
        // skipped, keeping the zone within 1..60.
        int standardZone = (int) ((normalized + 180.0) / 6.0);
        if (standardZone + 1 <= 60) {
            standardZone++;
        }

        // Zones with exceptions to the regular 6 degree grid
        boolean isSvalbard = standardZone >= 31 && standardZone <= 37;
        boolean isNorway = standardZone >= 31 && standardZone <= 32;

        if (isSvalbard || isNorway) {
            char latBand = ZoneRegistry.getLatitudeBand(latitude);

            // Zones 31 and 32 fall in both ranges, so in band X the Svalbard rule wins. It rounds
            // the offset from zone 31's minLongitude in six-degree steps and moves any even result
            // down to the odd zone below.
            if (isSvalbard && latBand == 'X') {
                zone = (int) Math.round((longitude - ((ZoneInfo) ZoneRegistry.zones.get(31)).minLongitude) / 6.0 + 31.0);
                if (zone % 2 == 0) zone--;
            } else if (isNorway && latBand == 'V') {
                // In band V, positions at least 3 degrees east of zone 31's minLongitude take zone
                // 32; the rest keep the initial value 31.
                if (longitude >= ((ZoneInfo) ZoneRegistry.zones.get(31)).minLongitude + 3.0) {
                    zone = 32;
                }
            } else {
                zone = standardZone;
            }
        } else {
            zone = standardZone;
        }

        // Taken from geoPosition.latitude rather than the converted value; a latitude of exactly 0
        // counts as north.
        int hemisphere = geoPosition.latitude >= 0.0 ? NORTH_HEMISPHERE : SOUTH_HEMISPHERE;
        return project(geoPosition, zone, hemisphere);
    }

    /**
     * Projects a geographical position to a UTM coordinate for a specific zone and hemisphere.
     *
     * @param geoPosition The source geographical position.
     * @param zone        The UTM zone the coordinates will correspond to.
     * @param hemisphere  1 for the northern or 2 for the southern hemisphere.
     * @return UTM coordinates.
     */
    public static UtmCoordinate project(GeoPosition geoPosition, int zone, int hemisphere) {
        LatLon pos = geoPosition.convert(1);
        double latitude = pos.latitude;
        double longitude = pos.longitude;

        double lat = latitude * Math.PI / 180.0;
        double cosLat = Math.cos(lat);
        double cos2Lat = Math.pow(cosLat, 2.0);

        // Longitude relative to the zone's central meridian, in radians
        double deltaLon = longitude * Math.PI / 180.0 - (zone * 6 - 183) * Math.PI / 180.0;
        double sinDeltaLon = Math.sin(deltaLon);
        // 0.5 * ln((1 + s) / (1 - s)) is the inverse hyperbolic tangent of s = sin(deltaLon) *
        // cos(lat).
        double xi = Math.log((sinDeltaLon * cosLat + 1.0) / (1.0 - sinDeltaLon * cosLat)) * 0.5;

        // Easting
        double nu = xi * 0.9996 * 6.39959362E06
                / Math.pow(GeoMath.cosPowTerm(lat, 2.0, Math.pow(0.0820944379, 2.0), 1.0), 0.5);
        double zeta = Math.pow(xi, 2.0) * (Math.pow(0.0820944379, 2.0) / 2.0);
        // Adds the 500000 m false easting before rounding.
        double x = Math.round(((cos2Lat * zeta / 3.0 + 1.0) * nu + 500000.0) * 100.0) * 0.01;

        // Northing
        double eta = (Math.atan(Math.tan(lat) / Math.cos(deltaLon)) - lat) * 0.9996 * 6.399593625E06
                / Math.sqrt(GeoMath.cosPowTerm(lat, 2.0, 0.006739496742, 1.0));
        double etaCorrected = (cos2Lat * (Math.pow(xi, 2.0) * 0.003369748371) + 1.0) * eta;

        double lat2 = latitude * 2.0 * Math.PI / 180.0;
        double sin2Lat = Math.sin(lat2);
        double j2 = sin2Lat / 2.0 + lat;
        double j4Sum = cos2Lat * sin2Lat + j2 * 3.0;
        double j4 = j4Sum * 4.258201531e-05 / 4.0 + (lat - j2 * 0.005054622556);
        double j6 = (cos2Lat * (cos2Lat * sin2Lat) + j4Sum * 5.0 / 4.0) * 1.674057895e-07 / 3.0;
        double y = (j4 - j6) * 6.3970337875500005E06 + etaCorrected;

        // Southern hemisphere uses a false northing, both values are rounded to centimetres
        y = Math.round((hemisphere == SOUTH_HEMISPHERE ? y + 1E07 : y) * 100.0) * 0.01;

        return new UtmCoordinate(x, y, zone, hemisphere);
    }

    /**
     * Converts this UTM coordinate into a geographical position.
     *
     * @return A geographic position matching this UTM coordinate.
     */
    public GeoPosition toGeoPosition() {
        double y = northing;
        // Removes the false northing added for the southern hemisphere in project.
        if (hemisphere == SOUTH_HEMISPHERE) {
            y -= 1E07;
        }

        // Footpoint latitude estimate, in radians
        double phi = y / 6.366197724E06 / 0.9996;
        double cos2Phi = Math.pow(Math.cos(phi), 2.0);
        double nu = GeoMath.cosPowTerm(phi, 2.0, 0.006739496742, 1.0);
        double eSinCosPhi = Math.cos(phi) * (Math.sin(phi) * 0.006739496742);
        // Easting offset from the central meridian, undoing the 500000 added in project.
        double x = easting - 500000.0;

        double xScaled = GeoMath.scaledOffset(nu, 6.3970337875500005E06, x);
        double zeta = GeoMath.powRatio(xScaled, 2.0, 0.006739496742, 2.0);
        double sinhXi = (Math.exp((1.0 - cos2Phi * zeta / 3.0) * xScaled)
                - Math.exp((1.0 - cos2Phi * zeta / 3.0) * GeoMath.scaledOffset(nu, 6.3970337875500005E06, -x))) / 2.0;

        // Meridian arc at the footpoint latitude
        double phi2 = y * 2.0 / 6.366197724E06 / 0.9996;
        double sin2Phi = Math.sin(phi2);
        double j2 = sin2Phi / 2.0 + phi;
        double j4Sum = cos2Phi * sin2Phi + j2 * 3.0;
        double j4 = j4Sum * GeoMath.powRatio(0.0050546225565, 2.0, 5.0, 3.0) / 4.0 + (phi - j2 * 0.0050546225565);
        double j6 = (cos2Phi * (cos2Phi * sin2Phi) + j4Sum * 5.0 / 4.0)
                * GeoMath.powRatio(0.0050546225565, 3.0, 35.0, 27.0) / 3.0;
        double eta = GeoMath.scaledOffset(nu, 6.3970337875500005E06, y - (j4 - j6) * 6.3970337875500005E06);
        double etaPrime = (1.0 - cos2Phi * zeta) * eta + phi;

        double deltaLambda = Math.atan(sinhXi / Math.cos(etaPrime));
        double cosDeltaLambda = Math.cos(deltaLambda);
        double tau = Math.atan(Math.tan(etaPrime) * cosDeltaLambda);
        double latitudeFactor = nu - (tau - phi) * eSinCosPhi * 3.0 / 2.0;

        // Both values are rounded to 7 decimal places
        double latitude = Math.round(((tau - phi) * latitudeFactor + phi) * 180.0 / Math.PI * 1E07) / 1E07;
        // Adds back the central meridian at zone * 6 - 183 degrees, reversing the offset taken in
        // project.
        double longitude = Math.round((deltaLambda * 180.0 / Math.PI + zone * 6 - 183.0) * 1E07) / 1E07;

        // GeoPosition.of takes longitude first.
        return GeoPosition.of(longitude, latitude, 1);
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        // "0.##" keeps at most two decimals, drops trailing zeros and uses the default locale's
        // decimal separator. Zone 5 north at easting 500000.0 and northing 12.5 prints "05 N
        // 500000 12.5".
        DecimalFormat f = new DecimalFormat("0.##");

        // Zone number
        b.append(String.format("%02d", zone)).append(" ");

        // Hemisphere
        b.append(hemisphere == NORTH_HEMISPHERE ? "N" : "S").append(" ");

        // Easting and northing
        b.append(f.format(easting)).append(" ").append(f.format(northing));

        return b.toString();
    }
}
