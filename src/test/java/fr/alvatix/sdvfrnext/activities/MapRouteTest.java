package fr.alvatix.sdvfrnext.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraOptions;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.alvatix.sdvfrnext.R;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.DirectSearchFragment;
import unnamed.MapLongClickListener;
import unnamed.NavManager;

/** Route jobs done on the map screen: the route is read back from NavManager. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = MapScreen.SANDBOX)
public class MapRouteTest {
    @ClassRule
    public static final TestRule server = MapScreen.server();

    @After
    public void close() {
        MapScreen.close();
    }

    private static void waitForPoints(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (NavManager.getPointCount() < count && System.currentTimeMillis() < end) {
            MapScreen.idle(20);
        }
    }

    /** The map with a fix near Paris, and the direct search dialog open with the text typed. */
    private static DirectSearchFragment search(String text) throws Exception {
        MainActivity activity = MapScreen.open().get();
        MapScreen.fix(48.85, 2.35, 0f, 0f);
        DirectSearchFragment search = new DirectSearchFragment();
        search.show(activity.getSupportFragmentManager(), "DirectDialog");
        MapScreen.idle(50);
        search.edtDirect.setText(text);
        return search;
    }

    /** A search for an airport, then "direct" on its result, makes the route from here to it. */
    @Test
    public void directToASearchedAirport() throws Exception {
        DirectSearchFragment search = search("LFPN");
        MainActivity activity = (MainActivity) search.requireActivity();
        // the search runs after half a second without typing
        for (int i = 0; i < 20; i++) {
            MapScreen.idle(50);
        }
        RecyclerView list = search.directRecyclerView;
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        ((ViewGroup) choice.findViewById(R.id.llyAlertButtons)).getChildAt(1).performClick();
        MapScreen.idle(50);
        assertEquals(2, NavManager.getPointCount());
        assertEquals(48.85, NavManager.getPoint(0).toGeojsonPoint().latitude(), 1e-6);
        assertEquals(48.7519, NavManager.getPoint(1).toGeojsonPoint().latitude(), 0.01);
        assertEquals(1, NavManager.selectedIndex);
        // the camera frames the leg: its centre lies halfway between here and the airport
        Point center = activity.mapView.getMapboxMap().getCameraState().getCenter();
        assertEquals((2.35 + 2.1117) / 2, center.longitude(), 0.01);
        assertEquals((48.85 + 48.7519) / 2, center.latitude(), 0.01);
    }

    /** A town's name is looked up with the geocoding service, and the town is listed. */
    @Test
    public void searchListsAGeocodedPlace() throws Exception {
        DirectSearchFragment search = search("melun");
        RecyclerView list = search.directRecyclerView;
        StringBuilder names = new StringBuilder();
        long end = System.currentTimeMillis() + 10000;
        while (!names.toString().contains("Melun;") && System.currentTimeMillis() < end) {
            MapScreen.idle(50);
            list.measure(1000, 2000);
            list.layout(0, 0, 1000, 2000);
            names.setLength(0);
            for (int i = 0; i < list.getChildCount(); i++) {
                names.append(((TextView) list.getChildAt(i).findViewById(R.id.lblDirect1)).getText()).append(';');
            }
        }
        assertTrue(names.toString(), names.toString().contains("Melun;"));
    }

    /** "Add to route" in an airport's circle menu appends the airport to the route. */
    @Test
    public void addAirportToRouteFromTheMap() throws Exception {
        MainActivity activity = MapScreen.tapAirport();
        int count = NavManager.getPointCount();
        activity.circleMenu.buttons.get(1).performClick();
        waitForPoints(count + 1);
        assertEquals(count + 1, NavManager.getPointCount());
        assertEquals(48.7519, NavManager.getPoint(count).toGeojsonPoint().latitude(), 0.01);
        assertEquals(2.1117, NavManager.getPoint(count).toGeojsonPoint().longitude(), 0.01);
    }

    /** A long press on a route leg inserts a point on that leg, between its two ends. */
    @Test
    public void longPressOnALegInsertsAPoint() throws Exception {
        MainActivity activity = MapScreen.open().get();
        NavManager.addPoint(Point.fromLngLat(2.0, 48.5));
        NavManager.addPoint(Point.fromLngLat(2.4, 48.5));
        activity.mapView.getMapboxMap().setCamera(new CameraOptions.Builder().center(Point.fromLngLat(2.2, 48.5)).zoom(10.0).build());
        new MapLongClickListener(activity).onMapLongClick(Point.fromLngLat(2.2, 48.501));
        waitForPoints(3);
        assertEquals(3, NavManager.getPointCount());
        assertEquals(2.2, NavManager.getPoint(1).toGeojsonPoint().longitude(), 0.01);
        assertEquals(2.4, NavManager.getPoint(2).toGeojsonPoint().longitude(), 1e-6);
    }
}
