// Stands in for the Mapbox Maps SDK: the camera state as camera options.
package com.mapbox.maps

fun CameraState.toCameraOptions(anchor: ScreenCoordinate? = null): CameraOptions =
    CameraOptions.Builder()
        .center(center)
        .padding(padding)
        .anchor(anchor)
        .zoom(zoom)
        .bearing(bearing)
        .pitch(pitch)
        .build()
