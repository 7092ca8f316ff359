/*
 * Base for named data records that keep an id, code, label, source name and a coordinate string;
 * getGeom parses the coordinates into a JTS geometry on first use. coordinates has no default, so
 * getCoordinates and getGeom throw until setCoordinates is called.
 */
package fr.alvatix.sdvfrnext.models;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;

import unnamed.GeoUtils;
import unnamed.Intrinsics;

public class DataModel {
	@NotNull
	private String id = "";
	@NotNull
	private String code = "";
	@NotNull
	private String label = "";
	@NotNull
	private String sourceName = "";
	@NotNull
	public String coordinates;

	/**
	 * Cache for getGeom. It is volatile so a thread that skips the lock sees a geometry fully
	 * built by another thread, and transient so Java serialization leaves it out. setCoordinates
	 * does not clear it; setPGeom(null) makes the next getGeom parse again.
	 */
	@Nullable
	private transient volatile Geometry pGeom;

	@NotNull
	public final String getCode() {
		return this.code;
	}

	@NotNull
	public final String getCoordinates() {
		String coordinates = this.coordinates;
		if (this.coordinates == null) {
			Intrinsics.throwUninitializedPropertyAccessException("coordinates");
		}

		return coordinates;
	}

	// Parses the coordinates once, with double-checked locking
	@NotNull
	public final Geometry getGeom() {
		if (this.pGeom != null) {
			return this.pGeom;
		}
		Geometry geom;
		synchronized (this) {
			// Checked again under the lock so only one thread parses when several miss the cache
			// at once.
			if (this.pGeom == null) {
				GeometryFactory crs = GeoUtils.wgs84Crs;
				this.pGeom = GeoUtils.parseGeometry(getCoordinates());
				return this.pGeom;
			}
			geom = this.pGeom;
		}
		return geom;
	}

	@NotNull
	public final String getId() {
		return this.id;
	}

	@NotNull
	public final String getLabel() {
		return this.label;
	}

	@Nullable
	public final Geometry getPGeom() {
		return this.pGeom;
	}

	@NotNull
	public final String getSourceName() {
		return this.sourceName;
	}

	public final void setCode(@NotNull String value) {
		this.code = value;
	}

	public final void setCoordinates(@NotNull String value) {

		this.coordinates = value;
	}

	public final void setId(@NotNull String value) {

		this.id = value;
	}

	public final void setLabel(@NotNull String value) {

		this.label = value;
	}

	public final void setPGeom(@Nullable Geometry value) {
		this.pGeom = value;
	}

	public final void setSourceName(@NotNull String value) {

		this.sourceName = value;
	}

}
