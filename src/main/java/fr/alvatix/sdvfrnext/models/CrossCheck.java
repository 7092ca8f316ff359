/*
 * Relates a navigation point to a navaid (type, code, frequency and position) for cross-checking,
 * and gives bearings between them and text for logs. The companion builds an instance from a
 * Navaid. It can also parse the pipe-separated string that toPersist writes, read from the point's
 * cross-check text, so both formats must stay in step. Bearings come from GeoUtils.bearing on
 * GeoJSON points built from the stored longitude and latitude.
 */
package fr.alvatix.sdvfrnext.models;

import com.mapbox.geojson.Point;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.locationtech.jts.geom.GeometryFactory;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.GeoUtils;
import unnamed.Intrinsics;
import unnamed.ListUtils;
import unnamed.PrefsHelper;
import unnamed.StringUtils;
import unnamed.Util;

public final class CrossCheck {
	/**
	 * Static holder for the factory methods; the null argument only selects the marker
	 * constructor.
	 */
	public static final Companion Companion = new Companion(null);

	@NotNull
	private NavigationPoint navigationPoint = new NavigationPoint();

	@NotNull
	private String type = "";

	@NotNull
	private String code = "";

	private double freq;

	private double lat;

	private double lon;

	public CrossCheck() {

	}

	@NotNull
	public final String getCode() {
		return this.code;
	}

	public final double getFreq() {
		return this.freq;
	}

	public final double getLat() {
		return this.lat;
	}

	public final double getLon() {
		return this.lon;
	}

	@NotNull
	public final NavigationPoint getNavigationPoint() {
		return this.navigationPoint;
	}

	@NotNull
	public final String getType() {
		return this.type;
	}

	/**
	 * Bearing from the navigation point to the navaid position.
	 */
	public final double qdm() {

		GeometryFactory crs = GeoUtils.wgs84Crs;

		Point source = this.navigationPoint.toGeojsonPoint();


		Point dest = Point.fromLngLat(this.lon, this.lat);



		return GeoUtils.bearing(source, dest,true);
	}

	/**
	 * Reverse of qdm: bearing from the navaid position to the navigation point.
	 */
	public final double qdr() {

		GeometryFactory crs = GeoUtils.wgs84Crs;

		Point source = Point.fromLngLat(this.lon, this.lat);


		Point dest = this.navigationPoint.toGeojsonPoint();

		return GeoUtils.bearing(source, dest, true);
	}

	public final void setCode(@NotNull String value) {
		this.code = value;
	}

	public final void setFreq(double value) {
		this.freq = value;
	}

	public final void setLat(double value) {
		this.lat = value;
	}

	public final void setLon(double value) {
		this.lon = value;
	}

	public final void setNavigationPoint(@NotNull NavigationPoint value) {

		this.navigationPoint = value;
	}

	public final void setType(@NotNull String value) {

		this.type = value;
	}

	@NotNull
	public final String toLogLine1() {
		Object[] parts = new Object[] { this.type, this.code, null };
		String pattern = StringUtils.replace(String.valueOf(this.freq), ".", "");
		pattern = Util.concatStringIntString("%.", pattern.length(), "f");
		Locale locale = Locale.US;
		Object[] args = new Object[] { this.freq };
		String formatted = String.format(locale, pattern, Arrays.copyOf(args, 1));
		parts[2] = formatted;
		return String.format("%s %s %s", Arrays.copyOf(parts, 3));
	}

	@NotNull
	public final String toLogLine2() {

		// Each comma-separated entry of this setting adds one bearing, in setting order. "QDR"
		// gives R plus a three-digit bearing and a degree sign, "QDM" gives M the same way, and
		// any other entry is skipped. With "QDR,QDM" and bearings 45.4 and 225.4 the result is
		// "R045° M225°"; an empty setting gives an empty string.
		String str = PrefsHelper.getStringOrDefault("PREF_NAV_CROSS_TEXT", "QDR");
		List settings;
		settings = str.length() == 0
				? new ArrayList()
				: new ArrayList(StringUtils.split(str, new String[] {","}, 6));


		List<String> list = new ArrayList();
		Iterator iterator = settings.iterator();

		Object[] args;
		Locale locale;
		while (iterator.hasNext()) {
			Object item = iterator.next();
			String setting = (String) item;
			String s;

			if (Intrinsics.areEqual(setting, "QDR")) {
				locale = Locale.US;
				args = new Object[] { this.qdr() };



				s = "R" + String.format(locale, "%03.0f°", Arrays.copyOf(args, 1));
				list.add(s);
			} else if (Intrinsics.areEqual(setting, "QDM")) {
				locale = Locale.US;
				args = new Object[] { this.qdm() };

				s = "M" + String.format(locale, "%03.0f°", Arrays.copyOf(args, 1));
				list.add(s);
			}
		}

		return ListUtils.joinToString(list, " ", (CharSequence) null, (CharSequence) null, null, 62);
	}

	@NotNull
	public final String toPersist() {
		Object[] values = new Object[] { null, null, null, null, null };
		values[0] = this.type;
		values[1] = this.code;
		values[2] = this.freq;
		values[3] = this.lat;
		values[4] = this.lon;


		// Joins type, code, frequency, latitude and longitude with pipes. Numbers get six decimals
		// and a US dot, so fromPersist can parse them back.
		String persisted = String.format(Locale.US, "%s|%s|%f|%f|%f", Arrays.copyOf(values, 5));

		return persisted;
	}

	public static final class Companion {
		private Companion() {
		}

		@NotNull
		public final CrossCheck fromNavaid(@NotNull Navaid navaid, @NotNull NavigationPoint point) {
			CrossCheck check = new CrossCheck();
			check.setNavigationPoint(point);
			check.setType(navaid.getType());
			check.setCode(navaid.getCode());
			check.setFreq(navaid.getFrequency());
			GeometryFactory crs = GeoUtils.wgs84Crs;
			// The position is the first point of the navaid geometry.
			Point location = GeoUtils.firstPoint(navaid.getGeom());
			check.setLat(location.latitude());
			check.setLon(location.longitude());
			return check;
		}

		@Nullable
		public final CrossCheck fromPersist(@NotNull NavigationPoint point) {
			// An empty cross-check string means none is stored and yields null.
			if (point.getCrossCheck().length() != 0) {

				try {
					CrossCheck cc = new CrossCheck();
					cc.setNavigationPoint(point);
					// Fields are read by position. Too few fields or a non-numeric number throws,
					// is printed and yields null.
					List sequence = StringUtils.split(point.getCrossCheck(), new String[] { "|" }, 6);

					cc.setType((String) sequence.get(0));
					cc.setCode((String) sequence.get(1));
					cc.setFreq(Double.parseDouble((String) sequence.get(2)));
					cc.setLat(Double.parseDouble((String) sequence.get(3)));
					cc.setLon(Double.parseDouble((String) sequence.get(4)));
					return cc;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return null;
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
