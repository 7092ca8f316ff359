package fr.alvatix.sdvfrnext.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mapbox.geojson.Point;
import com.mapbox.maps.Style;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.Airport;
import fr.alvatix.sdvfrnext.models.Trace;
import fr.alvatix.sdvfrnext.models.UserWaypoint;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppStorage;
import unnamed.FilterPrefs;
import unnamed.PrefsHelper;
import unnamed.TraceRegistry;

/** The map screen's own jobs (issue 13), each from MainActivity started on the installed region. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = MapScreen.SANDBOX)
public class MainMapTest {
    @ClassRule
    public static final TestRule server = MapScreen.server();

    @After
    public void close() {
        MapScreen.close();
    }

    private static Style style(MainActivity activity) {
        return activity.mapView.getMapboxMap().getStyle();
    }

    private static Object layerProperty(MainActivity activity, String layer, String property) {
        return style(activity).getStyleLayerProperty(layer, property).getValue().getContents();
    }

    /** Job 14 and 101: the map opens on the region's style and the local tile server answers its tiles. */
    @Test
    public void mainMapShowsTheRegionThroughTheLocalTileServer() throws Exception {
        MainActivity activity = MapScreen.open().get();
        assertTrue(style(activity).styleLayerExists("sdvfr_airport"));
        assertTrue(style(activity).styleSourceExists("hillshade_source"));

        // the style's tile URL, at z5 x16 y10 (TMS row 21 of the region's MBTiles)
        HttpURLConnection call = (HttpURLConnection) new URL("http://127.0.0.1:33069/vector/sdvfr/5/16/10").openConnection();
        assertEquals(200, call.getResponseCode());
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = call.getInputStream()) {
            in.transferTo(body);
        }
        SQLiteDatabase mbtiles = SQLiteDatabase.openDatabase(new File(AppStorage.cartoDir, "france.mbtiles").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor tile = mbtiles.rawQuery("SELECT tile_data FROM tiles WHERE zoom_level = 5 AND tile_column = 16 AND tile_row = 21", null)) {
            tile.moveToFirst();
            assertArrayEquals(tile.getBlob(0), body.toByteArray());
        }
        mbtiles.close();
        HttpURLConnection none = (HttpURLConnection) new URL("http://127.0.0.1:33069/vector/sdvfr/5/0/0").openConnection();
        assertEquals(204, none.getResponseCode());
    }

    /** Job 18: volume up zooms out one step, volume down zooms in. */
    @Test
    public void volumeKeysZoom() throws Exception {
        MainActivity activity = MapScreen.open().get();
        double zoom = activity.mapView.getMapboxMap().getCameraState().getZoom();
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(zoom - 1, activity.mapView.getMapboxMap().getCameraState().getZoom(), 1e-9);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(zoom, activity.mapView.getMapboxMap().getCameraState().getZoom(), 1e-9);
    }

    /** Job 19: the style button switches to the night style and back. */
    @Test
    public void dayNightStyle() throws Exception {
        MainActivity activity = MapScreen.open().get();
        Object day = layerProperty(activity, "sdvfr_background", "background-color");
        activity.findViewById(R.id.btnStyle).performClick();
        MapScreen.idle(100);
        assertEquals("sdvfr_night.json", PrefsHelper.getStringOrDefault("PREF_STYLE", ""));
        assertNotEquals(day, layerProperty(activity, "sdvfr_background", "background-color"));
        activity.findViewById(R.id.btnStyle).performClick();
        MapScreen.idle(100);
        assertEquals(day, layerProperty(activity, "sdvfr_background", "background-color"));
    }

    /** Job 20: the terrain button sets the 3D terrain on the DEM source, under the hillshade kept in the style. */
    @Test
    public void terrain3d() throws Exception {
        MainActivity activity = MapScreen.open().get();
        activity.findViewById(R.id.btnTerrain3d).performClick();
        MapScreen.idle(100);
        assertTrue(PrefsHelper.prefs.getBoolean("PREF_TERRAIN_3D", false));
        assertEquals("terrain_source", style(activity).getStyleTerrainProperty("source").getValue().getContents());
        assertTrue(style(activity).styleLayerExists("hillshade_layer"));
    }

    /** Job 21: a layer-group row of the drawer hides its layers and remembers it. */
    @Test
    public void layerDrawerHidesAGroup() throws Exception {
        MainActivity activity = MapScreen.open().get();
        activity.findViewById(R.id.btnLayers).performClick();
        View row = activity.findViewById(android.R.id.content).findViewWithTag("sdvfr_p");
        row.performClick();
        assertEquals("none", layerProperty(activity, "sdvfr_p", "visibility"));
        assertEquals("visible", layerProperty(activity, "sdvfr_d", "visibility"));
    }

    /** Job 82: the drawer's user-waypoint row loads the user waypoints and shows their layer; a second tap hides it. */
    @Test
    public void userWaypointLayerRow() throws Exception {
        PrefsHelper.getEditor().putBoolean("PREF_USER_WAYPOINTS", false).commit();
        MainActivity activity = MapScreen.open().get();
        UserWaypoint mill = new UserWaypoint();
        mill.setName("Moulin de Vert");
        mill.setLat(48.7);
        mill.setLon(2.1);
        FilterPrefs.insertWaypoint(mill, false, false);
        activity.findViewById(R.id.btnLayers).performClick();
        View entry = ((ViewGroup) activity.findViewById(R.id.llyLayers)).getChildAt(0);
        assertEquals(activity.getString(R.string.userWaypoints), ((TextView) entry.findViewById(R.id.lblLayer)).getText().toString());
        View row = entry.findViewById(R.id.btnLayer);
        row.performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!PrefsHelper.prefs.getBoolean("PREF_USER_WAYPOINTS", false) && System.currentTimeMillis() < end) {
            MapScreen.idle(20);
        }
        assertTrue(activity.mapView.getMapboxMap().getStyle().styleLayerExists("dynamic_user_waypoint"));
        assertEquals(1, FilterPrefs.filter("moulin", "").size());
        row.performClick();
        end = System.currentTimeMillis() + 10000;
        while (PrefsHelper.prefs.getBoolean("PREF_USER_WAYPOINTS", false) && System.currentTimeMillis() < end) {
            MapScreen.idle(20);
        }
        assertFalse(activity.mapView.getMapboxMap().getStyle().styleLayerExists("dynamic_user_waypoint"));
    }

    /** Job 26: the ceiling slider keeps airspaces whose floor is at or under the ceiling. */
    @Test
    public void ceilingFilter() throws Exception {
        MainActivity activity = MapScreen.open().get();
        android.widget.SeekBar slider = activity.findViewById(R.id.sldCeilingFilter);
        slider.setProgress(4500);
        ((android.widget.SeekBar.OnSeekBarChangeListener) org.robolectric.Shadows.shadowOf(slider).getOnSeekBarChangeListener()).onStopTrackingTouch(slider);
        assertEquals(4500, PrefsHelper.prefs.getInt("PREF_CEILING_FILTER", 0));
        String filter = String.valueOf(layerProperty(activity, "sdvfr_ctrbcd", "filter"));
        assertTrue(filter, filter.contains("lower_limit_msl"));
        assertTrue(filter, filter.contains("4500"));
        // the layer's own condition is kept
        assertTrue(filter, filter.contains("ctrbcd"));
    }

    /** Job 16: with auto-centre on, a fix off screen brings the camera to the aircraft. */
    @Test
    public void autoCentre() throws Exception {
        PrefsHelper.getEditor().putBoolean("PREF_AUTO_CENTER", false).commit();
        MainActivity activity = MapScreen.open().get();
        MapScreen.fix(48.85, 2.35, 0f, 0f);
        MapScreen.fix(45.0, 5.0, 0f, 0f);
        activity.findViewById(R.id.btnAutoCenter).performClick();
        assertTrue(PrefsHelper.prefs.getBoolean("PREF_AUTO_CENTER", false));
        Point center = activity.mapView.getMapboxMap().getCameraState().getCenter();
        assertEquals(45.0, center.latitude(), 0.01);
        assertEquals(5.0, center.longitude(), 0.01);
    }

    /** Job 17: track-up turns the map to the aircraft's track, and back to north when turned off. */
    @Test
    public void trackUp() throws Exception {
        PrefsHelper.getEditor().putBoolean("PREF_MAP_ORIENTATION", false).commit();
        MainActivity activity = MapScreen.open().get();
        activity.findViewById(R.id.btnMapOrientation).performClick();
        MapScreen.fix(48.85, 2.35, 50f, 90f);
        MapScreen.fix(48.85, 2.36, 50f, 90f);
        assertEquals(90.0, activity.mapView.getMapboxMap().getCameraState().getBearing(), 0.5);
        activity.findViewById(R.id.btnMapOrientation).performClick();
        assertEquals(0.0, activity.mapView.getMapboxMap().getCameraState().getBearing(), 0.5);
    }

    /** Job 27: a tap on an airport opens its circle menu. */
    @Test
    public void tapOnAnAirportOpensItsCircleMenu() throws Exception {
        MainActivity activity = MapScreen.tapAirport();
        assertEquals(View.VISIBLE, activity.circleMenu.getVisibility());
        assertEquals("LFPN", ((Airport) activity.circleMenu.getFeature()).getCode());
        assertTrue(activity.circleMenu.buttons.size() > 1);
    }

    /** Job 13: back on the map asks whether to quit; yes closes the flight's trace and ends the task. */
    @Test
    public void backPressQuits() throws Exception {
        MainActivity activity = MapScreen.open().get();
        // a trace being recorded (other tests of this run leave theirs)
        TraceRegistry.currentTrace = TraceRegistry.current = new Trace();
        MapScreen.fix(48.85, 2.35, 50f, 90f);
        Trace flown = TraceRegistry.current;
        assertEquals(1, flown.getTracePoints().size());
        activity.getOnBackPressedDispatcher().onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.exitConfirmation), ((TextView) dialog.findViewById(R.id.lblAlertMessage)).getText().toString());
        ((ViewGroup) dialog.findViewById(R.id.llyAlertButtons)).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
        assertNotSame(flown, TraceRegistry.current);
        assertTrue(TraceRegistry.current.getTracePoints().isEmpty());
        assertTrue(TraceRegistry.traces.isEmpty());
    }
}
