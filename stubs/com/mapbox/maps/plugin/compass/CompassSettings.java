// Stands in for the Mapbox Maps SDK: the compass settings. Changed through toBuilder() and set back on the plugin.
package com.mapbox.maps.plugin.compass;

public final class CompassSettings {
    private final boolean enabled;
    /** Where the compass sits in the view, as android.view.Gravity flags. */
    private final int position;

    CompassSettings(boolean enabled, int position) {
        this.enabled = enabled;
        this.position = position;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public int getPosition() {
        return position;
    }

    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.setEnabled(enabled);
        builder.setPosition(position);
        return builder;
    }

    public static final class Builder {
        private boolean enabled = true;
        private int position = android.view.Gravity.TOP | android.view.Gravity.END;

        public boolean getEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public CompassSettings build() {
            return new CompassSettings(enabled, position);
        }
    }
}
