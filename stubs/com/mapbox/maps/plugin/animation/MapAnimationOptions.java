// Stands in for the Mapbox Maps SDK: how a camera animation runs (owner, duration, interpolator).
package com.mapbox.maps.plugin.animation;

import android.animation.TimeInterpolator;

public final class MapAnimationOptions {
    private final String owner;
    private final Long duration;
    private final TimeInterpolator interpolator;

    public MapAnimationOptions(String owner, Long duration, TimeInterpolator interpolator) {
        this.owner = owner;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    public String getOwner() {
        return owner;
    }

    public Long getDuration() {
        return duration;
    }

    public TimeInterpolator getInterpolator() {
        return interpolator;
    }
}
