/*
 * A single waypoint of a navigation, with position, altitude, name, radio frequency, cross-check
 * and notes text, an order number, planned and actual times and a localNavigationId. Each new
 * point gets a random UUID localId and empty strings for its text fields, while estimatedTime and
 * realTime start null and may be set back to null. The companion's fromLatLng builds a point from
 * a Mapbox GeoJSON Point, using a default name from the app resources. toCoordinate and
 * toGeojsonPoint turn the stored latitude and longitude back into JTS and GeoJSON geometry, both
 * with longitude first.
 */
package fr.alvatix.sdvfrnext.models;

import android.content.Context;

import com.mapbox.geojson.Point;

import fr.alvatix.sdvfrnext.App;
import fr.alvatix.sdvfrnext.R;

import java.util.Date;
import java.util.UUID;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.locationtech.jts.geom.Coordinate;

public final class NavigationPoint {
    /**
     * The single shared instance through which fromLatLng is called; the marker argument of the
     * public constructor is ignored and only forwards to the private one.
     */
    public static final Companion Companion = new Companion(null);
    private double alt;
    private String crossCheck;
    /**
     * Both times start null and their setters accept null, so readers must handle a missing value.
     */
    private Date estimatedTime;
    private String frequency;
    private double lat;
    private String localId = "";
    private String localNavigationId;
    private double lon;
    private String name;
    private String notes;
    private int order;
    private Date realTime;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Reads App.instance as the Context for resources, so it must be set before this call or
         * the getClass check throws NullPointerException; altitude and the other fields keep their
         * constructor defaults.
         */
        public final NavigationPoint fromLatLng(Point point) {
            point.getClass();
            NavigationPoint navigationPoint = new NavigationPoint();
            Context context = App.instance;
            context.getClass();
            String string = context.getResources().getString(R.string.navigationPointDefaultName);
            string.getClass();
            navigationPoint.setName(string);
            navigationPoint.setLat(point.latitude());
            navigationPoint.setLon(point.longitude());
            return navigationPoint;
        }

        private Companion() {
        }
    }

    public NavigationPoint() {
        String uuid = UUID.randomUUID().toString();
        uuid.getClass();
        this.localId = uuid;
        this.name = "";
        this.frequency = "";
        this.crossCheck = "";
        this.notes = "";
        this.localNavigationId = "";
    }

    public final double getAlt() {
        return this.alt;
    }

    public final String getCrossCheck() {
        return this.crossCheck;
    }

    public final Date getEstimatedTime() {
        return this.estimatedTime;
    }

    public final String getFrequency() {
        return this.frequency;
    }

    public final double getLat() {
        return this.lat;
    }

    public final String getLocalId() {
        return this.localId;
    }

    public final String getLocalNavigationId() {
        return this.localNavigationId;
    }

    public final double getLon() {
        return this.lon;
    }

    public final String getName() {
        return this.name;
    }

    public final String getNotes() {
        return this.notes;
    }

    public final int getOrder() {
        return this.order;
    }

    public final Date getRealTime() {
        return this.realTime;
    }

    public final void setAlt(double alt) {
        this.alt = alt;
    }

    public final void setCrossCheck(String crossCheck) {
        crossCheck.getClass();
        this.crossCheck = crossCheck;
    }

    public final void setEstimatedTime(Date estimatedTime) {
        this.estimatedTime = estimatedTime;
    }

    public final void setFrequency(String frequency) {
        frequency.getClass();
        this.frequency = frequency;
    }

    public final void setLat(double lat) {
        this.lat = lat;
    }

    public final void setLocalId(String localId) {
        localId.getClass();
        this.localId = localId;
    }

    public final void setLocalNavigationId(String localNavigationId) {
        localNavigationId.getClass();
        this.localNavigationId = localNavigationId;
    }

    public final void setLon(double lon) {
        this.lon = lon;
    }

    public final void setName(String name) {
        name.getClass();
        this.name = name;
    }

    public final void setNotes(String notes) {
        notes.getClass();
        this.notes = notes;
    }

    public final void setOrder(int order) {
        this.order = order;
    }

    public final void setRealTime(Date realTime) {
        this.realTime = realTime;
    }

    /**
     * JTS takes x then y, so longitude comes first: lat 48.5 and lon 2.3 give Coordinate(2.3,
     * 48.5).
     */
    public final Coordinate toCoordinate() {
        return new Coordinate(this.lon, this.lat);
    }

    /**
     * Point.fromLngLat likewise takes longitude before latitude.
     */
    public final Point toGeojsonPoint() {
        Point fromLngLat = Point.fromLngLat(this.lon, this.lat);
        fromLngLat.getClass();
        return fromLngLat;
    }

    @Override
    public String toString() {
        // Lists only the name and position; ids, notes, frequency and times are left out.
        return "NavigationPoint(name='" + this.name + "', lat=" + this.lat + ", lon=" + this.lon + ", alt=" + this.alt + ")";
    }
}
