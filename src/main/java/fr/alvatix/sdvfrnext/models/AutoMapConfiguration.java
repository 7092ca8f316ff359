/*
 * Holds map display settings: a map type from a fixed set, a map code and a zoom range. It starts
 * with type NONE, an empty code and zooms 0 to 22. Plain getters and setters share these fields,
 * and the setters make no checks, including none that minZoom stays at or below maxZoom.
 */
package fr.alvatix.sdvfrnext.models;

import org.jetbrains.annotations.NotNull;

import unnamed.DataCodec;
import kotlin.enums.EnumEntries;

public final class AutoMapConfiguration {
	public enum MapType {
		NONE,
		ONLINE,
		PRODUCT,
		CUSTOM_MAP,
		CUSTOM_OVERLAY;

		/**
		 * Built once from values(), so getEntries returns the same list on each call.
		 */
		private static final EnumEntries $ENTRIES = DataCodec.enumEntries(values());

		public static EnumEntries getEntries() {
			return $ENTRIES;
		}
	}

	@NotNull
	private String mapCode = "";
	@NotNull
	private MapType mapType = MapType.NONE;
	private int maxZoom = 22;
	private int minZoom;

	@NotNull
	public final String getMapCode() {
		return mapCode;
	}

	@NotNull
	public final MapType getMapType() {
		return mapType;
	}

	public final int getMaxZoom() {
		return maxZoom;
	}

	public final int getMinZoom() {
		return minZoom;
	}

	public final void setMapCode(@NotNull String value) {
		mapCode = value;
	}

	public final void setMapType(@NotNull MapType value) {
		mapType = value;
	}

	public final void setMaxZoom(int value) {
		maxZoom = value;
	}

	public final void setMinZoom(int value) {
		minZoom = value;
	}
}
