/*
 * Mutable record of one planned navigation: its aircraft, lists of points and stations, altitudes,
 * distance, timing, reserve and margin values, plus identity fields such as localId, id, version,
 * timestamp and softDeleted. The constructor gives each new instance a fresh random localId, an
 * empty localAircraftId, an alternates string of "[]" and a new Aircraft, so these start non-null,
 * while id stays null until setId. Setters for object fields reject null by dereferencing the
 * argument, except setId, which accepts null. The list getters and setters pass the list objects
 * themselves, so callers share them with this instance.
 */
package fr.alvatix.sdvfrnext.models;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class Navigation {
    private Aircraft aircraft;
    private int alternateReserve;
    private String alternates;
    private double arrivalAltitude;
    private double departureAltitude;
    private double distance;
    private int extra;
    private int finalReserve;
    /**
     * Left null by the constructor, and setId accepts null, so code reading it must allow for a
     * missing value.
     */
    private String id;
    private int jettison;
    private String localAircraftId;
    private boolean softDeleted;
    private int taxi;
    private double timeWithWind;
    private double timeWithoutWind;
    private long timestamp;
    private int version;
    /**
     * The empty initializer runs first and is replaced at once by a random UUID string in the
     * constructor.
     */
    private String localId = "";
    private String title = "";
    /**
     * Both lists start empty and mutable; their setters replace the list reference rather than
     * copying elements.
     */
    private List<NavigationPoint> navigationPoints = new ArrayList();
    private List<NavigationStation> navigationStations = new ArrayList();
    private int margin;
    private int maneuverability;

    public Navigation() {
        String uuid = UUID.randomUUID().toString();
        uuid.getClass();
        this.localId = uuid;
        this.localAircraftId = "";
        // Alternates are kept as text, and a new navigation starts with the text of an empty JSON
        // array.
        this.alternates = "[]";
        // Each navigation gets its own new Aircraft, while localAircraftId stays empty until set.
        this.aircraft = new Aircraft();
    }

    public final Aircraft getAircraft() {
        return this.aircraft;
    }

    public final int getAlternateReserve() {
        return this.alternateReserve;
    }

    public final String getAlternates() {
        return this.alternates;
    }

    public final double getArrivalAltitude() {
        return this.arrivalAltitude;
    }

    public final double getDepartureAltitude() {
        return this.departureAltitude;
    }

    public final double getDistance() {
        return this.distance;
    }

    public final int getExtra() {
        return this.extra;
    }

    public final int getFinalReserve() {
        return this.finalReserve;
    }

    public final String getId() {
        return this.id;
    }

    public final int getJettison() {
        return this.jettison;
    }

    public final String getLocalAircraftId() {
        return this.localAircraftId;
    }

    public final String getLocalId() {
        return this.localId;
    }

    public final int getManeuverability() {
        return this.maneuverability;
    }

    public final int getMargin() {
        return this.margin;
    }

    /**
     * Returns the stored list itself, so adding or removing elements changes this navigation's
     * points.
     */
    public final List<NavigationPoint> getNavigationPoints() {
        return this.navigationPoints;
    }

    public final List<NavigationStation> getNavigationStations() {
        return this.navigationStations;
    }

    public final boolean getSoftDeleted() {
        return this.softDeleted;
    }

    public final int getTaxi() {
        return this.taxi;
    }

    public final double getTimeWithWind() {
        return this.timeWithWind;
    }

    public final double getTimeWithoutWind() {
        return this.timeWithoutWind;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getVersion() {
        return this.version;
    }

    public final void setAircraft(Aircraft aircraft) {
        aircraft.getClass();
        this.aircraft = aircraft;
    }

    public final void setAlternateReserve(int alternateReserve) {
        this.alternateReserve = alternateReserve;
    }

    public final void setAlternates(String alternates) {
        alternates.getClass();
        this.alternates = alternates;
    }

    public final void setArrivalAltitude(double arrivalAltitude) {
        this.arrivalAltitude = arrivalAltitude;
    }

    public final void setDepartureAltitude(double departureAltitude) {
        this.departureAltitude = departureAltitude;
    }

    public final void setDistance(double distance) {
        this.distance = distance;
    }

    public final void setExtra(int extra) {
        this.extra = extra;
    }

    public final void setFinalReserve(int finalReserve) {
        this.finalReserve = finalReserve;
    }

    /**
     * The only object setter in this class without a null check.
     */
    public final void setId(String id) {
        this.id = id;
    }

    public final void setJettison(int jettison) {
        this.jettison = jettison;
    }

    public final void setLocalAircraftId(String localAircraftId) {
        localAircraftId.getClass();
        this.localAircraftId = localAircraftId;
    }

    public final void setLocalId(String localId) {
        localId.getClass();
        this.localId = localId;
    }

    public final void setManeuverability(int maneuverability) {
        this.maneuverability = maneuverability;
    }

    public final void setMargin(int margin) {
        this.margin = margin;
    }

    public final void setNavigationPoints(List<NavigationPoint> navigationPoints) {
        navigationPoints.getClass();
        this.navigationPoints = navigationPoints;
    }

    public final void setNavigationStations(List<NavigationStation> navigationStations) {
        navigationStations.getClass();
        this.navigationStations = navigationStations;
    }

    public final void setSoftDeleted(boolean softDeleted) {
        this.softDeleted = softDeleted;
    }

    public final void setTaxi(int taxi) {
        this.taxi = taxi;
    }

    public final void setTimeWithWind(double timeWithWind) {
        this.timeWithWind = timeWithWind;
    }

    public final void setTimeWithoutWind(double timeWithoutWind) {
        this.timeWithoutWind = timeWithoutWind;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setTitle(String title) {
        title.getClass();
        this.title = title;
    }

    public final void setVersion(int version) {
        this.version = version;
    }
}
