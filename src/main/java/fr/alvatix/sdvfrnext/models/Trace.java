/*
 * Recorded flight trace with start and end times, distance, departure and arrival, a type, a crc
 * string and its list of points. It also carries sync fields: an id, a random local id, a
 * soft-delete flag and a version. The 3D view object and the displayed flag are transient, so
 * Gson's default settings skip them, and every instance starts with fresh values for both.
 */
package fr.alvatix.sdvfrnext.models;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class Trace {
    private long startTime;
    private long endTime;
    private double distance;
    /**
     * Unlike departure, arrival and crc, which start empty, id starts null until it is set.
     */
    private String id;
    private String departure = "";
    private String arrival = "";
    /**
     * New traces default to type "nav".
     */
    private String type = "nav";
    private String crc = "";

    /**
     * Expose only matters to a Gson built with excludeFieldsWithoutExposeAnnotation; such a Gson
     * would write only this field, while a default Gson ignores the annotation.
     */
    @Expose
    private List<TracePoint> tracePoints = new ArrayList();
    private String localId = "";
    private boolean softDeleted;
    private int version;
    /**
     * Because Gson skips transient fields and builds objects through the no-argument constructor,
     * a deserialized trace keeps the empty Trace3d created here.
     */
    private transient Trace3d trace3d = new Trace3d();
    private transient boolean isDisplayed;

    /**
     * Each trace built here gets a random UUID as its local id, so traces made in the app get
     * distinct ids; deserialization or setLocalId can overwrite it afterwards.
     */
    public Trace() {
        String str = UUID.randomUUID().toString();
        this.localId = str;
    }

    public final String getArrival() {
        return this.arrival;
    }

    public final String getCrc() {
        return this.crc;
    }

    public final String getDeparture() {
        return this.departure;
    }

    public final double getDistance() {
        return this.distance;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final String getId() {
        return this.id;
    }

    public final String getLocalId() {
        return this.localId;
    }

    public final boolean getSoftDeleted() {
        return this.softDeleted;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final Trace3d getTrace3d() {
        return this.trace3d;
    }

    public final List<TracePoint> getTracePoints() {
        return this.tracePoints;
    }

    public final String getType() {
        return this.type;
    }

    public final int getVersion() {
        return this.version;
    }

    public final boolean isDisplayed() {
        return this.isDisplayed;
    }

    public final void setArrival(String arrival) {
        this.arrival = arrival;
    }

    public final void setCrc(String crc) {
        this.crc = crc;
    }

    public final void setDeparture(String departure) {
        this.departure = departure;
    }

    public final void setDisplayed(boolean isDisplayed) {
        this.isDisplayed = isDisplayed;
    }

    public final void setDistance(double distance) {
        this.distance = distance;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setLocalId(String localId) {
        this.localId = localId;
    }

    public final void setSoftDeleted(boolean softDeleted) {
        this.softDeleted = softDeleted;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final void setTrace3d(Trace3d trace3d) {
        this.trace3d = trace3d;
    }

    public final void setTracePoints(List<TracePoint> tracePoints) {
        this.tracePoints = tracePoints;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setVersion(int version) {
        this.version = version;
    }
}
