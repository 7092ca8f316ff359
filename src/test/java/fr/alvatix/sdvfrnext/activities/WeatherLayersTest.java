/*
 * Each test opens the map screen after removing the preference stored under every dynamic data
 * source's name. It then polls until the "weathermap" preference is non-zero or 30 s pass, and
 * cancels DataManager's timer so the feed data stays fixed for the rest of the test. A layer
 * button is clicked and the result is read from the map style in one of three ways: the GeoJSON of
 * a named source through features(), the features rendered at the screen centre, or the ids of
 * sources with the radar prefix. MapScreen.close runs after every test.
 */
package fr.alvatix.sdvfrnext.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.QueriedRenderedFeature;
import com.mapbox.maps.RenderedQueryGeometry;
import com.mapbox.maps.RenderedQueryOptions;
import com.mapbox.maps.ScreenCoordinate;
import com.mapbox.maps.Style;
import com.mapbox.maps.StyleObjectInfo;

import fr.alvatix.sdvfrnext.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.DataManager;
import unnamed.DynamicDataSource;
import unnamed.PrefsHelper;
import unnamed.RadarData;
import unnamed.WintemDialog;

/**
 * The weather and NOTAM layers of the map screen. The screen starts the feed;
 * each layer button then draws the stations, areas, winds, NOTAM circles or radar frame that the
 * server stand-in answered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = MapScreen.SANDBOX)
public class WeatherLayersTest {
    @ClassRule
    public static final TestRule server = MapScreen.server();
    private MainActivity activity;

    @After
    public void close() {
        MapScreen.close();
    }

    @Before
    public void open() throws Exception {
        // Removes the stored entry of each source so that no value from an earlier test carries
        // over into this screen.
        for (Object o : DataManager.sources) {
            PrefsHelper.getEditor().remove(((DynamicDataSource) o).name).commit();
        }
        activity = MapScreen.open().get();
        long end = System.currentTimeMillis() + 30000;
        while (PrefsHelper.prefs.getLong("weathermap", 0L) == 0L && System.currentTimeMillis() < end) {
            MapScreen.idle(20);
        }
        DataManager.timer.cancel();
    }

    private Style style() {
        return activity.mapView.getMapboxMap().getStyle();
    }

    private List<Feature> features(String source) {
        // Reads the source's "data" property once, without waiting, and parses it as a
        // FeatureCollection, so it relies on the click having filled the source by the time the
        // click returns.
        return FeatureCollection.fromJson(style().getStyleSourceProperty(source, "data").getValue().toJson()).features();
    }

    @Test
    public void metarLayerShowsTheFeedStations() {
        activity.findViewById(R.id.btnMetar).performClick();
        List<Feature> stations = features("dynamic_metar");
        assertEquals(4, stations.size());
        assertEquals("LFPG", stations.get(0).getStringProperty("code"));
        assertTrue(style().styleLayerExists("dynamic_metar"));
    }

    @Test
    public void tafLayerReplacesTheMetarLayer() {
        activity.findViewById(R.id.btnMetar).performClick();
        activity.findViewById(R.id.btnTaf).performClick();
        assertEquals(4, features("dynamic_taf").size());
        // After the switch the METAR source is gone from the style.
        assertFalse(style().styleSourceExists("dynamic_metar"));
    }

    @Test
    public void sigmetLayerShowsTheFeedAreas() {
        activity.findViewById(R.id.btnSigmet).performClick();
        List<Feature> areas = features("dynamic_sigmet");
        assertEquals(1, areas.size());
        assertEquals("Polygon", areas.get(0).geometry().type());
    }

    @Test
    public void wintemLayerShowsTheWindsOfThePickedLayer() throws Exception {
        activity.findViewById(R.id.btnWintem).performClick();
        MapScreen.idle(0);
        WintemDialog dialog = (WintemDialog) activity.getSupportFragmentManager().findFragmentByTag("WintemDialog");
        RecyclerView list = dialog.recyclerView;
        // Robolectric lays out no views on its own; measure and layout create the rows that
        // getChildAt reads. The layout is redone after the first click because the opened section
        // adds rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        // the FL050 section opens, then its first layer is picked
        list.getChildAt(0).performClick();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.getChildAt(1).performClick();
        MapScreen.idle(0);
        // one point per grid cell: 34 × 24
        assertEquals(816, features("dynamic_wintem").size());
    }

    @Test
    public void graphicalNotamLayerShowsTheNotamCircles() throws Exception {
        // Centres the camera on a point the NOTAM circle covers, so that the centre query below
        // hits it at zoom 9.
        activity.mapView.getMapboxMap().setCamera(new CameraOptions.Builder().center(Point.fromLngLat(2.7, 48.55)).zoom(9.0).build());
        ViewGroup layers = activity.findViewById(R.id.llyLayers);
        // Every row uses the same view ids, so the wanted row is found by its label text and its
        // button is clicked.
        for (int i = 0; i < layers.getChildCount(); i++) {
            TextView label = layers.getChildAt(i).findViewById(R.id.lblLayer);
            if (label != null && label.getText().toString().equals(activity.getString(R.string.graphicalNotam))) {
                layers.getChildAt(i).findViewById(R.id.btnLayer).performClick();
            }
        }
        List<QueriedRenderedFeature> found = new ArrayList<>();
        long end = System.currentTimeMillis() + 20000;
        // queryRenderedFeatures answers through its callback, so the query is repeated with 20 ms
        // of idling between tries, for up to 20 s, until a feature has been drawn under the
        // centre.
        while (found.isEmpty() && System.currentTimeMillis() < end) {
            ScreenCoordinate centre = new ScreenCoordinate(activity.mapView.getWidth() / 2.0, activity.mapView.getHeight() / 2.0);
            activity.mapView.getMapboxMap().queryRenderedFeatures(new RenderedQueryGeometry(centre),
                    new RenderedQueryOptions(List.of("dynamic_graphical_notam_fill"), null), result -> found.addAll(result.getValue()));
            MapScreen.idle(20);
        }
        // the FIR NOTAM of the parachute area; aerodrome, obstacle and IFR ones stay off by default
        assertEquals(1, found.size());
        assertTrue(found.get(0).getQueriedFeature().getFeature().getStringProperty("code").startsWith("W0501/"));
    }

    /**
     * Collects the ids of all style sources that start with "dynamic_radar_"; the test reads the
     * first one and, after the mode switch, expects exactly one.
     */
    private List<String> radarSources() {
        List<String> ids = new ArrayList<>();
        for (StyleObjectInfo info : style().getStyleSources()) {
            if (info.getId().startsWith("dynamic_radar_")) {
                ids.add(info.getId());
            }
        }
        return ids;
    }

    @Test
    public void radarLayerShowsTheLatestFrame() throws Exception {
        // Set before the click so that the layer starts in radar mode whatever an earlier test
        // left in this static field.
        RadarData.mode = "MODE_RADAR";
        activity.findViewById(R.id.btnRadar).performClick();
        long end = System.currentTimeMillis() + 20000;
        while (radarSources().isEmpty() && System.currentTimeMillis() < end) {
            MapScreen.idle(20);
        }
        String tiles = style().getStyleSourceProperties(radarSources().get(0)).getValue().toJson();
        // The tiles JSON serves as the assertion message and is shown on failure; the URL template
        // must hold the latest frame's path followed by the tile size and the "{z}/{x}/{y}"
        // pattern.
        assertTrue(tiles, tiles.contains(RadarData.latest().getPath() + "/256/{z}/{x}/{y}/2/1_1.png"));
        // the satellite button draws the latest infrared frame instead
        activity.findViewById(R.id.btnRadarModeSatellite).performClick();
        // The satellite switch replaces the radar source rather than adding a second one.
        assertEquals(1, radarSources().size());
        tiles = style().getStyleSourceProperties(radarSources().get(0)).getValue().toJson();
        assertTrue(tiles, tiles.contains("/v2/satellite/" + RadarData.latest().getTime() + "/256/{z}/{x}/{y}/0/0_0.png"));
        activity.findViewById(R.id.btnRadar).performClick();
        // Clicks the radar button again and cancels RadarData's timer so that no frame refresh
        // runs after the test.
        RadarData.timer.cancel();
    }
}
