package fr.alvatix.sdvfrnext.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.shadows.ShadowAlertDialog;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mapbox.geojson.Point;

import java.util.ArrayList;
import java.util.List;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.ScreenCoordinate;
import com.mapbox.maps.Style;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.settings.SettingView;
import fr.alvatix.sdvfrnext.models.AirspaceIntersection;
import fr.alvatix.sdvfrnext.models.ProfileData;
import fr.alvatix.sdvfrnext.ui.ChronoView;
import fr.alvatix.sdvfrnext.ui.ProfileView;
import fr.alvatix.sdvfrnext.ui.ScaleView;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fr.alvatix.sdvfrnext.models.TappedArea;
import unnamed.CompassSensor;
import unnamed.GdlDecoder;
import unnamed.GdlTrafficReport;
import unnamed.MapDoubleTapListener;
import unnamed.SettingsHolder;
import unnamed.NavManager;
import unnamed.TappedAreaDialogFragment;
import unnamed.PrefsHelper;

/** The map screen's controls and overlays, from MainActivity started on the installed region. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = MapScreen.SANDBOX)
public class MapControlsTest {
    @ClassRule
    public static final TestRule server = MapScreen.server();

    @After
    public void close() {
        MapScreen.close();
    }

    private static String sourceData(MainActivity activity, String source) {
        Style style = activity.mapView.getMapboxMap().getStyle();
        return style.getStyleSourceProperty(source, "data").getValue().toJson();
    }

    /** A fix moves the location marker and draws the speed vector and the live trace. */
    @Test
    public void liveTraceAndLocationMarker() throws Exception {
        MainActivity activity = MapScreen.open().get();
        MapScreen.fix(48.85, 2.35, 50f, 90f);
        MapScreen.fix(48.85, 2.36, 50f, 90f);
        String marker = sourceData(activity, "dynamic_location_marker");
        assertTrue(marker, marker.contains("2.36") && marker.contains("48.85"));
        assertTrue(sourceData(activity, "dynamic_location_vector").contains("LineString"));
    }

    /** The data blocks show the speed of the last fix. */
    @Test
    public void dataBlocksShowTheFix() throws Exception {
        MainActivity activity = MapScreen.open().get();
        MapScreen.fix(48.85, 2.35, 51.4444f, 90f);
        MapScreen.fix(48.85, 2.36, 51.4444f, 90f);
        assertEquals("185 km/h", ((TextView) activity.findViewById(R.id.lblTopLeftBlock)).getText().toString());
    }

    /**
     * In flight: the profile button shows the terrain and airspaces ahead of the aircraft along its
     * track (20 NM by default), topped at its altitude plus the 1000 ft margin; a second tap hides it.
     */
    @Test
    public void inFlightProfile() throws Exception {
        PrefsHelper.getEditor().putBoolean("PREF_PROFILE_VISIBILITY", false).commit();
        MainActivity activity = MapScreen.open().get();
        MapScreen.fix(48.75, 2.0, 50f, 90f);
        activity.findViewById(R.id.btnProfileView).performClick();
        ProfileView view = activity.findViewById(R.id.profileView);
        assertEquals(View.VISIBLE, view.getVisibility());
        long end = System.currentTimeMillis() + 10000;
        while (view.getProfileData().getElevations().isEmpty() && System.currentTimeMillis() < end) {
            MapScreen.idle(50);
        }
        ProfileData profile = view.getProfileData();
        assertEquals(20.0, profile.getProfileDistance(), 0);
        // the fix's altitude above the sea (the GPS gives it above the ellipsoid)
        assertEquals(CompassSensor.lastLocation.getAltitude() / 0.3048 + 1000, profile.getTopAltFt(), 0.1);
        assertTrue(profile.getElevations().size() >= 120);
        assertTrue(profile.getMax() > 0);
        List<String> codes = new ArrayList<>();
        for (AirspaceIntersection crossed : profile.getCAirspaces()) {
            codes.add(crossed.getAirspace().getCode());
        }
        assertTrue(codes.toString(), codes.contains("PARIS TMA 1"));
        activity.findViewById(R.id.btnProfileView).performClick();
        assertEquals(View.GONE, view.getVisibility());
    }

    /** The chronometers button shows them; a tap on the first starts it counting. */
    @Test
    public void chronometers() throws Exception {
        PrefsHelper.getEditor().putBoolean("PREF_CHRONO_VISIBILITY", false).commit();
        MainActivity activity = MapScreen.open().get();
        activity.findViewById(R.id.btnChronometers).performClick();
        ChronoView chronos = activity.findViewById(R.id.chronoView);
        assertEquals(View.VISIBLE, chronos.getVisibility());
        String start = chronos.lblChrono1.getText().toString();
        chronos.lblChrono1.performClick();
        MapScreen.idle(2100);
        assertNotEquals(start, chronos.lblChrono1.getText().toString());
    }

    /** With the scale on, a zoom gives the scale bar the distance the map shows. */
    @Test
    public void scaleBar() throws Exception {
        PrefsHelper.getEditor().putBoolean("PREF_SCALE", true).commit();
        MainActivity activity = MapScreen.open().get();
        activity.zoom(1.0);
        MapScreen.idle(50);
        ScaleView scale = activity.findViewById(R.id.scaleView);
        assertEquals(View.VISIBLE, scale.getVisibility());
        assertTrue(scale.referenceDistance > 0);
        assertTrue(scale.mapDistance > 0);
    }

    /** Reaching the selected waypoint moves on to the next one and shows the next-point dialog. */
    @Test
    public void nextPointAutoAdvance() throws Exception {
        // the pilot turned the dialog on in the settings
        PrefsHelper.getEditor().remove("PREF_NEXT_POINT_DIALOG").commit();
        ViewGroup rows = Robolectric.buildActivity(SettingActivity.class).create().get().findViewById(R.id.llySettings);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof SettingView && ((SettingView) rows.getChildAt(i)).getPreference().equals("PREF_NEXT_POINT_DIALOG")) {
                rows.getChildAt(i).findViewById(R.id.optionOnOff).performClick();
            }
        }
        MainActivity activity = MapScreen.open().get();
        NavManager.reset(true);
        NavManager.addPoint(Point.fromLngLat(2.35, 48.85));
        NavManager.addPoint(Point.fromLngLat(2.45, 48.85));
        NavManager.addPoint(Point.fromLngLat(2.55, 48.85));
        NavManager.selectedIndex = 1;
        MapScreen.fix(48.85, 2.30, 50f, 90f);
        assertEquals(1, NavManager.selectedIndex);
        MapScreen.fix(48.85, 2.449, 50f, 90f);
        assertEquals(2, NavManager.selectedIndex);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("NextPointDialog"));
    }

    /** The top bar's default buttons zoom, toggle the chronometers (tinting their button) and open the route screen. */
    @Test
    public void topBar() throws Exception {
        PrefsHelper.getEditor().putBoolean("PREF_CHRONO_VISIBILITY", false).commit();
        MainActivity activity = MapScreen.open().get();
        View bar = activity.findViewById(R.id.topBarViewHor);
        double zoom = activity.mapView.getMapboxMap().getCameraState().getZoom();
        bar.findViewWithTag("ZOOM_IN").performClick();
        assertEquals(zoom + 1, activity.mapView.getMapboxMap().getCameraState().getZoom(), 1e-9);
        ImageButton chrono = bar.findViewWithTag("CHRONOMETERS");
        chrono.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.chronoView).getVisibility());
        assertNotNull(chrono.getColorFilter());
        bar.findViewWithTag("NAVIGATION").performClick();
        assertEquals(NavActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The GPS status icon shows until fixes come, the traffic one while no traffic source is set. */
    @Test
    public void statusIcons() throws Exception {
        MainActivity activity = MapScreen.open().get();
        MapScreen.fix(48.85, 2.35, 50f, 90f);
        // the status view's timer checks every 3 s
        Thread.sleep(3500);
        MapScreen.idle(50);
        assertEquals(View.GONE, activity.findViewById(R.id.imgStatusGps).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgStatusTrf).getVisibility());
    }

    /** The rows a list of the airport dialog shows, laid out as on a screen. */
    private static RecyclerView rows(androidx.fragment.app.DialogFragment dialog, String page, int list) {
        RecyclerView rows = dialog.getChildFragmentManager().findFragmentByTag(page).requireView().findViewById(list);
        rows.measure(1000, 2000);
        rows.layout(0, 0, 1000, 2000);
        return rows;
    }

    /** The airport button of the circle menu opens the airport's dialog: its frequencies, then its NOTAMs. */
    @Test
    public void airportInfo() throws Exception {
        MainActivity activity = MapScreen.tapAirport();
        activity.circleMenu.buttons.get(0).performClick();
        MapScreen.idle(50);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AirportDialog");
        assertNotNull(dialog);
        String name = ((TextView) dialog.requireDialog().findViewById(R.id.lblAirportName)).getText().toString();
        assertTrue(name, name.contains("TOUSSUS"));
        // the region database's frequencies of LFPN, by service
        RecyclerView frequencies = rows(dialog, "airportInfos", R.id.airportFrequenciesRecyclerView);
        assertEquals(2, frequencies.getChildCount());
        assertEquals("128.450", ((TextView) frequencies.getChildAt(0).findViewById(R.id.lblFrequency)).getText().toString());
        assertEquals("ATIS", ((TextView) frequencies.getChildAt(0).findViewById(R.id.lblFrequencyFrom)).getText().toString());
        assertEquals("120.750", ((TextView) frequencies.getChildAt(1).findViewById(R.id.lblFrequency)).getText().toString());
        ((com.google.android.material.bottomnavigation.BottomNavigationView) dialog.requireDialog().findViewById(R.id.tabsAirportDialog))
                .setSelectedItemId(R.id.menuAirportNotams);
        MapScreen.idle(50);
        String notam = ((TextView) rows(dialog, "airportNotams", R.id.airportNotamsRecyclerView).getChildAt(0).findViewById(R.id.lblNotam)).getText().toString();
        assertTrue(notam, notam.contains("LFPN"));
    }

    /** A double tap in Paris lists the airspaces over the point, with the ground elevation under it. */
    @Test
    public void airspacesUnderAPoint() throws Exception {
        MainActivity activity = MapScreen.open().get();
        Point paris = Point.fromLngLat(2.33, 48.85);
        activity.mapView.getMapboxMap().setCamera(new CameraOptions.Builder().center(paris).zoom(9.0).build());
        ScreenCoordinate pixel = activity.mapView.getMapboxMap().pixelForCoordinate(paris);
        new MapDoubleTapListener(activity).onDoubleTap(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, (float) pixel.getX(), (float) pixel.getY(), 0));
        MapScreen.idle(50);
        TappedAreaDialogFragment dialog = (TappedAreaDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TappedAreaDialog");
        StringBuilder names = new StringBuilder();
        for (Object area : dialog.tappedAreas) {
            names.append(((TappedArea) area).getLabel()).append(' ').append(((TappedArea) area).getLower()).append('/').append(((TappedArea) area).getUpper()).append(';');
        }
        // the prohibited area and the TMA, not the CTR to the north-east nor the restricted area to the south-west
        assertEquals(names.toString(), 2, dialog.tappedAreas.size());
        assertTrue(names.toString(), names.toString().contains("TMA PARIS 1 1500 ft AMSL/FL65;"));
        assertTrue(names.toString(), names.toString().contains(" SFC/2000 ft AMSL;"));
        assertFalse(names.toString(), names.toString().contains("RAMBOUILLET"));
    }

    /** An airport's point details give its distance and bearing from the aircraft, and the ground elevation there. */
    @Test
    public void pointDetails() throws Exception {
        PrefsHelper.getEditor().putString("PREF_DISTANCE_UNIT", "NM").commit();
        MainActivity activity = MapScreen.tapAirport();
        MapScreen.fix(48.85, 2.35, 0f, 0f);
        activity.circleMenu.buttons.get(2).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        long end = System.currentTimeMillis() + 5000;
        while (ShadowAlertDialog.getLatestAlertDialog() == null && System.currentTimeMillis() < end) {
            MapScreen.idle(20);
        }
        String text = ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lblAlertMessage)).getText().toString();
        assertTrue(text, text.startsWith("LFPN TOUSSUS LE NOBLE"));
        assertTrue(text, text.matches("(?s).* : 11\\.\\d NM / 23\\d°.*"));
    }

    /** A traffic report near the aircraft, as the GDL90 source adds it, is drawn on the map with its label. */
    @Test
    public void trafficDisplay() throws Exception {
        SettingsHolder.trafficMap.clear();
        PrefsHelper.getEditor().putInt("PREF_TRAFFIC_FONT_SIZE", 20).commit();
        MainActivity activity = MapScreen.open().get();
        MapScreen.fix(48.85, 2.35, 50f, 90f);
        GdlTrafficReport report = new GdlTrafficReport(20);
        report.icaoAddress = "3A1B2C";
        report.callsign = "FGABC";
        report.latitude = 48.86;
        report.longitude = 2.37;
        report.altitude = -305;
        report.horizVelocity = 100;
        GdlDecoder.addTraffic(report);
        // the traffic timer runs every second
        Thread.sleep(1200);
        MapScreen.idle(50);
        String points = sourceData(activity, "dynamic_traffics_point");
        assertTrue(points, points.contains("2.37") && points.contains("48.86") && points.contains("FGABC"));
        assertTrue(sourceData(activity, "dynamic_traffics_vector").contains("LineString"));
        // the labels in the chosen font size
        Object size = activity.mapView.getMapboxMap().getStyle().getStyleLayerProperty("dynamic_traffics_point", "text-size").getValue().getContents();
        PrefsHelper.getEditor().remove("PREF_TRAFFIC_FONT_SIZE").commit();
        assertEquals(20.0, ((Number) size).doubleValue(), 0.0);
    }
}
