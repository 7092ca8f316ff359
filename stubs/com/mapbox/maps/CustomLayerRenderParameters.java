// Stands in for the Mapbox Maps SDK: what a custom layer is told when drawn (the camera of the frame).
package com.mapbox.maps;

public final class CustomLayerRenderParameters {
    private final CameraState cameraState;

    public CustomLayerRenderParameters(CameraState cameraState) {
        this.cameraState = cameraState;
    }

    public CameraState getCameraState() {
        return cameraState;
    }
}
