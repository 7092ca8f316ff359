/*
 * Immutable description of a 3D model used as a location marker: model URI, position, opacity,
 * scale, translation, rotation, shadow flags, color, emissive strength, overrides and elevation
 * reference, with nullable expression strings beside several numeric settings. The constructor
 * rejects some missing values. equals and hashCode cover the same fields in the same order.
 * toString and writeToParcel turn the two int-coded modes into names. writeToParcel fixes a field
 * order that any reader of the parcel must follow value for value.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class LocationPuck3D extends ParcelableBase {
    /**
     * Parcelable requires this public static CREATOR; it is a ParcelCreatorFactory2 instance and
     * must read values in the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<LocationPuck3D> CREATOR = new ParcelCreatorFactory2(24);
    public final String modelUri;
    /**
     * Float components are stored as Numbers; writeToParcel writes each through floatValue(), so
     * Double elements lose precision.
     */
    public final List position;
    /**
     * Compared with Float.compare and hashed with Float.hashCode, so NaN values still produce
     * equal objects.
     */
    public final float modelOpacity;
    public final List modelScale;
    /**
     * Expression strings may be null: hashCode treats null as 0, and Parcel.writeString accepts
     * null.
     */
    public final String modelScaleExpression;
    public final List modelTranslation;
    public final List modelRotation;
    /**
     * Written to the parcel as int 1 or 0, and hashed the same way.
     */
    public final boolean modelCastShadows;
    public final boolean modelReceiveShadows;
    /**
     * 1 means MAP and 2 means VIEWPORT in toString and writeToParcel; the constructor rejects 0,
     * and any other value makes writeToParcel throw.
     */
    public final int modelScaleMode;
    public final float modelEmissiveStrength;
    public final String modelEmissiveStrengthExpression;
    public final String modelOpacityExpression;
    public final String modelRotationExpression;
    /**
     * Plain int color, compared with == and hashed with Integer.hashCode.
     */
    public final int modelColor;
    public final String modelColorExpression;
    public final float modelColorMixIntensity;
    public final String modelColorMixIntensityExpression;
    /**
     * String lists written with writeStringList; the constructor rejects null.
     */
    public final List materialOverrides;
    public final List nodeOverrides;
    /**
     * 1 means SEA and 2 means GROUND; coded and checked the same way as modelScaleMode.
     */
    public final int modelElevationReference;
    /**
     * Must be non-null; hashCode passes it to FormatHelper.hashStep instead of using the
     * null-guarded pattern applied to the expressions.
     */
    public final String modelColorUseTheme;
    public final String modelColorUseThemeExpression;

    public LocationPuck3D(String modelUri, List position, float modelOpacity, List modelScale, String modelScaleExpression,
            List modelTranslation, List modelRotation, boolean modelCastShadows, boolean modelReceiveShadows,
            int modelScaleMode, float modelEmissiveStrength, String modelEmissiveStrengthExpression,
            String modelOpacityExpression, String modelRotationExpression, int modelColor, String modelColorExpression,
            float modelColorMixIntensity, String modelColorMixIntensityExpression, List materialOverrides,
            List nodeOverrides, int modelElevationReference, String modelColorUseTheme,
            String modelColorUseThemeExpression) {
        super();
        // throw null raises a NullPointerException, here for a missing URI, override list or theme
        // string, or for a zero mode code.
        if (modelUri == null) {
            throw null;
        }
        // Mode codes start at 1, so 0 is treated as missing; 3 and above pass this check but fail
        // later in writeToParcel.
        if (modelScaleMode == 0) {
            throw null;
        }
        if (materialOverrides == null) {
            throw null;
        }
        if (nodeOverrides == null) {
            throw null;
        }
        if (modelElevationReference == 0) {
            throw null;
        }
        if (modelColorUseTheme == null) {
            throw null;
        }
        // position, modelScale, modelTranslation and modelRotation are not checked, yet equals,
        // hashCode and writeToParcel call methods on them, so callers must pass non-null lists;
        // all lists are kept by reference, so later changes to them show through.
        this.modelUri = modelUri;
        this.position = position;
        this.modelOpacity = modelOpacity;
        this.modelScale = modelScale;
        this.modelScaleExpression = modelScaleExpression;
        this.modelTranslation = modelTranslation;
        this.modelRotation = modelRotation;
        this.modelCastShadows = modelCastShadows;
        this.modelReceiveShadows = modelReceiveShadows;
        this.modelScaleMode = modelScaleMode;
        this.modelEmissiveStrength = modelEmissiveStrength;
        this.modelEmissiveStrengthExpression = modelEmissiveStrengthExpression;
        this.modelOpacityExpression = modelOpacityExpression;
        this.modelRotationExpression = modelRotationExpression;
        this.modelColor = modelColor;
        this.modelColorExpression = modelColorExpression;
        this.modelColorMixIntensity = modelColorMixIntensity;
        this.modelColorMixIntensityExpression = modelColorMixIntensityExpression;
        this.materialOverrides = materialOverrides;
        this.nodeOverrides = nodeOverrides;
        this.modelElevationReference = modelElevationReference;
        this.modelColorUseTheme = modelColorUseTheme;
        this.modelColorUseThemeExpression = modelColorUseThemeExpression;
    }

    @Override
    public final int describeContents() {
        // writeToParcel writes no file descriptors, so no content flags are set.
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        // Returns true at once for the same reference; otherwise stops at the first differing
        // field, in declaration order.
        if (this != obj) {
            if (obj instanceof LocationPuck3D) {
                LocationPuck3D other = (LocationPuck3D) obj;
                if (EqualityUtil.areEqual(this.modelUri, other.modelUri)) {
                    // List.equals compares elements in order with their own equals, so a list
                    // holding Float 1.0 and one holding Double 1.0 differ.
                    if (this.position.equals(other.position)) {
                        // Float.compare treats NaN as equal to NaN and 0.0f as different from
                        // -0.0f, unlike ==.
                        if (Float.compare(this.modelOpacity, other.modelOpacity) == 0) {
                            if (this.modelScale.equals(other.modelScale)) {
                                if (EqualityUtil.areEqual(this.modelScaleExpression, other.modelScaleExpression)) {
                                    if (this.modelTranslation.equals(other.modelTranslation)) {
                                        if (this.modelRotation.equals(other.modelRotation)) {
                                            if (this.modelCastShadows == other.modelCastShadows) {
                                                if (this.modelReceiveShadows == other.modelReceiveShadows) {
                                                    if (this.modelScaleMode == other.modelScaleMode) {
                                                        if (Float.compare(this.modelEmissiveStrength, other.modelEmissiveStrength) == 0) {
                                                            if (EqualityUtil.areEqual(this.modelEmissiveStrengthExpression, other.modelEmissiveStrengthExpression)) {
                                                                if (EqualityUtil.areEqual(this.modelOpacityExpression, other.modelOpacityExpression)) {
                                                                    if (EqualityUtil.areEqual(this.modelRotationExpression, other.modelRotationExpression)) {
                                                                        if (this.modelColor == other.modelColor) {
                                                                            if (EqualityUtil.areEqual(this.modelColorExpression, other.modelColorExpression)) {
                                                                                if (Float.compare(this.modelColorMixIntensity, other.modelColorMixIntensity) == 0) {
                                                                                    if (EqualityUtil.areEqual(this.modelColorMixIntensityExpression, other.modelColorMixIntensityExpression)) {
                                                                                        if (EqualityUtil.areEqual(this.materialOverrides, other.materialOverrides)) {
                                                                                            if (EqualityUtil.areEqual(this.nodeOverrides, other.nodeOverrides)) {
                                                                                                // Mode codes compare as plain ints, so two objects
                                                                                                // with the same unknown code are still equal.
                                                                                                if (this.modelElevationReference == other.modelElevationReference) {
                                                                                                    if (EqualityUtil.areEqual(this.modelColorUseTheme, other.modelColorUseTheme)) {
                                                                                                        if (EqualityUtil.areEqual(this.modelColorUseThemeExpression, other.modelColorUseThemeExpression)) {
                                                                                                            return true;
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Folds fields as result = (fieldHash + result) * 31 in the order equals uses. If modelUri
        // hashed to 1 and position to 2, the second step gives (2 + 31) * 31 = 1023; int overflow
        // simply wraps.
        int result = this.modelUri.hashCode() * 31;
        result = (this.position.hashCode() + result) * 31;
        // Float.hashCode uses the float's bit pattern, which agrees with the Float.compare test in
        // equals.
        result = (Float.hashCode(this.modelOpacity) + result) * 31;
        result = (this.modelScale.hashCode() + result) * 31;
        // Nullable expression strings add 0 when null instead of calling hashCode.
        result = (result + (this.modelScaleExpression == null ? 0 : this.modelScaleExpression.hashCode())) * 31;
        result = (this.modelTranslation.hashCode() + result) * 31;
        result = (this.modelRotation.hashCode() + result) * 31;
        result = (result + (this.modelCastShadows ? 1 : 0)) * 31;
        result = (result + (this.modelReceiveShadows ? 1 : 0)) * 31;
        result = (Util.decrement(this.modelScaleMode) + result) * 31;
        result = (Float.hashCode(this.modelEmissiveStrength) + result) * 31;
        result = (result + (this.modelEmissiveStrengthExpression == null ? 0 : this.modelEmissiveStrengthExpression.hashCode())) * 31;
        result = (result + (this.modelOpacityExpression == null ? 0 : this.modelOpacityExpression.hashCode())) * 31;
        result = (result + (this.modelRotationExpression == null ? 0 : this.modelRotationExpression.hashCode())) * 31;
        result = (Integer.hashCode(this.modelColor) + result) * 31;
        result = (result + (this.modelColorExpression == null ? 0 : this.modelColorExpression.hashCode())) * 31;
        result = (Float.hashCode(this.modelColorMixIntensity) + result) * 31;
        result = (result + (this.modelColorMixIntensityExpression == null ? 0 : this.modelColorMixIntensityExpression.hashCode())) * 31;
        // A list's hashCode depends on element order, matching the ordered comparison in equals.
        result = (this.materialOverrides.hashCode() + result) * 31;
        result = (this.nodeOverrides.hashCode() + result) * 31;
        result = (Util.decrement(this.modelElevationReference) + result) * 31;
        result = FormatHelper.hashStep(this.modelColorUseTheme, result, 31);
        // The last field is added without a final multiply by 31.
        return result + (this.modelColorUseThemeExpression == null ? 0 : this.modelColorUseThemeExpression.hashCode());
    }

    @Override
    public final String toString() {
        // Produces a data-class style string listing every field, with the two mode codes shown as
        // names.
        StringBuilder sb = new StringBuilder();
        sb.append("LocationPuck3D(modelUri=");
        sb.append(this.modelUri);
        sb.append(", position=");
        sb.append(this.position);
        sb.append(", modelOpacity=");
        sb.append(this.modelOpacity);
        sb.append(", modelScale=");
        sb.append(this.modelScale);
        sb.append(", modelScaleExpression=");
        sb.append(this.modelScaleExpression);
        sb.append(", modelTranslation=");
        sb.append(this.modelTranslation);
        sb.append(", modelRotation=");
        sb.append(this.modelRotation);
        sb.append(", modelCastShadows=");
        sb.append(this.modelCastShadows);
        sb.append(", modelReceiveShadows=");
        sb.append(this.modelReceiveShadows);
        sb.append(", modelScaleMode=");
        int scaleMode = this.modelScaleMode;
        // Unknown codes print as the text "null" instead of failing, unlike writeToParcel.
        sb.append(scaleMode != 1 ? scaleMode != 2 ? "null" : "VIEWPORT" : "MAP");
        sb.append(", modelEmissiveStrength=");
        sb.append(this.modelEmissiveStrength);
        sb.append(", modelEmissiveStrengthExpression=");
        sb.append(this.modelEmissiveStrengthExpression);
        sb.append(", modelOpacityExpression=");
        sb.append(this.modelOpacityExpression);
        sb.append(", modelRotationExpression=");
        sb.append(this.modelRotationExpression);
        sb.append(", modelColor=");
        sb.append(this.modelColor);
        sb.append(", modelColorExpression=");
        sb.append(this.modelColorExpression);
        sb.append(", modelColorMixIntensity=");
        sb.append(this.modelColorMixIntensity);
        sb.append(", modelColorMixIntensityExpression=");
        sb.append(this.modelColorMixIntensityExpression);
        sb.append(", materialOverrides=");
        sb.append(this.materialOverrides);
        sb.append(", nodeOverrides=");
        sb.append(this.nodeOverrides);
        sb.append(", modelElevationReference=");
        // Same mapping as modelScaleMode: 1 prints SEA, 2 prints GROUND, and anything else prints
        // "null".
        String elevationReference = "null";
        int elevation = this.modelElevationReference;
        if (elevation != 1) {
            if (elevation == 2) {
                elevationReference = "GROUND";
            }
        } else {
            elevationReference = "SEA";
        }
        sb.append(elevationReference);
        sb.append(", modelColorUseTheme=");
        sb.append(this.modelColorUseTheme);
        sb.append(", modelColorUseThemeExpression=");
        return FormatHelper.appendAndClose(sb, this.modelColorUseThemeExpression, ')');
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Writes fields in declaration order; a reader must consume the same sequence, since a
        // Parcel carries no field names.
        if (out == null) {
            throw null;
        }
        out.writeString(this.modelUri);
        // Each float list is written as its size followed by that many floats, so the reader knows
        // how many to read back.
        out.writeInt(this.position.size());
        for (Number number : (List<Number>) this.position) {
            out.writeFloat(number.floatValue());
        }
        out.writeFloat(this.modelOpacity);
        out.writeInt(this.modelScale.size());
        for (Number number : (List<Number>) this.modelScale) {
            out.writeFloat(number.floatValue());
        }
        out.writeString(this.modelScaleExpression);
        out.writeInt(this.modelTranslation.size());
        for (Number number : (List<Number>) this.modelTranslation) {
            out.writeFloat(number.floatValue());
        }
        out.writeInt(this.modelRotation.size());
        for (Number number : (List<Number>) this.modelRotation) {
            out.writeFloat(number.floatValue());
        }
        // Booleans travel as ints, 1 for true and 0 for false.
        out.writeInt(this.modelCastShadows ? 1 : 0);
        out.writeInt(this.modelReceiveShadows ? 1 : 0);
        String scaleMode;
        // Modes are written as their names; a code other than 1 or 2 throws NullPointerException
        // after earlier fields are already in the parcel.
        if (this.modelScaleMode != 1) {
            if (this.modelScaleMode != 2) {
                throw null;
            }
            scaleMode = "VIEWPORT";
        } else {
            scaleMode = "MAP";
        }
        out.writeString(scaleMode);
        out.writeFloat(this.modelEmissiveStrength);
        out.writeString(this.modelEmissiveStrengthExpression);
        out.writeString(this.modelOpacityExpression);
        out.writeString(this.modelRotationExpression);
        out.writeInt(this.modelColor);
        out.writeString(this.modelColorExpression);
        out.writeFloat(this.modelColorMixIntensity);
        out.writeString(this.modelColorMixIntensityExpression);
        // Both override lists are written as string lists, each with its own length and entries.
        out.writeStringList(this.materialOverrides);
        out.writeStringList(this.nodeOverrides);
        String elevationReference;
        // Same rule as the scale mode: 1 writes SEA, 2 writes GROUND, and anything else throws.
        if (this.modelElevationReference != 1) {
            if (this.modelElevationReference != 2) {
                throw null;
            }
            elevationReference = "GROUND";
        } else {
            elevationReference = "SEA";
        }
        out.writeString(elevationReference);
        out.writeString(this.modelColorUseTheme);
        out.writeString(this.modelColorUseThemeExpression);
    }
}
