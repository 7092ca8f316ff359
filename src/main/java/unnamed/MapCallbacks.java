/*
 * Bundles three MainActivity callbacks in one object. The activity result reapplies map layers and
 * views in one of three ways chosen by mode, but only once a map style is loaded. The camera
 * callback switches recorded-trace lines and extrusions when the pitch crosses 10 degrees. The
 * cache-clear result logs its outcome and requests the style again.
 */
package unnamed;

import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.mapbox.bindgen.Expected;
import com.mapbox.maps.AsyncOperationResultCallback;
import com.mapbox.maps.CameraChanged;
import com.mapbox.maps.CameraChangedCallback;
import com.mapbox.maps.MapView;
import com.mapbox.maps.Style;
import com.mapbox.maps.StyleObjectInfo;

import fr.alvatix.sdvfrnext.activities.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The mode picks which style-loaded reaction onActivityResult runs. The camera and cache callbacks ignore
 * it.
 */
public final class MapCallbacks implements ActivityResultCallback<ActivityResult>, CameraChangedCallback, AsyncOperationResultCallback {
    public final int mode;
    public final MainActivity activity;

    public MapCallbacks(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override
    public void onActivityResult(ActivityResult obj) {
        switch (this.mode) {
            case 0:
                ActivityResult payload = (ActivityResult) obj;
                MainActivity mainActivity = this.activity;
                MapView mapView = mainActivity.mapView;
                // While getStyle() is null the result is dropped, and the same holds in each
                // branch.
                if (mapView.getMapboxMap().getStyle() != null) {
                    // Full rebuild in this order: scale view, gestures, top bar, data blocks,
                    // navigation and trace layers, location overlays, tempo airspace, traffic and
                    // the auto map switcher.
                    mainActivity.initScaleView();
                    mainActivity.updateScaleView();
                    mainActivity.applyRotationGesture();
                    mainActivity.applyPitchGesture();
                    mainActivity.refreshTopBar(false);
                    mainActivity.setupDataBlocksView();
                    mainActivity.updateNavLineLayers();
                    mainActivity.updateNavigationLayers();
                    mainActivity.rebuildLiveTrace();
                    mainActivity.setupLocationLeash();
                    mainActivity.setupLocationVector();
                    mainActivity.updateLocationBubbles();
                    mainActivity.setupLocationMarker();
                    mainActivity.refreshTempoAirspace();
                    mainActivity.updateTrafficLayers();
                    mainActivity.setupAutoMapSwitcher(true);
                    mainActivity.updateLocationLayers();
                    return;
                }
                return;
            case 1:
                ActivityResult payload2 = (ActivityResult) obj;
                MainActivity mainActivity2 = this.activity;
                MapView mapView2 = mainActivity2.mapView;
                if (mapView2.getMapboxMap().getStyle() != null) {
                    mainActivity2.setupDataBlocksView();
                    // Gathers the ids of the layers findLayersByPrefix returns for the underline
                    // prefix and passes them to the task run under a progress dialog.
                    Iterable iterable = (Iterable) mainActivity2.findLayersByPrefix("dynamic_recordedtrace_underline");
                    Iterable iterable2 = (Iterable) new ArrayList();
                    Iterator it = iterable.iterator();
                    while (it.hasNext()) {
                        ((ArrayList) iterable2).add(((StyleObjectInfo) it.next()).getId());
                    }
                    LoaderType.runWithProgressDialog(mainActivity2, new SwitchTask(10, iterable2), new MainActivityCallback(mainActivity2, 3), true);
                    mainActivity2.refreshWaypointLayer();
                    return;
                }
                return;
            default:
                ActivityResult payload3 = (ActivityResult) obj;
                MainActivity mainActivity3 = this.activity;
                MapView mapView3 = mainActivity3.mapView;
                if (mapView3.getMapboxMap().getStyle() != null) {
                    // Lighter refresh: navigation layers and the location leash, then the profile
                    // navigation is shown.
                    mainActivity3.updateNavigationLayers();
                    mainActivity3.updateLocationLeash();
                    mainActivity3.setProfileNavVisible(true);
                    return;
                }
                return;
        }
    }

    @Override
    public void run(CameraChanged cameraChanged) {
        int classState = MainActivity.DEFAULT_FLAGS;
        MainActivity mainActivity = this.activity;
        cameraChanged.getClass();
        // cameraZoom holds the pitch stored at the last crossing. z and z2 test the new and stored
        // pitch against 10, and layers change only when that side flips.
        boolean z = cameraChanged.getCameraState().getPitch() > 10.0d;
        boolean z2 = mainActivity.cameraZoom > 10.0d;
        if (z != z2) {
            mainActivity.cameraZoom = cameraChanged.getCameraState().getPitch();
            Log.d("MainActivity", "toggleTraceExtrusions");
            MapView mapView = mainActivity.mapView;
            Style style = mapView.getMapboxMap().getStyle();
            if (style != null) {
                List<StyleObjectInfo> listFindLayersByPrefix = mainActivity.findLayersByPrefix("dynamic_recordedtrace_underline");
                List<StyleObjectInfo> listFindLayersByPrefix2 = mainActivity.findLayersByPrefix("dynamic_recordedtrace_stroke");
                List<StyleObjectInfo> listFindLayersByPrefix3 = mainActivity.findLayersByPrefix("dynamic_recordedtrace_extrusion");
                // Stored 30 and new pitch 5 means flattening, so d is 24. Tilting gives 11. A new
                // pitch of exactly 10 after being tilted is not below 10, so it also gives 11.
                double d = (!z2 || mainActivity.cameraZoom >= 10.0d) ? 11.0d : 24.0d;
                // Trace lines show up to zoom d and extrusions from zoom d: flat keeps the lines,
                // tilted swaps them for the extrusions above zoom 11.
                for (StyleObjectInfo styleObjectInfo : listFindLayersByPrefix) {
                    String id = styleObjectInfo.getId();
                    id.getClass();
                    MapLayer2 lineLayerFindLayer = EmptyObjects.findLayer(style, id);
                    if (lineLayerFindLayer != null) {
                        lineLayerFindLayer.setMaxZoom(d);
                    }
                }
                for (StyleObjectInfo styleObjectInfo2 : listFindLayersByPrefix2) {
                    String id2 = styleObjectInfo2.getId();
                    id2.getClass();
                    MapLayer2 lineLayerFindLayer2 = EmptyObjects.findLayer(style, id2);
                    if (lineLayerFindLayer2 != null) {
                        lineLayerFindLayer2.setMaxZoom(d);
                    }
                }
                for (StyleObjectInfo styleObjectInfo3 : listFindLayersByPrefix3) {
                    String id3 = styleObjectInfo3.getId();
                    id3.getClass();
                    MapLayer2 fillExtrusionLayerFindLayer = EmptyObjects.findLayer(style, id3);
                    if (fillExtrusionLayerFindLayer != null) {
                        fillExtrusionLayerFindLayer.setMinZoom(d);
                    }
                }
            }
        }
        // The scale view is refreshed on every camera change, whether or not a crossing happened.
        mainActivity.updateScaleView();
    }

    @Override
    public void run(Expected expected) {
        // getClass fails fast on a null result. isValue reports whether the cache clear succeeded,
        // and the style is requested again either way.
        expected.getClass();
        StringBuilder sb = new StringBuilder("Cache cleared = ");
        sb.append(expected.isValue());
        Log.d("MainActivity", sb.toString());
        MainActivity mainActivity = this.activity;
        MapView mapView = mainActivity.mapView;
        mapView.getMapboxMap().getStyle(new StyleLoadedListener2(mainActivity));
    }
}
