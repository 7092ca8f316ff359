/*
 * Holds two integer unit selections for a flight report, each starting at 0 and changed only
 * through its setter.
 */
package fr.alvatix.sdvfrnext.models;

public final class FlightReportUnits {
	private int altitudeUnit;
	private int distanceUnit;

	public final int getAltitudeUnit() {
		return this.altitudeUnit;
	}

	public final int getDistanceUnit() {
		return this.distanceUnit;
	}

	public final void setAltitudeUnit(int value) {
		this.altitudeUnit = value;
	}

	public final void setDistanceUnit(int value) {
		this.distanceUnit = value;
	}
}
