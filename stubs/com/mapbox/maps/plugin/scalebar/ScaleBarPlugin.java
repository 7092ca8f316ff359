// Stands in for the Mapbox Maps SDK: the scale bar plugin. It keeps its settings; nothing is drawn.
package com.mapbox.maps.plugin.scalebar;

public final class ScaleBarPlugin {
    private ScaleBarSettings settings = new ScaleBarSettings.Builder().build();

    public ScaleBarSettings getSettings() {
        return settings;
    }

    public void setSettings(ScaleBarSettings settings) {
        this.settings = settings;
    }
}
