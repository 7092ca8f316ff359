// Stands in for the Mapbox Maps SDK: the compass plugin. It keeps its settings; nothing is drawn.
package com.mapbox.maps.plugin.compass;

public final class CompassPlugin {
    private CompassSettings settings = new CompassSettings.Builder().build();

    public CompassSettings getSettings() {
        return settings;
    }

    public void setSettings(CompassSettings settings) {
        this.settings = settings;
    }
}
