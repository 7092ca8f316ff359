/*
 * An alternate airfield reduced to a code and one latitude/longitude pair. Companion.fromAirport
 * builds one from an Airport by copying its code and taking the first point of its geometry
 * through GeoUtils.firstPoint.
 */
package fr.alvatix.sdvfrnext.models;

import unnamed.GeoUtils;

public final class Alternate {

    public static final Companion Companion = new Companion();

    /**
     * Both coordinates default to 0.0 until set, and code starts empty.
     */
    private double lat;
    private double lon;

    private String code;

    public Alternate() {
        this.code = "";
    }

    public final double getLon() {
        return this.lon;
    }

    public final void setLon(double lon) {
        this.lon = lon;
    }

    public final double getLat() {
        return this.lat;
    }

    public final void setLat(double lat) {
        this.lat = lat;
    }

    public final String getCode() {
        return this.code;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public static final class Companion {

        /**
         * Does no null checks; a null airport throws on getCode.
         */
        public final Alternate fromAirport(Airport airport) {
            Alternate alternate = new Alternate();
            alternate.setCode(airport.getCode());
            // firstPoint is called once per coordinate, and both calls read the same airport
            // geometry.
            alternate.setLat(GeoUtils.firstPoint(airport.getGeom()).latitude());
            alternate.setLon(GeoUtils.firstPoint(airport.getGeom()).longitude());
            return alternate;
        }

        private Companion() {

        }
    }

}
