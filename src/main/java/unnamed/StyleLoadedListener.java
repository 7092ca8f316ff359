/*
 * Runs the main activity's map setup again each time a new style finishes loading. Only type 0
 * does anything, and other types fall through with no action. It clears WorkerThreadHolder.cache
 * and adds two raster-DEM sources from the Mapbox terrain DEM tileset: one feeds a hillshade layer
 * placed below "sdvfr_background", and the other feeds 3D terrain. The terrain is then set or
 * removed according to a preference. Next the activity's layer, navigation, location, traffic, map
 * and overlay setups run, and weather layers whose toolbar icon is tagged true are turned back on.
 * Finally the style is recorded in CameraAnimator.currentStyle.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.ImageView;

import com.mapbox.bindgen.Value;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.MapboxStyleException;
import com.mapbox.maps.Style;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.MainActivity;
import fr.alvatix.sdvfrnext.models.RainViewerResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Type 0 rebuilds the main screen's map (target, a MainActivity) on its newly loaded style.
 */
public final class StyleLoadedListener implements Style.OnStyleLoaded {

    public final Object target;

    public final int type;

    public StyleLoadedListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onStyleLoaded(Style style) {
        switch (type) {
            case 0:
                int flags = MainActivity.DEFAULT_FLAGS;
                // The cache is emptied before any source or layer is added to the new style.
                WorkerThreadHolder.cache.clear();
                HashMap properties = new HashMap<>();
                HashMap volatileProperties = new HashMap<>();
                properties.put("url", new PropertyEntry("url", ByteUtils.toValue("mapbox://mapbox.mapbox-terrain-dem-v1")));
                // The hillshade and terrain features each get their own source id, though both
                // point at the same DEM tileset.
                StyleSource source = new RasterDemSource("hillshade_source", 2);
                // The volatile property map is always empty here, so only "url" is set on the
                // source.
                source.getProperties().putAll(properties);
                source.getVolatileProperties().putAll(volatileProperties);
                source.addTo(style);
                // Placing the layer below "sdvfr_background" requires that layer to exist in the
                // loaded style.
                EmptyObjects.addLayerBelow(style, new HillshadeLayer("hillshade_layer", "hillshade_source"), "sdvfr_background");
                properties = new HashMap<>();
                volatileProperties = new HashMap<>();
                properties.put("url", new PropertyEntry("url", ByteUtils.toValue("mapbox://mapbox.mapbox-terrain-dem-v1")));
                source = new RasterDemSource("terrain_source", 2);
                source.getProperties().putAll(properties);
                source.getVolatileProperties().putAll(volatileProperties);
                source.addTo(style);
                SharedPreferences prefs = PrefsHelper.prefs;
                // PREF_TERRAIN_3D defaults to false, so terrain stays off until the preference is
                // set.
                if (prefs.getBoolean("PREF_TERRAIN_3D", false)) {
                    HashMap terrainProperties = new HashMap<>();
                    // Terrain height is drawn at 1.2 times its real value, so a 1000 m hill shows
                    // as 1200 m.
                    terrainProperties.put("exaggeration", new PropertyEntry("exaggeration", 1.2));
                    HashMap terrainValues = new HashMap<>();
                    terrainValues.put("source", new Value("terrain_source"));
                    // Each property value is copied next to "source", so the terrain value ends up
                    // with the keys "source" and "exaggeration".
                    for (Map.Entry entry : (Set<Map.Entry>) terrainProperties.entrySet()) {
                        terrainValues.put(entry.getKey(), ((PropertyEntry) entry.getValue()).value);
                    }

                    // A failed terrain update throws instead of being ignored, which stops the
                    // rest of the rebuild.
                    String errorMessage = (String) style.setStyleTerrain(new Value(terrainValues)).getError();
                    if (errorMessage != null) {
                        throw new MapboxStyleException("Set terrain failed: ".concat(errorMessage));
                    }
                } else {
                    // A null terrain value removes terrain from the style.
                    Value nullValue = Value.nullValue();
                    style.setStyleTerrain(nullValue);
                }
                ((MainActivity) target).setupLayerMenu();
                ((MainActivity) target).applyCeilingFilter();
                ((MainActivity) target).refreshTempoAirspace();
                ((MainActivity) target).registerNavIcons();
                ((MainActivity) target).updateNavLineLayers();
                ((MainActivity) target).updateNavigationLayers();
                ((MainActivity) target).rebuildLiveTrace();
                ((MainActivity) target).setupLocationLeash();
                ((MainActivity) target).setupLocationVector();
                ((MainActivity) target).updateLocationBubbles();
                ((MainActivity) target).setupLocationMarker();
                // User waypoints are reloaded only when PREF_USER_WAYPOINTS is true, through a
                // progress-dialog task and activity callback 5.
                if (prefs.getBoolean("PREF_USER_WAYPOINTS", false)) {
                    ProgressTask task = new ProgressTask(9);
                    MainActivityCallback callback = new MainActivityCallback((MainActivity) target, 5);
                    LoaderType.runWithProgressDialog((MainActivity) target, task, callback, true);
                }

                ((MainActivity) target).updateTrafficLayers();
                // areEqual treats a missing tag as not equal, so a layer is turned back on only
                // when its icon's tag is exactly true.
                if (Intrinsics.areEqual(((ImageView) ((MainActivity) target).findViewById(R.id.imgMetar)).getTag(), true)) {
                    ((MainActivity) target).toggleMetar();
                }

                if (Intrinsics.areEqual(((ImageView) ((MainActivity) target).findViewById(R.id.imgTaf)).getTag(), true)) {
                    ((MainActivity) target).toggleTaf();
                }

                if (Intrinsics.areEqual(((ImageView) ((MainActivity) target).findViewById(R.id.imgSigmet)).getTag(), true)) {
                    ((MainActivity) target).toggleSigmet();
                }

                if (Intrinsics.areEqual(((ImageView) ((MainActivity) target).findViewById(R.id.imgWintem)).getTag(), true)) {
                    ((MainActivity) target).showWintem(WintemRepository.currentLayer);
                }

                if (Intrinsics.areEqual(((ImageView) ((MainActivity) target).findViewById(R.id.imgRadar)).getTag(), true)) {
                    RainViewerResponse response = RadarData.response;
                    ((MainActivity) target).updateRadarLayer(RadarData.latest());
                }

                ((MainActivity) target).reloadOnlineMaps();
                ((MainActivity) target).refreshMapList(false);
                ((MainActivity) target).reloadOverlays(false);
                ((MainActivity) target).setupAutoMapSwitcher(false);
                ((MainActivity) target).updateRecordedTraces(false);
                ((MainActivity) target).refreshTopBar(false);
                ((MainActivity) target).setupDataBlocksView();
                // The flag is cleared before the task starts, so a later style load skips this
                // step unless the flag is set again.
                if (((MainActivity) target).panelsEnabled) {
                    ((MainActivity) target).panelsEnabled = false;
                    ProgressTask task = new ProgressTask(10);
                    MainActivityCallback callback = new MainActivityCallback((MainActivity) target, 6);
                    LoaderType.runWithProgressDialog((MainActivity) target, task, callback, true);
                }

                ((MainActivity) target).toggleAutoGeoMap(true);
                // The style is published only after every layer has been added to it.
                CameraAnimator.currentStyle = style;
                ((MainActivity) target).airspaceEnabled = false;
                break;
        }
    }

}
