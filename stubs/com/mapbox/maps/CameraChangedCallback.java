// Stands in for the Mapbox Maps SDK: called on each camera change.
package com.mapbox.maps;

public interface CameraChangedCallback {
    void run(CameraChanged cameraChanged);
}
