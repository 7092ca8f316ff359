/*
 * Records one sampled point of a trace: latitude, longitude, altitude, an integer ele, speed,
 * course and a timestamp, linked to its trace through localTraceId. Each point built with the
 * no-argument constructor gets a random UUID string as its localId. Companion.fromLocation fills a
 * point from an Android Location in one call.
 */
package fr.alvatix.sdvfrnext.models;

import android.location.Location;

import java.util.UUID;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TracePoint {

    public static final Companion Companion = new Companion(null);

    private String localId = "";

    private String localTraceId = "";

    private double lat = 0.0;

    private double lon = 0.0;

    private double alt = 0.0;

    private int ele = 0;

    private double speed = 0.0;

    /** course */
    private double crs = 0.0;

    private long timestamp = 0L;

    /**
     * The field initializer first sets localId to ""; this line then replaces it with a new random
     * UUID, so points built here get distinct ids unless setLocalId overwrites them.
     */
    public TracePoint() {
        this.localId = UUID.randomUUID().toString();
    }

    public final String getLocalId() {
        return this.localId;
    }

    public final void setLocalId(String setLocalId) {
        this.localId = setLocalId;
    }

    public final String getLocalTraceId() {
        return this.localTraceId;
    }

    public final void setLocalTraceId(String setLocalTraceId) {
        this.localTraceId = setLocalTraceId;
    }

    public final double getLat() {
        return this.lat;
    }

    public final void setLat(double setLat) {
        this.lat = setLat;
    }

    public final double getLon() {
        return this.lon;
    }

    public final void setLon(double setLon) {
        this.lon = setLon;
    }

    public final double getAlt() {
        return this.alt;
    }

    public final void setAlt(double setAlt) {
        this.alt = setAlt;
    }

    public final int getEle() {
        return this.ele;
    }

    public final void setEle(int setEle) {
        this.ele = setEle;
    }

    public final double getSpeed() {
        return this.speed;
    }

    public final void setSpeed(double setSpeed) {
        this.speed = setSpeed;
    }

    public final double getCrs() {
        return this.crs;
    }

    public final void setCrs(double setCrs) {
        this.crs = setCrs;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setTimestamp(long setTimestamp) {
        this.timestamp = setTimestamp;
    }


    public static final class Companion {
        /**
         * Ignores the marker argument and delegates to the private constructor; the static
         * Companion field holds an instance built this way.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Copies latitude, longitude, altitude, speed, bearing and time from the Location and
         * attaches the given trace id. Speed and bearing are floats widened to double, and
         * Location.getTime is in milliseconds since the epoch. ele is left at 0 and the new point
         * gets a fresh localId. A null location fails with a NullPointerException at the first
         * getter.
         */
        public final TracePoint fromLocation(Location location, String localTraceId) {
            TracePoint p = new TracePoint();

            p.setLat(location.getLatitude());
            p.setLon(location.getLongitude());
            p.setAlt(location.getAltitude());
            p.setSpeed(location.getSpeed());
            p.setCrs(location.getBearing());
            p.setTimestamp(location.getTime());
            p.setLocalTraceId(localTraceId);
            return p;
        }

        private Companion() {
        }
    }
}
