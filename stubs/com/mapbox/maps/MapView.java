// Stands in for the Mapbox Maps SDK: the map's view. A plain FrameLayout that draws nothing; it holds
// the MapboxMap and the plugins the app tunes, and hands its touches to the gestures plugin.
package com.mapbox.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.mapbox.maps.plugin.animation.CameraAnimationsPlugin;
import com.mapbox.maps.plugin.attribution.AttributionPlugin;
import com.mapbox.maps.plugin.compass.CompassPlugin;
import com.mapbox.maps.plugin.gestures.GesturesPluginImpl;
import com.mapbox.maps.plugin.scalebar.ScaleBarPlugin;

import java.util.HashMap;

public class MapView extends FrameLayout {
    static final String GESTURES_PLUGIN_ID = "MAPBOX_GESTURES_PLUGIN_ID";
    static final String CAMERA_PLUGIN_ID = "MAPBOX_CAMERA_PLUGIN_ID";

    private final MapboxMap mapboxMap;
    private final GesturesPluginImpl gestures;
    private final HashMap<String, Object> plugins = new HashMap<>();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mapboxMap = new MapboxMap(this);
        gestures = new GesturesPluginImpl(this);
        // Only these five plugins are registered, so getPlugin gives null for ids such as the logo
        // or location component plugins, which the SDK's MapView registers by default.
        plugins.put(GESTURES_PLUGIN_ID, gestures);
        plugins.put(CAMERA_PLUGIN_ID, new CameraAnimationsPlugin(mapboxMap));
        plugins.put("MAPBOX_COMPASS_PLUGIN_ID", new CompassPlugin());
        plugins.put("MAPBOX_SCALEBAR_PLUGIN_ID", new ScaleBarPlugin());
        plugins.put("MAPBOX_ATTRIBUTION_PLUGIN_ID", new AttributionPlugin());
    }

    public MapboxMap getMapboxMap() {
        return mapboxMap;
    }

    /** The plugin registered under the id, or null. */
    @SuppressWarnings("unchecked")
    public <T> T getPlugin(String id) {
        return (T) plugins.get(id);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mapboxMap.requestTiles();
    }
}
