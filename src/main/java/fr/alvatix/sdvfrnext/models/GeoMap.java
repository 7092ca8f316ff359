/*
 * Describes a georeferenced map: a code, a type, a latitude/longitude bounding box, a rotation and
 * a path. The constructor copies code, bounds and rotation from a TreeNode and takes type from its
 * properties' subType. path is left unset, so getPath throws until setPath is called.
 */
package fr.alvatix.sdvfrnext.models;

import org.jetbrains.annotations.NotNull;

import unnamed.Intrinsics;

public final class GeoMap {
	@NotNull
	public String path;

	@NotNull
	private String code;

	@NotNull
	private String type;

	private double minLat;

	private double minLon;

	private double maxLat;

	private double maxLon;

	private double rotation;

	@NotNull
	public final String getCode() {
		return this.code;
	}

	public final double getMaxLat() {
		return this.maxLat;
	}

	public final double getMaxLon() {
		return this.maxLon;
	}

	public final double getMinLat() {
		return this.minLat;
	}

	public final double getMinLon() {
		return this.minLon;
	}

	@NotNull
	public final String getPath() {
		String path = this.path;
		if (this.path == null) {
			Intrinsics.throwUninitializedPropertyAccessException("path");
		}

		return path;
	}

	public final double getRotation() {
		return this.rotation;
	}

	@NotNull
	public final String getType() {
		return this.type;
	}

	public final void setCode(@NotNull String value) {

		this.code = value;
	}

	public final void setMaxLat(double value) {
		this.maxLat = value;
	}

	public final void setMaxLon(double value) {
		this.maxLon = value;
	}

	public final void setMinLat(double value) {
		this.minLat = value;
	}

	public final void setMinLon(double value) {
		this.minLon = value;
	}

	public final void setPath(@NotNull String value) {

		this.path = value;
	}

	public final void setRotation(double value) {
		this.rotation = value;
	}

	public final void setType(@NotNull String value) {

		this.type = value;
	}

	/**
	 * Copies values once at construction, so later changes to the node do not reach this object.
	 */
	public GeoMap(@NotNull TreeNode node) {

		super();
		this.code = node.getCode();
		this.type = node.getProperties().getSubType();
		this.minLat = node.getProperties().getMinLat();
		this.minLon = node.getProperties().getMinLon();
		this.maxLat = node.getProperties().getMaxLat();
		this.maxLon = node.getProperties().getMaxLon();
		this.rotation = node.getProperties().getRotation();
	}
}
