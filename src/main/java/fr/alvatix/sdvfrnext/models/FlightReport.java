/*
 * Gathers the inputs of a flight report: a locale, an aircraft, a navigation, unit settings, lists
 * of segments, route airports, fuel rows, NOTAMs and cross-check settings, and two flags. locale,
 * aircraft and navigation have no default and their getters throw until set, so they must be
 * assigned before they are read. The constructor creates the units object and the lists once,
 * empty, and the getters return those same live objects, so callers fill them in place.
 */
package fr.alvatix.sdvfrnext.models;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.Intrinsics;

public final class FlightReport {
	@NotNull
	public String locale;
	@NotNull
	public Aircraft aircraft;
	@NotNull
	public Navigation navigation;
	@NotNull
	private final FlightReportUnits units;
	@NotNull
	private final List<String> crossCheckSettings;
	@NotNull
	private final List<NavigationSegment> segments;
	@NotNull
	private final List<Airport> routeTerrains;
	@NotNull
	private final List<FlightReportFuel> fuelTableRows;
	@NotNull
	private final List<FlightReportNotam> notams;
	/**
	 * Both flags default to false and have plain accessors.
	 */
	private boolean trackMrOrMc;
	private boolean timeWithoutOrWithWind;

	@NotNull
	public final Aircraft getAircraft() {
		Aircraft aircraft = this.aircraft;
		if (this.aircraft == null) {
			Intrinsics.throwUninitializedPropertyAccessException("aircraft");
		}

		return aircraft;
	}

	@NotNull
	public final List<String> getCrossCheckSettings() {
		return this.crossCheckSettings;
	}

	@NotNull
	public final List<FlightReportFuel> getFuelTableRows() {
		return this.fuelTableRows;
	}

	@NotNull
	public final String getLocale() {
		String locale = this.locale;
		if (this.locale == null) {
			Intrinsics.throwUninitializedPropertyAccessException("locale");
		}

		return locale;
	}

	@NotNull
	public final Navigation getNavigation() {
		Navigation navigation = this.navigation;
		if (this.navigation == null) {
			Intrinsics.throwUninitializedPropertyAccessException("navigation");
		}

		return navigation;
	}

	@NotNull
	public final List<FlightReportNotam> getNotams() {
		return this.notams;
	}

	@NotNull
	public final List<Airport> getRouteTerrains() {
		return this.routeTerrains;
	}

	@NotNull
	public final List<NavigationSegment> getSegments() {
		return this.segments;
	}

	public final boolean getTimeWithoutOrWithWind() {
		return this.timeWithoutOrWithWind;
	}

	public final boolean getTrackMrOrMc() {
		return this.trackMrOrMc;
	}

	@NotNull
	public final FlightReportUnits getUnits() {
		return this.units;
	}

	public final void setAircraft(@NotNull Aircraft value) {

		this.aircraft = value;
	}

	public final void setLocale(@NotNull String value) {

		this.locale = value;
	}

	public final void setNavigation(@NotNull Navigation value) {

		this.navigation = value;
	}

	public final void setTimeWithoutOrWithWind(boolean value) {
		this.timeWithoutOrWithWind = value;
	}

	public final void setTrackMrOrMc(boolean value) {
		this.trackMrOrMc = value;
	}

	/**
	 * The lists are final and have no setters, so their contents change only through the
	 * references the getters return.
	 */
	public FlightReport() {


		this.units = new FlightReportUnits();
		this.crossCheckSettings = (List)(new ArrayList());
		this.segments = (List)(new ArrayList());
		this.routeTerrains = (List)(new ArrayList());
		this.fuelTableRows = (List)(new ArrayList());
		this.notams = (List)(new ArrayList());
	}
}
