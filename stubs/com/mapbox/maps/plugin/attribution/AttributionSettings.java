// Stands in for the Mapbox Maps SDK: the attribution settings. Changed through toBuilder() and set back on the plugin.
package com.mapbox.maps.plugin.attribution;

public final class AttributionSettings {
    private final boolean enabled;

    AttributionSettings(boolean enabled) {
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

        public AttributionSettings build() {
            return new AttributionSettings(enabled);
        }
    }
}
