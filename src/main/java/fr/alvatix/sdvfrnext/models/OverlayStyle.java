/*
 * Holds how one overlay is drawn: fill and stroke colors, stroke width, point radius, label field,
 * label size, label minimum zoom and visibility, each with a default on its field. validate(layer)
 * rewrites out-of-range values in place and checks the label against the values a VectorDataLayer
 * offers.
 */
package fr.alvatix.sdvfrnext.models;

import unnamed.ByteUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OverlayStyle {
    /**
     * Accepts # followed by exactly six or eight hex digits in either case; a three-digit form
     * such as #F0F fails.
     */
    private static final Regex COLOR_REGEX  = new Regex("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$");
    private String id = "";
    private String fillColor = "#80FF00FF";
    private String strokeColor = "#FF00FF";
    private int stroke = 2;
    private int radius = 6;
    private String label =  "none";
    private int labelSize = 12;
    private int labelMinZoom = 11;

    private boolean visibility = true;

    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getFillColor() {
        return this.fillColor;
    }

    public final void setFillColor(String fillColor) {
        this.fillColor = fillColor;
    }

    public final String getStrokeColor() {
        return this.strokeColor;
    }

    public final void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    public final int getStroke() {
        return this.stroke;
    }

    public final void setStroke(int stroke) {
        this.stroke = stroke;
    }

    public final int getRadius() {
        return this.radius;
    }

    public final void setRadius(int radius) {
        this.radius = radius;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final int getLabelSize() {
        return this.labelSize;
    }

    public final void setLabelSize(int labelSize) {
        this.labelSize = labelSize;
    }

    public final int getLabelMinZoom() {
        return this.labelMinZoom;
    }

    public final void setLabelMinZoom(int labelMinZoom) {
        this.labelMinZoom = labelMinZoom;
    }

    public final boolean getVisibility() {
        return this.visibility;
    }

    public final void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }

    /**
     * ByteUtils.clamp is given these bounds: stroke and radius 0 to 20, labelSize 10 to 24,
     * labelMinZoom 8 to 22. A color that fails COLOR_REGEX falls back to its field default.
     */
    public final void validate(VectorDataLayer layer) {
        this.stroke = ByteUtils.clamp(this.stroke, 0, 20);
        this.radius = ByteUtils.clamp(this.radius, 0, 20);
        this.labelSize = ByteUtils.clamp(this.labelSize, 10, 24);
        this.labelMinZoom = ByteUtils.clamp(this.labelMinZoom, 8, 22);
        if (!OverlayStyle.COLOR_REGEX.matches(this.fillColor)) {
            this.fillColor = "#80FF00FF";
        }

        if (!OverlayStyle.COLOR_REGEX.matches(this.strokeColor)) {
            this.strokeColor = "#FF00FF";
        }

        // The label check comes last because a match returns early; any step added after the loop
        // would be skipped whenever the label matches.
        CharSequence[] values = layer.getValues();

        // Keep the label only if the layer offers it as a value
        for (CharSequence sequence : values) {
            if (Intrinsics.areEqual(sequence, this.label)) {
                return;
            }
        }

        // Reached when no layer value equals the label, including when the layer offers no values
        // at all.
        this.label =  "none";
    }

    public static final OverlayStyle.Companion Companion = new OverlayStyle.Companion(null);

    public static final class Companion {
        private Companion() {
        }

        // $FF: synthetic method
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
