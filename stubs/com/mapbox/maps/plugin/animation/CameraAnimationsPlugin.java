// Stands in for the Mapbox Maps SDK: the camera animations plugin. Nothing is animated: the camera is
// set at once, and the listener is told the animation started and ended.
package com.mapbox.maps.plugin.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.mapbox.common.Cancelable;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.MapboxMap;

/**
 * Routes easeTo and flyTo alike to one immediate setCamera call, ignoring MapAnimationOptions.
 */
public final class CameraAnimationsPlugin {
    private final MapboxMap mapboxMap;

    public CameraAnimationsPlugin(MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
    }

    public Cancelable easeTo(CameraOptions cameraOptions, MapAnimationOptions animationOptions) {
        return easeTo(cameraOptions, animationOptions, null);
    }

    public Cancelable easeTo(CameraOptions cameraOptions, MapAnimationOptions animationOptions, Animator.AnimatorListener animatorListener) {
        return jump(cameraOptions, animatorListener);
    }

    public Cancelable flyTo(CameraOptions cameraOptions, MapAnimationOptions animationOptions) {
        return flyTo(cameraOptions, animationOptions, null);
    }

    public Cancelable flyTo(CameraOptions cameraOptions, MapAnimationOptions animationOptions, Animator.AnimatorListener animatorListener) {
        return jump(cameraOptions, animatorListener);
    }

    private Cancelable jump(CameraOptions cameraOptions, Animator.AnimatorListener animatorListener) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        if (animatorListener != null) {
            animatorListener.onAnimationStart(animator);
        }
        mapboxMap.setCamera(cameraOptions);
        if (animatorListener != null) {
            animatorListener.onAnimationEnd(animator);
        }
        // The returned Cancelable does nothing, unlike the SDK's, which cancels the running
        // animation.
        return () -> { };
    }
}
