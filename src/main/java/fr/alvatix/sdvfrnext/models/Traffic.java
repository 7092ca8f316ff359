/*
 * Holds the state of one traffic entry: address, callsign, position, altitude relative in meters,
 * track, speed, vertical speed, update times, a map label and two flags. Plain getters and setters
 * carry the state. toString builds a debug text, and toJsonObject turns the object into a Gson
 * JsonObject field by field.
 */
package fr.alvatix.sdvfrnext.models;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Traffic {

    private String address = "";
    private String callsign = "";
    private double latitude = 0.0;
    private double longitude = 0.0;
    private int relativeAltitudeMeters = 0;
    private double track = 0.0;
    private int speed = 0;
    private int verticalSpeed = 0;
    private long lastUpdate = 0L;
    private boolean bearingless = false;
    private long lastUpdateDiff = 0L;
    private String cartoLabel = "";
    private boolean active = false;

    public final String getAddress() {
        return this.address;
    }

    public final void setAddress(String setAddress) {
        this.address = setAddress;
    }

    public final String getCallsign() {
        return this.callsign;
    }

    public final void setCallsign(String setCallsign) {
        this.callsign = setCallsign;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final void setLatitude(double setLatitude) {
        this.latitude = setLatitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final void setLongitude(double setLongitude) {
        this.longitude = setLongitude;
    }

    public final int getRelativeAltitudeMeters() {
        return this.relativeAltitudeMeters;
    }

    public final void setRelativeAltitudeMeters(int setRelativeAltitudeMeters) {
        this.relativeAltitudeMeters = setRelativeAltitudeMeters;
    }

    public final double getTrack() {
        return this.track;
    }

    public final void setTrack(double setTrack) {
        this.track = setTrack;
    }

    public final int getSpeed() {
        return this.speed;
    }

    public final void setSpeed(int setSpeed) {
        this.speed = setSpeed;
    }

    public final int getVerticalSpeed() {
        return this.verticalSpeed;
    }

    public final void setVerticalSpeed(int setVerticalSpeed) {
        this.verticalSpeed = setVerticalSpeed;
    }

    public final long getLastUpdate() {
        return this.lastUpdate;
    }

    public final void setLastUpdate(long setLastUpdate) {
        this.lastUpdate = setLastUpdate;
    }

    public final boolean getBearingless() {
        return this.bearingless;
    }

    public final void setBearingless(boolean setBearingless) {
        this.bearingless = setBearingless;
    }

    public final long getLastUpdateDiff() {
        return this.lastUpdateDiff;
    }

    public final void setLastUpdateDiff(long setLastUpdateDiff) {
        this.lastUpdateDiff = setLastUpdateDiff;
    }

    public final String getCartoLabel() {
        return this.cartoLabel;
    }

    public final void setCartoLabel(String setCartoLabel) {
        this.cartoLabel = setCartoLabel;
    }

    public final boolean getActive() {
        return this.active;
    }

    public final void setActive(boolean setActive) {
        this.active = setActive;
    }

    @Override
    public String toString() {
        // The text includes every field except active, and it shows cartoLabel under the key
        // verticalString, so anything that parses this text must use that key.
        return "Traffic(address='" + this.address + "', callsign='" + this.callsign + "', latitude=" + this.latitude + ", longitude=" + this.longitude + ", relativeAltitudeMeters=" + this.relativeAltitudeMeters + ", track=" + this.track + ", speed=" + this.speed + ", verticalSpeed=" + this.verticalSpeed + ", lastUpdate=" + this.lastUpdate + ", bearingless=" + this.bearingless + ", lastUpdateDiff=" + this.lastUpdateDiff + ", verticalString='" + this.cartoLabel + "')";
    }

    /**
     * Gson reads the declared instance fields by reflection, so the JSON keys are the field names,
     * active included. A field set to null is left out, because Gson skips nulls by default. Every
     * field is a primitive or a String, so toJsonTree yields an object and the cast holds. A new
     * Gson instance is built on every call.
     */
    public final JsonObject toJsonObject() {
        JsonElement element = (new Gson()).toJsonTree(this);
        return (JsonObject) element;
    }
}
