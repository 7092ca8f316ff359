/*
 * Holds the data for a 3D trace: a Mapbox FeatureCollection and LineString, plus two integer
 * maxima that start at 0. The two geometry getters throw Kotlin's
 * UninitializedPropertyAccessException while their field is null. Callers must therefore set both,
 * through the setters or the public fields, before reading them.
 */
package fr.alvatix.sdvfrnext.models;

import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;

import kotlin.jvm.internal.Intrinsics;

public final class Trace3d {
    public FeatureCollection featureCollection;
    public LineString lineString;
    private int maxAltitude;
    private int maxHeight;

    public final FeatureCollection getFeatureCollection() {
        FeatureCollection featureCollection = this.featureCollection;
        if (featureCollection == null) {
            Intrinsics.throwUninitializedPropertyAccessException("featureCollection");
            // The Intrinsics call always throws, so this line is never reached; it only ends the
            // branch so that no path falls through to the return with a null.
            throw null;
        }
        return featureCollection;
    }

    public final LineString getLineString() {
        LineString lineString = this.lineString;
        if (lineString == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lineString");
            throw null;
        }
        return lineString;
    }

    public final int getMaxAltitude() {
        return this.maxAltitude;
    }

    public final int getMaxHeight() {
        return this.maxHeight;
    }

    public final void setFeatureCollection(FeatureCollection featureCollection) {
        this.featureCollection = featureCollection;
    }

    public final void setLineString(LineString lineString) {
        this.lineString = lineString;
    }

    public final void setMaxAltitude(int maxAltitude) {
        this.maxAltitude = maxAltitude;
    }

    public final void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
