// Stands in for the Mapbox Maps SDK: the scale bar settings. Changed through toBuilder() and set back on the plugin.
package com.mapbox.maps.plugin.scalebar;

public final class ScaleBarSettings {
    private final boolean enabled;

    ScaleBarSettings(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.setEnabled(enabled);
        return builder;
    }

    public static final class Builder {
        private boolean enabled = true;

        public boolean getEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public ScaleBarSettings build() {
            return new ScaleBarSettings(enabled);
        }
    }
}
