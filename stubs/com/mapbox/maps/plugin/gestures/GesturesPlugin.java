// Stands in for the Mapbox Maps SDK: the gestures plugin as the app reaches it (settings, click,
// long-click and move listeners).
package com.mapbox.maps.plugin.gestures;

public interface GesturesPlugin {
    GesturesSettings getSettings();

    void setSettings(GesturesSettings settings);

    void addOnMapClickListener(OnMapClickListener listener);

    void removeOnMapClickListener(OnMapClickListener listener);

    void addOnMapLongClickListener(OnMapLongClickListener listener);

    void removeOnMapLongClickListener(OnMapLongClickListener listener);

    void addOnMoveListener(OnMoveListener listener);

    void removeOnMoveListener(OnMoveListener listener);
}
