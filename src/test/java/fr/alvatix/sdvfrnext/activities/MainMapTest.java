/*
 * Robolectric tests that start MainActivity through MapScreen on the installed region, click its
 * views as a user would, and check the map style, the preferences, the stored user waypoints and
 * the local tile server. MapScreen.idle runs the work the screen has posted, so each test pauses
 * with it between a click and its assertions. Preferences are the state the tests share: a test
 * writes the ones it needs before MapScreen.open, because the screen reads them as it opens, and
 * close puts the user-waypoint ones back after every test. Work that finishes on its own time is
 * awaited by polling a preference or a layer for up to ten seconds.
 */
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
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;
import com.mapbox.geojson.Point;
import com.mapbox.maps.Style;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.Airport;
import fr.alvatix.sdvfrnext.models.Trace;
import fr.alvatix.sdvfrnext.models.UserWaypoint;
import fr.alvatix.sdvfrnext.ui.CoordKeyboardView;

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
import unnamed.DirectSearchFragment;
import unnamed.FilterPrefs;
import unnamed.PrefsHelper;
import unnamed.TraceRegistry;
import unnamed.UserWaypointDialog;
import unnamed.UserWaypointFilterDialog;

/** The map screen's own jobs, each from MainActivity started on the installed region. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = MapScreen.SANDBOX)
public class MainMapTest {
    /**
     * As a JUnit class rule, one server from MapScreen serves every test of the class and stops
     * after the last one.
     */
    @ClassRule
    public static final TestRule server = MapScreen.server();

    @After
    public void close() {
        // The screen is closed before the preferences are reset, and commit writes them at once,
        // so the next test's open reads the defaults.
        MapScreen.close();
        // the user-waypoint layer and its filter as a new phone has them
        PrefsHelper.getEditor().remove("PREF_USER_WAYPOINTS").remove("PREF_UW_DISPLAYED_TYPES").remove("PREF_UW_SEEN_TYPES").commit();
    }

    private static Style style(MainActivity activity) {
        // Fetched again on every call because the style button and the layer code replace the
        // style, so a kept reference could point at a style the map no longer shows.
        return activity.mapView.getMapboxMap().getStyle();
    }

    private static Object layerProperty(MainActivity activity, String layer, String property) {
        // Returns the raw value held in the style, which the tests compare for equality (day
        // against night colour) or turn into a string and search.
        return style(activity).getStyleLayerProperty(layer, property).getValue().getContents();
    }

    /** The map opens on the region's style at the saved start position, and the local tile server answers its tiles. */
    @Test
    public void mainMapShowsTheRegionThroughTheLocalTileServer() throws Exception {
        // Written before opening because the start position is read when the screen opens; the
        // camera checks below still pass after the keys are removed.
        PrefsHelper.getEditor().putFloat("PREF_DEFAULT_LATITUDE", 48.6f).putFloat("PREF_DEFAULT_LONGITUDE", 2.2f).commit();
        MainActivity activity = MapScreen.open().get();
        // Removed straight away so later tests of the run open at their default position, not at
        // this one.
        PrefsHelper.getEditor().remove("PREF_DEFAULT_LATITUDE").remove("PREF_DEFAULT_LONGITUDE").commit();
        // with no fix yet, the camera stays on the saved start position
        Point center = activity.mapView.getMapboxMap().getCameraState().getCenter();
        assertEquals(48.6, center.latitude(), 1e-4);
        assertEquals(2.2, center.longitude(), 1e-4);
        // The start zoom is exactly 10, which volumeKeysZoom takes as its base.
        assertEquals(10.0, activity.mapView.getMapboxMap().getCameraState().getZoom(), 1e-9);
        assertTrue(style(activity).styleLayerExists("sdvfr_airport"));
        assertTrue(style(activity).styleSourceExists("hillshade_source"));

        // the style's tile URL, at z5 x16 y10 (TMS row 21 of the region's MBTiles)
        HttpURLConnection call = (HttpURLConnection) new URL("http://127.0.0.1:33069/vector/sdvfr/5/16/10").openConnection();
        // The server must answer this URL with the tile stored in the region file, checked byte
        // for byte below.
        assertEquals(200, call.getResponseCode());
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = call.getInputStream()) {
            in.transferTo(body);
        }
        // Opened read-only because the test only reads the tile the server should have sent.
        SQLiteDatabase mbtiles = SQLiteDatabase.openDatabase(new File(AppStorage.cartoDir, "france.mbtiles").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // MBTiles counts rows from the bottom (TMS), so y 10 at zoom 5 is row 2^5 − 1 − 10 = 31 −
        // 10 = 21.
        try (Cursor tile = mbtiles.rawQuery("SELECT tile_data FROM tiles WHERE zoom_level = 5 AND tile_column = 16 AND tile_row = 21", null)) {
            tile.moveToFirst();
            assertArrayEquals(tile.getBlob(0), body.toByteArray());
        }
        mbtiles.close();
        // x 0 y 0 at zoom 5 is TMS row 31, which the region file does not hold.
        HttpURLConnection none = (HttpURLConnection) new URL("http://127.0.0.1:33069/vector/sdvfr/5/0/0").openConnection();
        // A tile missing from the file comes back as 204 No Content, not as an error.
        assertEquals(204, none.getResponseCode());
    }

    /** Volume up zooms out one step, volume down zooms in. */
    @Test
    public void volumeKeysZoom() throws Exception {
        MainActivity activity = MapScreen.open().get();
        double zoom = activity.mapView.getMapboxMap().getCameraState().getZoom();
        // Both halves of the key press must be consumed; otherwise the system would also change
        // the volume.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP)));
        // One full press of volume up takes the zoom from 10 to 9.
        assertEquals(zoom - 1, activity.mapView.getMapboxMap().getCameraState().getZoom(), 1e-9);
        // A lone key-up is enough to zoom back in, which shows the zoom runs on ACTION_UP, not on
        // ACTION_DOWN.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(zoom, activity.mapView.getMapboxMap().getCameraState().getZoom(), 1e-9);
    }

    /** The style button switches to the night style and back. */
    @Test
    public void dayNightStyle() throws Exception {
        MainActivity activity = MapScreen.open().get();
        // The day background colour is kept so the second click can be shown to bring back the
        // very same value.
        Object day = layerProperty(activity, "sdvfr_background", "background-color");
        activity.findViewById(R.id.btnStyle).performClick();
        // The pause lets the new style load before its layers are read.
        MapScreen.idle(100);
        // The chosen style is stored by its file name, so the map reopens on the night style.
        assertEquals("sdvfr_night.json", PrefsHelper.getStringOrDefault("PREF_STYLE", ""));
        assertNotEquals(day, layerProperty(activity, "sdvfr_background", "background-color"));
        activity.findViewById(R.id.btnStyle).performClick();
        MapScreen.idle(100);
        assertEquals(day, layerProperty(activity, "sdvfr_background", "background-color"));
    }

    /** The terrain button sets the 3D terrain on the DEM source, under the hillshade kept in the style. */
    @Test
    public void terrain3d() throws Exception {
        MainActivity activity = MapScreen.open().get();
        activity.findViewById(R.id.btnTerrain3d).performClick();
        MapScreen.idle(100);
        // The setting is stored, so the 3D terrain comes back when the screen opens again.
        assertTrue(PrefsHelper.prefs.getBoolean("PREF_TERRAIN_3D", false));
        // The terrain uses terrain_source, while hillshade_layer stays in the style, so shading
        // and relief appear together.
        assertEquals("terrain_source", style(activity).getStyleTerrainProperty("source").getValue().getContents());
        assertTrue(style(activity).styleLayerExists("hillshade_layer"));
    }

    /** A layer-group row of the drawer hides its layers and remembers it. */
    @Test
    public void layerDrawerHidesAGroup() throws Exception {
        MainActivity activity = MapScreen.open().get();
        activity.findViewById(R.id.btnLayers).performClick();
        // Each row of the drawer carries the ID of its layer group as its tag, so the row is found
        // by that ID.
        View row = activity.findViewById(android.R.id.content).findViewWithTag("sdvfr_p");
        row.performClick();
        assertEquals("none", layerProperty(activity, "sdvfr_p", "visibility"));
        // Only the tapped group is hidden; sdvfr_d, a layer next to it, keeps its visibility.
        assertEquals("visible", layerProperty(activity, "sdvfr_d", "visibility"));
    }

    /** The drawer's user-waypoint row loads the user waypoints and shows their layer; a second tap hides it. */
    @Test
    public void userWaypointLayerRow() throws Exception {
        // The layer starts off, so the first tap on its row turns it on.
        PrefsHelper.getEditor().putBoolean("PREF_USER_WAYPOINTS", false).commit();
        MainActivity activity = MapScreen.open().get();
        UserWaypoint mill = new UserWaypoint();
        mill.setName("Moulin de Vert");
        mill.setLat(48.7);
        mill.setLon(2.1);
        // The waypoint is stored after the screen has opened, so it can only reach the map through
        // the load that the row tap starts.
        FilterPrefs.insertWaypoint(mill, false, false);
        activity.findViewById(R.id.btnLayers).performClick();
        // The user-waypoint entry is the first child of the drawer's layer list, as the label
        // check confirms.
        View entry = ((ViewGroup) activity.findViewById(R.id.llyLayers)).getChildAt(0);
        assertEquals(activity.getString(R.string.userWaypoints), ((TextView) entry.findViewById(R.id.lblLayer)).getText().toString());
        View row = entry.findViewById(R.id.btnLayer);
        row.performClick();
        long end = System.currentTimeMillis() + 10000;
        // The preference turns true only when the load is done; the loop ends then or after ten
        // seconds, and a timeout shows up in the assertion that follows.
        while (!PrefsHelper.prefs.getBoolean("PREF_USER_WAYPOINTS", false) && System.currentTimeMillis() < end) {
            MapScreen.idle(20);
        }
        assertTrue(activity.mapView.getMapboxMap().getStyle().styleLayerExists("dynamic_user_waypoint"));
        // The lower-case query finds the stored waypoint, proof that the insert reached the store
        // the row loaded from.
        assertEquals(1, FilterPrefs.filter("moulin", "").size());
        row.performClick();
        end = System.currentTimeMillis() + 10000;
        // Hiding also happens in the background, so the wait is for the preference to turn false
        // before the layer check.
        while (PrefsHelper.prefs.getBoolean("PREF_USER_WAYPOINTS", false) && System.currentTimeMillis() < end) {
            MapScreen.idle(20);
        }
        assertFalse(activity.mapView.getMapboxMap().getStyle().styleLayerExists("dynamic_user_waypoint"));
    }

    /** The names of the waypoints in the map's user-waypoint layer source. */
    private static java.util.List<String> userWaypointsOnTheMap(MainActivity activity) {
        java.util.List<String> names = new java.util.ArrayList<>();
        // The layer's source holds its waypoints as GeoJSON, and the name of each one is read from
        // the feature's "name" property.
        String data = style(activity).getStyleSourceProperty("dynamic_user_waypoint", "data").getValue().toJson();
        for (com.mapbox.geojson.Feature feature : com.mapbox.geojson.FeatureCollection.fromJson(data).features()) {
            names.add(feature.getStringProperty("name"));
        }
        return names;
    }

    /**
     * Each given key is clicked in order, as a user would type it on the keypad.
     */
    private static void key(CoordKeyboardView keypad, int... keys) {
        for (int key : keys) {
            keypad.findViewById(key).performClick();
        }
    }

    /** Picks a field of the keypad by its end icon and empties it with the delete key. */
    private static void emptyField(CoordKeyboardView keypad, int layout) {
        // The end icon of the field gives that field the focus, which makes it the keypad's
        // focusedInput that the delete key acts on.
        keypad.findViewById(layout).findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        // Delete is pressed one character at a time until the focused field is empty.
        while (keypad.focusedInput.getText().length() > 0) {
            key(keypad, R.id.btnCoordKeyDel);
        }
    }

    /**
     * From the map: DIRECT in the top bar, a searched airport, "create a user waypoint"; the
     * name and type typed on the information tab and the coordinates on the keypad (a wrong one
     * refused) are saved on closing, and the waypoint shows on the user-waypoint layer.
     */
    @Test
    public void userWaypointCreatedFromTheDirectSearch() throws Exception {
        // Turned on before opening, so the screen creates the layer itself, and the loop below
        // waits for it.
        PrefsHelper.getEditor().putBoolean("PREF_USER_WAYPOINTS", true).commit();
        MainActivity activity = MapScreen.open().get();
        long end = System.currentTimeMillis() + 10000;
        while (!style(activity).styleLayerExists("dynamic_user_waypoint") && System.currentTimeMillis() < end) {
            MapScreen.idle(20);
        }
        // The DIRECT entry of the top bar is found by its tag.
        activity.findViewById(R.id.topBarViewHor).findViewWithTag("DIRECT").performClick();
        MapScreen.idle(50);
        DirectSearchFragment search = (DirectSearchFragment) activity.getSupportFragmentManager().findFragmentByTag("DirectDialog");
        search.edtDirect.setText("TOUSSUS");
        // the search runs after half a second without typing
        for (int i = 0; i < 20; i++) {
            MapScreen.idle(50);
        }
        // Robolectric lays nothing out here, so the list is given a size and a layout to create
        // its rows before the first one is tapped.
        search.directRecyclerView.measure(1000, 2000);
        search.directRecyclerView.layout(0, 0, 1000, 2000);
        search.directRecyclerView.getChildAt(0).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        ((ViewGroup) choice.findViewById(R.id.llyAlertButtons)).getChildAt(2).performClick();
        MapScreen.idle(50);
        UserWaypointDialog dialog = (UserWaypointDialog) activity.getSupportFragmentManager().findFragmentByTag("UWDialog");
        View view = dialog.requireView();
        ((EditText) view.findViewById(R.id.edtUwName)).setText("Bord de piste");
        ((EditText) view.findViewById(R.id.edtUwType)).setText("Terrain");

        dialog.tabs.findViewById(R.id.menuUwCoordinates).performClick();
        MapScreen.idle(50);
        // The hidden name field shows that the tab switched before the keypad is used.
        assertFalse(view.findViewById(R.id.edtUwName).isShown());
        CoordKeyboardView keypad = view.findViewById(R.id.coordKeyboardUw);
        emptyField(keypad, R.id.edlKeyboardLat);
        // 999 is refused as a latitude: the field shows the error message.
        key(keypad, R.id.btnCoordKey9, R.id.btnCoordKey9, R.id.btnCoordKey9);
        assertEquals(activity.getString(R.string.invalidCoordinate), String.valueOf(((TextInputLayout) keypad.findViewById(R.id.edlKeyboardLat)).getError()));
        // The refused value does not reach the waypoint, which keeps a latitude near the airport,
        // about 48.75.
        assertEquals(48.75, dialog.getCopiedWaypoint().getLat(), 0.01);
        emptyField(keypad, R.id.edlKeyboardLat);
        // N 48 45.3 means 48° and 45.3 minutes, and 45.3 / 60 = 0.755, so the latitude is 48.755.
        key(keypad, R.id.btnCoordKeyN, R.id.btnCoordKey4, R.id.btnCoordKey8, R.id.btnCoordKeySpace, R.id.btnCoordKey4, R.id.btnCoordKey5,
                R.id.btnCoordKeyDot, R.id.btnCoordKey3);
        // The valid value clears the error on the field.
        assertEquals(null, ((TextInputLayout) keypad.findViewById(R.id.edlKeyboardLat)).getError());
        emptyField(keypad, R.id.edlKeyboardLon);
        // E 2 7.2 gives 2 + 7.2 / 60 = 2.12 as the longitude.
        key(keypad, R.id.btnCoordKeyE, R.id.btnCoordKey2, R.id.btnCoordKeySpace, R.id.btnCoordKey7, R.id.btnCoordKeyDot, R.id.btnCoordKey2);

        // Closing the dialog asks whether to save the edit, and the first button of that question
        // confirms it.
        dialog.dismiss();
        MapScreen.idle(50);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.llyAlertButtons)).getChildAt(0).performClick();
        MapScreen.idle(50);
        // The saved waypoint is looked up by its name in lower case.
        UserWaypoint saved = FilterPrefs.filter("bord de piste", "").get(0);
        assertEquals("Terrain", saved.getType());
        assertEquals(48.755, saved.getLat(), 1e-9);
        assertEquals(2.12, saved.getLon(), 1e-9);
        // The new waypoint also reaches the source of the layer already on the map, not only the
        // store.
        assertTrue(userWaypointsOnTheMap(activity).contains("Bord de piste"));
    }

    /**
     * On a phone whose type filter was kept empty before any waypoint existed, the stored
     * waypoints show on the layer; the filter dialog (long press on the layer row) lists their
     * types, and a type switched off leaves the layer.
     */
    @Test
    public void userWaypointFilterByType() throws Exception {
        // An empty type filter kept from before any waypoint existed must still show waypoints of
        // types the app has not seen before.
        PrefsHelper.getEditor().putBoolean("PREF_USER_WAYPOINTS", false).putString("PREF_UW_DISPLAYED_TYPES", "").commit();
        MainActivity activity = MapScreen.open().get();
        // Four waypoints of three types, two of them Ferme, so turning off one type has to leave
        // the other two.
        String[][] rows = {{"Ferme des Bois", "Ferme"}, {"Ferme du Pont", "Ferme"}, {"Piste des Granges", "ULM"}, {"Étang Vieux", "Plan d'eau"}};
        for (String[] row : rows) {
            UserWaypoint waypoint = new UserWaypoint();
            waypoint.setName(row[0]);
            waypoint.setType(row[1]);
            waypoint.setLat(48.7);
            waypoint.setLon(2.1);
            FilterPrefs.insertWaypoint(waypoint, false, false);
        }
        activity.findViewById(R.id.btnLayers).performClick();
        View row = ((ViewGroup) activity.findViewById(R.id.llyLayers)).getChildAt(0).findViewById(R.id.btnLayer);
        row.performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!PrefsHelper.prefs.getBoolean("PREF_USER_WAYPOINTS", false) && System.currentTimeMillis() < end) {
            MapScreen.idle(20);
        }
        assertTrue(userWaypointsOnTheMap(activity).containsAll(java.util.List.of("Ferme des Bois", "Ferme du Pont", "Piste des Granges", "Étang Vieux")));

        // A long press on the same row opens the type filter dialog.
        row.performLongClick();
        MapScreen.idle(50);
        UserWaypointFilterDialog filter = (UserWaypointFilterDialog) activity.getSupportFragmentManager().findFragmentByTag("UWFilterDialog");
        MaterialCheckBox ulm = null;
        java.util.List<String> listed = new java.util.ArrayList<>();
        for (Object box : filter.typeCheckBoxes) {
            // Each checkbox sits in a row whose label gives its type.
            View item = (View) ((View) box).getParent();
            String label = ((TextView) item.findViewById(R.id.lblMulti)).getText().toString();
            listed.add(label);
            // The filter starts with every listed type ticked.
            assertTrue(label, ((MaterialCheckBox) box).isChecked());
            if (label.equals("ULM")) {
                ulm = (MaterialCheckBox) box;
            }
        }
        assertTrue(listed.toString(), listed.containsAll(java.util.List.of("Ferme", "ULM", "Plan d'eau")));
        ulm.performClick();
        // Only the dismiss applies the changed filter, and the pause lets the layer redraw before
        // its source is read.
        filter.dismiss();
        MapScreen.idle(50);
        java.util.List<String> shown = userWaypointsOnTheMap(activity);
        // Only the ULM waypoint leaves the layer; the waypoints of the other types stay.
        assertFalse(shown.contains("Piste des Granges"));
        assertTrue(shown.containsAll(java.util.List.of("Ferme des Bois", "Ferme du Pont", "Étang Vieux")));
    }

    /** The ceiling slider keeps airspaces whose floor is at or under the ceiling. */
    @Test
    public void ceilingFilter() throws Exception {
        MainActivity activity = MapScreen.open().get();
        android.widget.SeekBar slider = activity.findViewById(R.id.sldCeilingFilter);
        slider.setProgress(4500);
        ((android.widget.SeekBar.OnSeekBarChangeListener) org.robolectric.Shadows.shadowOf(slider).getOnSeekBarChangeListener()).onStopTrackingTouch(slider);
        assertEquals(4500, PrefsHelper.prefs.getInt("PREF_CEILING_FILTER", 0));
        String filter = String.valueOf(layerProperty(activity, "sdvfr_ctrbcd", "filter"));
        assertTrue(filter, filter.contains("lower_limit_msl"));
        // The filter compares lower_limit_msl with 4500, the value set on the slider.
        assertTrue(filter, filter.contains("4500"));
        // the layer's own condition is kept
        assertTrue(filter, filter.contains("ctrbcd"));
    }

    /** With auto-centre on, a fix off screen brings the camera to the aircraft. */
    @Test
    public void autoCentre() throws Exception {
        // Stored off so the click below turns auto-centre on.
        PrefsHelper.getEditor().putBoolean("PREF_AUTO_CENTER", false).commit();
        MainActivity activity = MapScreen.open().get();
        MapScreen.fix(48.85, 2.35, 0f, 0f);
        // The second fix, at 45 N 5 E, is far outside the view, and the camera comes to it as soon
        // as the button is clicked.
        MapScreen.fix(45.0, 5.0, 0f, 0f);
        activity.findViewById(R.id.btnAutoCenter).performClick();
        assertTrue(PrefsHelper.prefs.getBoolean("PREF_AUTO_CENTER", false));
        Point center = activity.mapView.getMapboxMap().getCameraState().getCenter();
        assertEquals(45.0, center.latitude(), 0.01);
        assertEquals(5.0, center.longitude(), 0.01);
    }

    /** Track-up turns the map to the aircraft's track, and back to north when turned off. */
    @Test
    public void trackUp() throws Exception {
        // Stored off so the first click turns track-up on.
        PrefsHelper.getEditor().putBoolean("PREF_MAP_ORIENTATION", false).commit();
        MainActivity activity = MapScreen.open().get();
        activity.findViewById(R.id.btnMapOrientation).performClick();
        MapScreen.fix(48.85, 2.35, 50f, 90f);
        // Two fixes going east with a track of 90°; the camera bearing follows that track within
        // half a degree.
        MapScreen.fix(48.85, 2.36, 50f, 90f);
        assertEquals(90.0, activity.mapView.getMapboxMap().getCameraState().getBearing(), 0.5);
        activity.findViewById(R.id.btnMapOrientation).performClick();
        // Turning track-up off brings the bearing back to 0, north up.
        assertEquals(0.0, activity.mapView.getMapboxMap().getCameraState().getBearing(), 0.5);
    }

    /** A tap on an airport opens its circle menu. */
    @Test
    public void tapOnAnAirportOpensItsCircleMenu() throws Exception {
        // tapAirport returns the screen after a tap on LFPN.
        MainActivity activity = MapScreen.tapAirport();
        assertEquals(View.VISIBLE, activity.circleMenu.getVisibility());
        assertEquals("LFPN", ((Airport) activity.circleMenu.getFeature()).getCode());
        // The menu shows more than one button for the airport.
        assertTrue(activity.circleMenu.buttons.size() > 1);
    }

    /** Back on the map asks whether to quit; yes closes the flight's trace and ends the task. */
    @Test
    public void backPressQuits() throws Exception {
        MainActivity activity = MapScreen.open().get();
        // a trace being recorded (other tests of this run leave theirs)
        TraceRegistry.currentTrace = TraceRegistry.current = new Trace();
        // One fix while recording adds one point to the current trace.
        MapScreen.fix(48.85, 2.35, 50f, 90f);
        Trace flown = TraceRegistry.current;
        assertEquals(1, flown.getTracePoints().size());
        activity.getOnBackPressedDispatcher().onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.exitConfirmation), ((TextView) dialog.findViewById(R.id.lblAlertMessage)).getText().toString());
        ((ViewGroup) dialog.findViewById(R.id.llyAlertButtons)).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
        // Quitting replaces the flown trace with a new, empty one and clears the list of traces.
        assertNotSame(flown, TraceRegistry.current);
        assertTrue(TraceRegistry.current.getTracePoints().isEmpty());
        assertTrue(TraceRegistry.traces.isEmpty());
    }
}
