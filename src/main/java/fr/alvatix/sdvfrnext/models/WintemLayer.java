/*
 * Holds one level of wind and temperature forecast data: flight level, pressure in hPa, altitude,
 * text labels, source file name, time, and a two-dimensional array of Wintem cells. Grid size,
 * cell size, a minimum longitude and a maximum latitude describe the grid. The class only stores
 * values that callers set, and its only logic is two text forms used for display.
 */
package fr.alvatix.sdvfrnext.models;

import java.util.Arrays;

public final class WintemLayer {
    private int amsl;
    private double cellSize;
    private int hpa;
    private int sizeX;
    private int sizeY;
    /**
     * Null until setWintems is called, and getWintems returns the array itself. sizeX and sizeY
     * are set separately, and no setter checks them against the array's dimensions.
     */
    private Wintem[][] wintems;
    private String flightLevel = "";
    private String validityLabel = "";
    private String dataLabel = "";
    private String filename = "";
    private String utc = "";
    private long layerDateTime = 0;
    private double minLongitude = 0.0d;
    private double maxLatitude = 0.0d;

    public final int getAmsl() {
        return this.amsl;
    }

    public final double getCellSize() {
        return this.cellSize;
    }

    public final String getDataLabel() {
        return this.dataLabel;
    }

    public final String getFilename() {
        return this.filename;
    }

    public final String getFlightLevel() {
        return this.flightLevel;
    }

    public final int getHpa() {
        return this.hpa;
    }

    public final long getLayerDateTime() {
        return this.layerDateTime;
    }

    public final double getMaxLatitude() {
        return this.maxLatitude;
    }

    public final double getMinLongitude() {
        return this.minLongitude;
    }

    public final int getSizeX() {
        return this.sizeX;
    }

    public final int getSizeY() {
        return this.sizeY;
    }

    public final String getUtc() {
        return this.utc;
    }

    public final String getValidityLabel() {
        return this.validityLabel;
    }

    public final Wintem[][] getWintems() {
        return this.wintems;
    }

    public final void setAmsl(int amsl) {
        this.amsl = amsl;
    }

    public final void setCellSize(double cellSize) {
        this.cellSize = cellSize;
    }

    public final void setDataLabel(String dataLabel) {
        dataLabel.getClass();
        this.dataLabel = dataLabel;
    }

    public final void setFilename(String filename) {
        filename.getClass();
        this.filename = filename;
    }

    public final void setFlightLevel(String flightLevel) {
        flightLevel.getClass();
        this.flightLevel = flightLevel;
    }

    public final void setHpa(int hpa) {
        this.hpa = hpa;
    }

    public final void setLayerDateTime(long layerDateTime) {
        this.layerDateTime = layerDateTime;
    }

    public final void setMaxLatitude(double maxLatitude) {
        this.maxLatitude = maxLatitude;
    }

    public final void setMinLongitude(double minLongitude) {
        this.minLongitude = minLongitude;
    }

    public final void setSizeX(int sizeX) {
        this.sizeX = sizeX;
    }

    public final void setSizeY(int sizeY) {
        this.sizeY = sizeY;
    }

    public final void setUtc(String utc) {
        utc.getClass();
        this.utc = utc;
    }

    public final void setValidityLabel(String validityLabel) {
        validityLabel.getClass();
        this.validityLabel = validityLabel;
    }

    public final void setWintems(Wintem[][] wintems) {
        this.wintems = wintems;
    }

    /**
     * Joins utc and validityLabel with " - ", for example "12:00 - D+1". The default locale plays
     * no part because both arguments are strings.
     */
    public final String toTimeString() {
        return String.format("%s - %s", Arrays.copyOf(new Object[]{this.utc, this.validityLabel}, 2));
    }

    /**
     * flightLevel "FL100", hpa 700 and utc "12:00" give "FL100 - 700 HPA - 12:00".
     */
    public String toString() {
        return this.flightLevel + " - " + this.hpa + " HPA - " + this.utc;
    }
}
