// Stands in for the Mapbox Maps SDK: the attribution plugin. It keeps its settings; nothing is drawn.
package com.mapbox.maps.plugin.attribution;

public final class AttributionPlugin {
    private AttributionSettings settings = new AttributionSettings.Builder().build();

    public AttributionSettings getSettings() {
        return settings;
    }

    public void setSettings(AttributionSettings settings) {
        this.settings = settings;
    }
}
