package fr.alvatix.sdvfrnext.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.Style;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.services.MainService;
import fr.alvatix.sdvfrnext.settings.SettingView;
import fr.alvatix.sdvfrnext.ui.ScaleView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.MapClickListener;
import unnamed.MiscHelpers;
import unnamed.NavManager;
import unnamed.PrefsHelper;
import unnamed.RouteFixture;

/**
 * Settings rows tapped on the settings screen and in the dialogs they open, their preferences read back;
 * the screen opened from the map's top bar, its rows seen on the map when the user comes back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = MapScreen.SANDBOX)
public class SettingsScreenTest {
    @ClassRule
    public static final TestRule server = MapScreen.server();

    /** The preferences of the rows the map tests change. */
    private static final String[] MAP_ROWS = {"PREF_ALTITUDE_UNIT", "PREF_DISTANCE_UNIT", "PREF_COORDINATES_FORMAT",
            "PREF_SCALE", "PREF_LOCATION_ICON", "PREF_LOCATION_COLOR",
            "PREF_DEFAULT_LATITUDE", "PREF_DEFAULT_LONGITUDE", "PREF_NAV_ACTIVITY_LAST_TAB"};

    @Before
    public void defaults() {
        PrefsHelper.getEditor().remove("PREF_LIGHT_MODE").remove("PREF_LOCATION_PROVIDER").remove("PREF_WIDGET_METAR")
                .putBoolean("PREF_WIDGET_NEAREST", false).commit();
        removeMapRows();
    }

    private static void removeMapRows() {
        SharedPreferences.Editor editor = PrefsHelper.getEditor();
        for (String key : MAP_ROWS) {
            editor.remove(key);
        }
        editor.commit();
    }

    /** The preferences outlive the test: the ones it changed go back to their defaults. */
    @After
    public void restore() {
        PrefsHelper.getEditor().remove("PREF_LIGHT_MODE").remove("PREF_LOCATION_PROVIDER").remove("PREF_WIDGET_METAR")
                .remove("PREF_WIDGET_NEAREST").remove("PREF_AUTO_TEMPO_AIRSPACE_CEILING").commit();
        removeMapRows();
        MapScreen.close();
    }

    private static SettingView row(android.view.View parent, int id) {
        return (SettingView) parent.findViewById(id);
    }

    /** Taps a row of the screen that opens a dialog and gives the dialog's view. */
    private static android.view.View open(SettingActivity screen, int row, String tag) {
        row(screen.getWindow().getDecorView(), row).findViewById(R.id.llySetting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).requireView();
    }

    @Test
    public void rowsStoreTheirPreferences() {
        // the settings screen binds to the running location service
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = new Intent(app, MainService.class);
        ServiceController<MainService> service = Robolectric.buildService(MainService.class, intent).create().startCommand(0, 1);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.get().onBind(intent));
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity screen = controller.get();

        // switch row
        boolean lightMode = PrefsHelper.prefs.getBoolean("PREF_LIGHT_MODE", false);
        row(screen.getWindow().getDecorView(), R.id.settingLightMode).findViewById(R.id.optionOnOff).performClick();
        assertNotEquals(lightMode, PrefsHelper.prefs.getBoolean("PREF_LIGHT_MODE", lightMode));

        // list row in the GNSS dialog: the second source chosen
        SettingView gnss = row(open(screen, R.id.settingGnssSource, "GnssDialog"), R.id.settingGnssSource);
        gnss.findViewById(R.id.llySetting).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(choice).clickOnItem(1);
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(gnss.getValues()[1].toString(), PrefsHelper.prefs.getString("PREF_LOCATION_PROVIDER", null));

        // text row in the widget dialog
        open(screen, R.id.settingWidget, "MetarTafWidgetDialog").findViewById(R.id.settingWidgetMetar).findViewById(R.id.llySetting).performClick();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edtValue)).setText(" LFPN ");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("LFPN", PrefsHelper.prefs.getString("PREF_WIDGET_METAR", null));

        // slider row in the temporary airspaces dialog: the value follows the bar, OK stores it
        ViewGroup tempo = (ViewGroup) open(screen, R.id.settingAutoTempoAirspace, "AutoTempoAirspaceDialog");
        java.util.ArrayList<android.view.View> rows = new java.util.ArrayList<>();
        tempo.findViewsWithText(rows, screen.getString(R.string.ceiling), android.view.View.FIND_VIEWS_WITH_TEXT);
        android.view.View ceiling = rows.get(0);
        while (!(ceiling instanceof SettingView)) {
            ceiling = (android.view.View) ceiling.getParent();
        }
        ceiling.findViewById(R.id.llySetting).performClick();
        AlertDialog slider = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) slider.findViewById(R.id.skbSlider)).setProgress(50);
        // 195 × 50 % in steps of 5
        assertEquals("100", ((TextView) slider.findViewById(R.id.skbValue)).getText().toString());
        slider.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, PrefsHelper.prefs.getInt("PREF_AUTO_TEMPO_AIRSPACE_CEILING", -1));

        // a failure of the location source restarted from here is shown on this screen
        service.get().notifyCallback(R.string.locationProviderFailed);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.locationProviderFailed),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.lblAlertMessage)).getText().toString());

        // regions row: the region screen in user mode
        row(screen.getWindow().getDecorView(), R.id.settingRegions).findViewById(R.id.llySetting).performClick();
        Intent regions = shadowOf(screen).getNextStartedActivity();
        assertEquals(RegionActivity.class.getName(), regions.getComponent().getClassName());
        assertEquals("USER_MODE", regions.getStringExtra("MODE_KEY"));
        service.destroy();
    }

    /** The row of the settings screen that stores the preference. */
    private static SettingView row(SettingActivity screen, String preference) {
        ViewGroup rows = screen.findViewById(R.id.llySettings);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof SettingView && ((SettingView) rows.getChildAt(i)).getPreference().equals(preference)) {
                return (SettingView) rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row for " + preference);
    }

    /** The value the row shows. */
    private static String shown(SettingActivity screen, String preference) {
        return ((TextView) row(screen, preference).findViewById(R.id.optionValue)).getText().toString();
    }

    /** Taps a list row and picks the entry at index in its dialog. */
    private static void choose(SettingActivity screen, String preference, int index) {
        row(screen, preference).findViewById(R.id.llySetting).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(choice).clickOnItem(index);
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a colour row and, in the colour picker, the pure colour of the hue at the top of its bar. */
    private static void pickRed(SettingActivity screen, String preference) {
        row(screen, preference).findViewById(R.id.llySetting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        View square = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        View hue = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        // full saturation and brightness: the square's top right corner; hue 0: the bar's top
        touch(square, square.getWidth(), 0);
        touch(hue, 0, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** What the map's top bar started the settings screen with. */
    private static Intent settingsIntent;

    /** The settings screen as the map's top bar opens it. */
    private static SettingActivity openSettings(MainActivity map) {
        map.findViewById(R.id.topBarViewHor).findViewWithTag("GENERAL_SETTINGS").performClick();
        settingsIntent = shadowOf(map).getNextStartedActivityForResult().intent;
        assertEquals(SettingActivity.class.getName(), settingsIntent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, settingsIntent).setup().get();
    }

    /** Back from the settings screen: the map gets the screen's result and applies the rows. */
    private static void closeSettings(MainActivity map, SettingActivity screen) throws InterruptedException {
        screen.finish();
        shadowOf(map).receiveResult(settingsIntent, Activity.RESULT_CANCELED, null);
        MapScreen.idle(50);
    }

    /** The texts the view draws. */
    private static List<String> drawnTexts(View view) {
        List<String> texts = new ArrayList<>();
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    private static String layerProperty(MainActivity map, String layer, String property) {
        Style style = map.mapView.getMapboxMap().getStyle();
        return style.getStyleLayerProperty(layer, property).getValue().toString();
    }

    /**
     * Units and formats chosen on the screen opened from the map: metres in the data blocks, kilometres on the
     * scale bar (which its row switches on) and in the nav log, degrees and decimal minutes in an airport's
     * coordinates; a new settings screen shows the choices again.
     */
    @Test
    public void unitsAndFormatsShowOnTheMap() throws Exception {
        MainActivity map = MapScreen.open().get();
        NavManager.addPoint(Point.fromLngLat(2.35, 48.85));
        NavManager.addPoint(Point.fromLngLat(2.55, 48.85));
        NavManager.recalculate();
        SettingActivity screen = openSettings(map);
        assertEquals("Pieds (ft)", shown(screen, "PREF_ALTITUDE_UNIT"));
        choose(screen, "PREF_ALTITUDE_UNIT", 1);
        choose(screen, "PREF_DISTANCE_UNIT", 1);
        choose(screen, "PREF_COORDINATES_FORMAT", 1);
        row(screen, "PREF_SCALE").findViewById(R.id.optionOnOff).performClick();
        closeSettings(map, screen);

        // the altitude block in metres
        MapScreen.fix(48.85, 2.35, 50f, 90f);
        MapScreen.fix(48.85, 2.36, 50f, 90f);
        String altitude = ((TextView) map.findViewById(R.id.lblBottomLeftBlock)).getText().toString();
        assertTrue(altitude, altitude.matches("\\d+ m"));

        // the scale bar, in kilometres or metres
        ScaleView scale = map.findViewById(R.id.scaleView);
        assertEquals(View.VISIBLE, scale.getVisibility());
        map.updateScaleView();
        assertEquals(map.getViewportDiagonal() * 1.852, scale.mapDistance, 1e-6);
        String label = String.join("", drawnTexts(scale));
        // the bar, narrower than the diagonal, spans less than it
        assertTrue(label, label.endsWith(" m") || label.endsWith(" KM") && Double.parseDouble(label.split(" ")[0]) < scale.mapDistance);

        // the nav log's total distance, in kilometres
        PrefsHelper.getEditor().putString("PREF_NAV_ACTIVITY_LAST_TAB", "menuNavActivityLog").commit();
        map.findViewById(R.id.topBarViewHor).findViewWithTag("NAVIGATION").performClick();
        NavActivity nav = Robolectric.buildActivity(NavActivity.class, shadowOf(map).getNextStartedActivityForResult().intent).setup().get();
        MapScreen.idle(500);
        List<String> log = RouteFixture.texts(nav.logFragment.segmentsTable);
        String km = MiscHelpers.formatWhole(NavManager.getNavigation().getDistance() * 1.852);
        assertTrue(log.toString(), log.contains(km));
        nav.finish();

        // an airport's coordinates in degrees and decimal minutes
        Point lfpn = Point.fromLngLat(2.1117, 48.7519);
        map.mapView.getMapboxMap().setCamera(new CameraOptions.Builder().center(lfpn).zoom(10.0).build());
        new MapClickListener(map).onMapClick(lfpn);
        MapScreen.idle(50);
        map.circleMenu.buttons.get(0).performClick();
        MapScreen.idle(50);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        DialogFragment airport = (DialogFragment) map.getSupportFragmentManager().findFragmentByTag("AirportDialog");
        String latitude = ((TextView) airport.requireDialog().findViewById(R.id.lblAirportLatitude)).getText().toString();
        assertTrue(latitude, latitude.matches("N48° \\d\\d\\.\\d\\d'"));

        // the choices stay: a new settings screen shows them
        screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("Mètres (m)", shown(screen, "PREF_ALTITUDE_UNIT"));
        assertEquals("Kilomètres (km)", shown(screen, "PREF_DISTANCE_UNIT"));
        assertEquals("Degrés, minutes décimales", shown(screen, "PREF_COORDINATES_FORMAT"));
        assertTrue(((android.widget.CompoundButton) row(screen, "PREF_SCALE").findViewById(R.id.optionOnOff)).isChecked());
    }

    /**
     * The location marker and its colour chosen on the screen change the marker on the map; the map's
     * position is kept as the start position; reset puts every row back to its default, and the map shows
     * the default marker and hides the scale bar again.
     */
    @Test
    public void markerDefaultPositionAndReset() throws Exception {
        MainActivity map = MapScreen.open().get();
        MapScreen.fix(48.85, 2.35, 50f, 90f);
        map.mapView.getMapboxMap().setCamera(new CameraOptions.Builder().center(Point.fromLngLat(2.2, 48.6)).zoom(9.0).build());
        String alignment = layerProperty(map, "dynamic_location_marker", "icon-rotation-alignment");
        SettingActivity screen = openSettings(map);
        choose(screen, "PREF_LOCATION_ICON", 2);
        pickRed(screen, "PREF_LOCATION_COLOR");
        assertEquals("#FF0000", PrefsHelper.prefs.getString("PREF_LOCATION_COLOR", null));
        row(screen, "PREF_SCALE").findViewById(R.id.optionOnOff).performClick();

        // the map's centre as the start position, confirmed
        row(screen, "PREF_DEFAULT_LATITUDE").findViewById(R.id.llySetting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(48.6f, PrefsHelper.prefs.getFloat("PREF_DEFAULT_LATITUDE", 0f), 1e-4);
        assertEquals(2.2f, PrefsHelper.prefs.getFloat("PREF_DEFAULT_LONGITUDE", 0f), 1e-4);
        assertEquals(screen.getString(R.string.genSaveMessage),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.lblAlertMessage)).getText().toString());
        closeSettings(map, screen);

        // the balloon keeps north up, the speed vector in the marker's colour
        assertNotEquals(alignment, layerProperty(map, "dynamic_location_marker", "icon-rotation-alignment"));
        assertTrue(layerProperty(map, "dynamic_location_vector_stroke", "line-color").toUpperCase().contains("FF0000"));
        assertEquals(View.VISIBLE, map.findViewById(R.id.scaleView).getVisibility());

        // reset
        screen = openSettings(map);
        screen.findViewById(R.id.settingReset).findViewById(R.id.llySetting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Avion", shown(screen, "PREF_LOCATION_ICON"));
        assertEquals(false, PrefsHelper.prefs.contains("PREF_LOCATION_ICON"));
        assertEquals(false, ((android.widget.CompoundButton) row(screen, "PREF_SCALE").findViewById(R.id.optionOnOff)).isChecked());
        closeSettings(map, screen);
        assertEquals(alignment, layerProperty(map, "dynamic_location_marker", "icon-rotation-alignment"));
        assertTrue(layerProperty(map, "dynamic_location_vector_stroke", "line-color").contains("000000"));
        assertEquals(View.GONE, map.findViewById(R.id.scaleView).getVisibility());
    }
}
