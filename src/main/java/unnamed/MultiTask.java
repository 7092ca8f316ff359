/*
 * Handles the result of a rendered-feature query on the map, with kind choosing how target and
 * payload are cast and used. For kind 6 a tapped navigation point is selected. Otherwise the tap
 * is projected onto each route segment through a SpatiaLite ClosestPoint query, the nearest
 * projection is compared with the tap in screen pixels, and a progress-dialog action starts with
 * either that route point or the tapped point. Any other kind turns SIGMET and graphical NOTAM
 * features into TappedArea entries of a dialog and shows the dialog. Checked exceptions leave run
 * unchanged through rethrowUnchecked.
 */
package unnamed;

import android.database.Cursor;
import android.view.View;
import com.google.gson.Gson;
import com.mapbox.bindgen.Expected;
import com.mapbox.geojson.Point;
import com.mapbox.maps.MapView;
import com.mapbox.maps.QueriedRenderedFeature;
import com.mapbox.maps.QueryRenderedFeaturesCallback;
import com.mapbox.maps.ScreenCoordinate;
import fr.alvatix.sdvfrnext.activities.MainActivity;
import fr.alvatix.sdvfrnext.models.Navigation;
import fr.alvatix.sdvfrnext.models.Notam;
import fr.alvatix.sdvfrnext.models.Sigmet;
import fr.alvatix.sdvfrnext.models.TappedArea;
import kotlin.io.CloseableKt;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.io.WKTWriter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import androidx.fragment.app.FragmentActivity;

/**
 * The answer of a map feature query, picked by kind: 6 a tap on the route of the main screen, 7
 * the tapped areas (SIGMET, graphical NOTAM) shown in a dialog. The library bodies that were
 * merged into this class are not here.
 */
public final class MultiTask implements QueryRenderedFeaturesCallback {
    /**
     * Selects the branch of run. Target and payload are cast according to it, so a mismatched pair
     * throws ClassCastException.
     */
    public final int kind;
    public final Object payload;
    public final Object target;

    public MultiTask(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run(Expected expected) {
        // Every Throwable, including checked ones from the cursor or Gson, reaches the catch below
        // and is rethrown as is.
        try {
            int kind = this.kind;
            Object payload = this.payload;
            Object target = this.target;
            switch (kind) {
                case 6: {
                    MainActivity activity = (MainActivity) target;
                    Point point = (Point) payload;
                    int staticFlag = MainActivity.DEFAULT_FLAGS;
                    // A null result throws NullPointerException, and a result without a value
                    // skips all work for kind 6.
                    expected.getClass();
                    if (expected.getValue() != null) {
                        Object value = expected.getValue();
                        value.getClass();
                        Iterator iterator = ((List) value).iterator();
                        // Only the first queried feature is read: its NAV_POINT_INDEX_PROP number
                        // becomes NavManager.selectedIndex before the activity selects the tapped
                        // point.
                        if (iterator.hasNext()) {
                            // A navigation point was tapped: select it
                            NavManager.selectedIndex = ((QueriedRenderedFeature) iterator.next()).getQueriedFeature().getFeature()
                                    .getNumberProperty("NAV_POINT_INDEX_PROP").intValue();
                            activity.selectNavPoint(point);
                            View view = activity.mapView;
                            if (view == null) {
                                Checks.throwUninitialized("mapView");
                                throw null;
                            }
                            // The activity's map touch listener is installed on the map view after
                            // the selection.
                            view.setOnTouchListener(activity.mapTouchListener);
                        } else {
                            Navigation navigation = NavManager.navigation;
                            LinkedHashMap databases = DatabaseManager.spatialDatabases;
                            SpatialDataStore spatialDatabase = DatabaseManager.getFirstSpatialDatabase();
                            // The tap becomes a JTS point built by the WGS 84 factory and is
                            // written as WKT once per segment below.
                            org.locationtech.jts.geom.Point tapGeometry = GeoUtils.wgs84Crs.createPoint(GeoUtils.toCoord(point));
                            // The altitude of the nearest point carries the index of its route segment
                            Point nearest = Point.fromLngLat(0.0, 0.0, -1.0);
                            int count = NavManager.getPointCount();
                            double bestDistance = Double.MAX_VALUE;
                            // Segment index i joins point i-1 and point i, so three points give
                            // segments 1 and 2. With fewer than two points no segment is tested,
                            // and nearest keeps its placeholder at 0,0 with altitude -1.
                            for (int index = 1; index < count; index++) {
                                GeometryFactory factory = GeoUtils.wgs84Crs;
                                Point start = NavManager.getPoint(index - 1).toGeojsonPoint();
                                Point end = NavManager.getPoint(index).toGeojsonPoint();
                                start.getClass();
                                end.getClass();
                                GeometryFactory segmentFactory = GeoUtils.wgs84Crs;
                                Iterable iterable = GeoUtils.lineBetween(start, end);
                                // The points GeoUtils.lineBetween yields for the segment become
                                // JTS coordinates with x as longitude and y as latitude, and then
                                // one LineString.
                                ArrayList<Coordinate> coordinates = new ArrayList<>(CollectionUtils.sizeOrDefault(iterable));
                                for (Point segmentPoint : (Iterable<Point>) iterable) {
                                    coordinates.add(new Coordinate(segmentPoint.longitude(), segmentPoint.latitude()));
                                }
                                LineString line = segmentFactory.createLineString(coordinates.toArray(new Coordinate[0]));
                                WKTWriter writer = GeoUtils.wktWriter;
                                String lineWkt = writer.write(line);
                                lineWkt.getClass();
                                String pointWkt = writer.write(tapGeometry);
                                pointWkt.getClass();
                                String closest;
                                lookup:
                                {
                                    // The query runs only on an open database. SRID 4326 marks
                                    // both WKT texts as WGS 84, and ClosestPoint returns, as WKT,
                                    // the point on the segment nearest the tap.
                                    if (spatialDatabase.isDatabaseOpen()) {
                                        org.spatialite.database.SQLiteDatabase database = spatialDatabase.database;
                                        if (database == null) {
                                            Checks.throwUninitialized("database");
                                            throw null;
                                        }
                                        Cursor cursor = database.rawQuery("SELECT AsText(ClosestPoint(GeomFromText(?, 4326), GeomFromText(?, 4326)))",
                                                new String[]{lineWkt, pointWkt});
                                        // If reading throws, CloseableKt.closeFinally closes the
                                        // cursor and keeps the original error. Otherwise the
                                        // cursor is closed once: break lookup keeps the text of
                                        // the first row, and an empty cursor falls through to a
                                        // null result.
                                        noRow:
                                        {
                                            try {
                                                if (!cursor.moveToNext()) {
                                                    break noRow;
                                                }
                                                closest = cursor.getString(0);
                                            } catch (Throwable error) {
                                                try {
                                                    throw error;
                                                } finally {
                                                    CloseableKt.closeFinally(cursor, error);
                                                }
                                            }
                                            cursor.close();
                                            break lookup;
                                        }
                                        cursor.close();
                                    }
                                    closest = null;
                                }
                                // A closed database or an empty result leaves closest null, which
                                // throws NullPointerException here; the outer catch rethrows it.
                                closest.getClass();
                                Coordinate closestCoordinate = GeoUtils.parseGeometry(closest).getCoordinate();
                                closestCoordinate.getClass();
                                Point closestPoint = Point.fromLngLat(closestCoordinate.x, closestCoordinate.y);
                                Coordinate tapCoordinate = tapGeometry.getCoordinate();
                                tapCoordinate.getClass();
                                // The gap between the tap and its projection is measured with
                                // GeoUtils.vincentyDistance. Only a strictly smaller distance
                                // wins, so on a tie the earlier segment is kept.
                                double distance = GeoUtils.vincentyDistance(Point.fromLngLat(tapCoordinate.x, tapCoordinate.y), closestPoint);
                                if (distance < bestDistance) {
                                    // The winning segment's index is stored as the altitude. For
                                    // example, it is 2 when the tap lies closest to the segment
                                    // between points 1 and 2.
                                    nearest = Point.fromLngLat(closestPoint.longitude(), closestPoint.latitude(), index);
                                    bestDistance = distance;
                                }
                            }
                            nearest.getClass();
                            MapView mapView = activity.mapView;
                            if (mapView == null) {
                                Checks.throwUninitialized("mapView");
                                throw null;
                            }
                            // Both points are converted to screen pixels, so the choice below
                            // depends on how far apart they look at the current camera.
                            ScreenCoordinate tapPixel = mapView.getMapboxMap().pixelForCoordinate(point);
                            MapView mapView1 = activity.mapView;
                            if (mapView1 == null) {
                                Checks.throwUninitialized("mapView");
                                throw null;
                            }
                            ScreenCoordinate nearestPixel = mapView1.getMapboxMap().pixelForCoordinate(nearest);
                            // With DisplayScale.value 2.0 the threshold is 70 pixels. A tap at
                            // (100, 200) with nearest at (130, 240) lies hypot(30, 40) = 50 pixels
                            // away, so the route point is used.
                            float threshold = 35.0F * DisplayScale.value;
                            // Close enough to the route on screen: offer the point on the route, else the tapped one
                            if (Math.hypot(tapPixel.getX() - nearestPixel.getX(),
                                    tapPixel.getY() - nearestPixel.getY()) < threshold) {
                                // PointNavigationAction gets the route point with 0 and a
                                // MainActivityCallback here; a far tap gives it the tapped point
                                // with 1 and a PointAction.
                                LoaderType.runWithProgressDialog(activity, new PointNavigationAction(nearest, 0), new MainActivityCallback(activity, 0), true);
                            } else {
                                LoaderType.runWithProgressDialog(activity, new PointNavigationAction(point, 1), new PointAction(activity, point, 0), true);
                            }
                        }
                    }
                    return;
                }
                default: {
                    // Here target is the dialog and payload is the activity whose fragment manager
                    // shows it. New areas are appended to the dialog's existing tappedAreas list.
                    TappedAreaDialogFragment dialog = (TappedAreaDialogFragment) target;
                    ArrayList tappedAreas = dialog.tappedAreas;
                    FragmentActivity activity = (MainActivity) payload;
                    expected.getClass();
                    if (expected.getValue() != null) {
                        Object value = expected.getValue();
                        value.getClass();
                        // Gson parses each feature's GeoJSON properties into a Sigmet or a Notam
                        // according to its source, and features from any other source are skipped.
                        for (QueriedRenderedFeature feature : (List<QueriedRenderedFeature>) value) {
                            String source = feature.getQueriedFeature().getSource();
                            switch (source) {
                                case "dynamic_sigmet": {
                                    Sigmet sigmet = new Gson()
                                            .fromJson(feature.getQueriedFeature().getFeature().properties(), Sigmet.class);
                                    sigmet.getClass();
                                    tappedAreas.add(TappedArea.Companion.fromSigmet(sigmet));
                                    break;
                                }
                                case "dynamic_graphical_notam": {
                                    Notam notam = new Gson()
                                            .fromJson(feature.getQueriedFeature().getFeature().properties(), Notam.class);
                                    notam.getClass();
                                    // Unlike SIGMET areas, NOTAM areas are built with the activity
                                    // passed in.
                                    tappedAreas.add(TappedArea.Companion.fromNotam(notam, activity));
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    }
                    // The dialog is shown even when the query gave no value or no matching
                    // feature.
                    dialog.show(activity.getSupportFragmentManager(), "TappedAreaDialog");
                    return;
                }
            }
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }
    /**
     * Erasure of T lets this throw any Throwable, checked or not, without wrapping it. It never
     * returns; the RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }
}
