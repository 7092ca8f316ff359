/*
 * A Runnable that carries two objects and a kind code, and runs one UI job chosen by the code.
 * Kind 0 scrolls a container so that a child's bottom edge shows. Kind 11 sets a progress label.
 * Kind 15 passes a list to a callback. Kind 21 rebuilds the traffic point and vector features on
 * the map. Kind 22 updates the menu or tile visibility for a chosen document. Kind 23 saves a
 * search string and refreshes its fragment. How m_task and n_task are cast depends on the kind,
 * and any other kind returns without doing anything.
 */
package unnamed;

import android.os.HandlerThread;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.gson.JsonObject;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.maps.MapView;
import com.mapbox.maps.MapboxLogger;
import com.mapbox.maps.Style;

import fr.alvatix.sdvfrnext.activities.AircraftFormActivity;
import fr.alvatix.sdvfrnext.activities.MainActivity;
import fr.alvatix.sdvfrnext.models.Traffic;
import fr.alvatix.sdvfrnext.models.TreeNode;
import fr.alvatix.sdvfrnext.ui.CircleMenuView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.locationtech.jts.geom.GeometryFactory;

public final class TaskRunner implements Runnable {
   /**
    * First payload, cast per kind, for example a View, a fragment or a MainActivity.
    */
   public final Object m_task;
   /**
    * Second payload, cast per kind, for example the scroll container, a label text or a traffic
    * list.
    */
   public final Object n_task;
    public final int kind;

    public TaskRunner(Object task, int kind, Object ntask) {
        this.kind = kind;
        m_task = task;
        n_task = ntask;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object task = this.m_task;
        Object ntask = this.n_task;
        switch (kind) {
            case 0:
                // Scrolls the container so that the bottom edge of the child becomes visible
                View child = (View) task;
                NestedScrollView scrollContainer = (NestedScrollView) ntask;
                int flag = AircraftFormActivity.DEFAULT_FLAG;
                int[] childLocation = new int[2];
                // Both positions are taken in screen coordinates so they can be compared; slot 1
                // of each array is the y value.
                child.getLocationOnScreen(childLocation);
                int childTop = childLocation[1];
                int childBottom = child.getHeight() + childTop;
                int[] containerLocation = new int[2];
                scrollContainer.getLocationOnScreen(containerLocation);
                int containerTop = containerLocation[1];
                int containerBottom = scrollContainer.getHeight() + containerTop;
                // Only scrolls downward: with the child bottom at 900 and the container bottom at
                // 800, it scrolls by 100. A child already above the container's bottom causes no
                // scroll.
                if (childBottom > containerBottom) {
                    scrollContainer.smoothScrollBy(0, childBottom - containerBottom);
                    return;
                }
                return;
            case 11:
                DocumentsFragment documentsFragment = (DocumentsFragment) task;
                String text = (String) ntask;
                TextView progressLabel = documentsFragment.progressLabel;
                if (progressLabel == null) {
                    // Fires when the label was never assigned; the throw null after it ends this
                    // path even if that call returns.
                    Checks.throwUninitializedProperty("lblDocumentProgress");
                    throw null;
                }
                progressLabel.setText(text);
                return;
            case 15:
                ((MainActivityCallback) task).invoke((ArrayList) ntask);
                return;
            case 21:
                MainActivity mainActivity = (MainActivity) task;
                List traffics = (List) ntask;
                MapView mapView = mainActivity.mapView;
                if (mapView == null) {
                    Checks.throwUninitializedProperty("mapView");
                    throw null;
                }
                Style style = mapView.getMapboxMap().getStyle();
                // With no style loaded yet, or no point source in it, the map is left unchanged.
                if (style == null || !style.styleSourceExists("dynamic_traffics_point")) {
                    return;
                }
                ArrayList<Feature> pointFeatures = new ArrayList<>();
                ArrayList<Feature> vectorFeatures = new ArrayList<>();
                // Sets how many minutes ahead each track vector reaches; the default is 1.
                int vectorMinutes = PrefsHelper.prefs.getInt("PREF_TRAFFIC_VECTOR_TIME", 1);
                GeometryFactory shapeFactory = GeoUtils.wgs84Crs;
                // Reference point taken from the last compass-sensor location; it is used only to
                // draw circles for traffic without a bearing.
                Point origin = GeoUtils.pointFromLocation(CompassSensor.lastLocation);
                Iterator trafficIterator = traffics.iterator();
                while (trafficIterator.hasNext()) {
                    Traffic traffic = (Traffic) trafficIterator.next();
                    // The point and the line for the same traffic share one JSON properties
                    // object.
                    JsonObject jsonObject = traffic.toJsonObject();
                    Point trafficPoint = Point.fromLngLat(traffic.getLongitude(), traffic.getLatitude());
                    Feature pointFeature = Feature.fromGeometry(trafficPoint, jsonObject);
                    pointFeature.getClass();
                    pointFeatures.add(pointFeature);
                    List line;
                    if (traffic.getBearingless()) {
                        // Circle around the reference point passing through the traffic position
                        GeometryFactory factory = GeoUtils.wgs84Crs;
                        trafficPoint.getClass();
                        // The radius is the Vincenty distance from the reference point to the
                        // traffic, so the ring passes through the traffic position.
                        double radius = GeoUtils.vincentyDistance(origin, trafficPoint);
                        ArrayList circle = new ArrayList<>();
                        line = circle;
                        // Produces 37 points at 0, 10, and so on up to 360 degrees; the last point
                        // repeats the first, which closes the ring.
                        for (int step = 0; step < 37; step++) {
                            circle.add(GeoUtils.destinationPoint(origin, step * 10.0, radius));
                        }
                    } else {
                        // Vector along the track covering the configured number of minutes
                        GeometryFactory factory = GeoUtils.wgs84Crs;
                        trafficPoint.getClass();
                        Point[] points = new Point[2];
                        points[0] = trafficPoint;
                        // The end point lies along the track at speed × minutes / 60; for example,
                        // speed 120 with 2 minutes gives a distance of 4.0.
                        points[1] = GeoUtils.destinationPoint(trafficPoint, traffic.getTrack(), traffic.getSpeed() * vectorMinutes / 60.0);
                        line = ArrayHelpers.toList(points);
                    }
                    Feature lineFeature = Feature.fromGeometry(LineString.fromLngLats(line), jsonObject);
                    lineFeature.getClass();
                    vectorFeatures.add(lineFeature);
                }
                StyleSource pointSource = StyleSourceKt.getSource(style, "dynamic_traffics_point");
                // A source of the wrong type is logged and set to null, so the getClass call below
                // then throws NullPointerException.
                if (!(pointSource instanceof JsonFeatureSource)) {
                    MapboxLogger.logW("StyleSourcePlugin", "Given sourceId = dynamic_traffics_point is not requested type in getSourceAs.");
                    pointSource = null;
                }
                pointSource.getClass();
                JsonFeatureSource pointJsonSource = (JsonFeatureSource) pointSource;
                FeatureCollection pointCollection = FeatureCollection.fromFeatures(pointFeatures);
                pointCollection.getClass();
                HandlerThread handlerThread = JsonFeatureSource.workerThread;
                // The point source is filled before the vector source is fetched; both are filled
                // from the lists built in this run.
                pointJsonSource.setFeatureCollection(pointCollection, "");
                StyleSource vectorSource = StyleSourceKt.getSource(style, "dynamic_traffics_vector");
                // Same type check as for the point source; a wrong type again ends in
                // NullPointerException.
                if (!(vectorSource instanceof JsonFeatureSource)) {
                    MapboxLogger.logW("StyleSourcePlugin", "Given sourceId = dynamic_traffics_vector is not requested type in getSourceAs.");
                    vectorSource = null;
                }
                vectorSource.getClass();
                JsonFeatureSource vectorJsonSource = (JsonFeatureSource) vectorSource;
                FeatureCollection vectorCollection = FeatureCollection.fromFeatures(vectorFeatures);
                vectorCollection.getClass();
                vectorJsonSource.setFeatureCollection(vectorCollection, "");
                return;
            case 22:
                TreeNode treeNode = (TreeNode) task;
                MainActivity activity = (MainActivity) ntask;
                int flags = MainActivity.DEFAULT_FLAGS;
                List documents = DocumentManager.currentTree;
                // The node's file path decides the branch: a path ending in "pdf" swaps the menu
                // buttons, while a GEOMAP node updates its tile.
                String absolutePath = DocumentManager.fileForNode(treeNode, false).getAbsolutePath();
                absolutePath.getClass();
                if (StringMatching.endsWith(absolutePath, "pdf", false)) {
                    CircleMenuView circleMenuView = activity.circleMenu;
                    if (circleMenuView == null) {
                        Checks.throwUninitializedProperty("circleMenu");
                        throw null;
                    }
                    ArrayList<View> defaultButtons = circleMenuView.defaultButtons;
                    Iterator hiddenIterator = defaultButtons.iterator();
                    // The default menu buttons are hidden and the PDF buttons shown.
                    while (hiddenIterator.hasNext()) {
                        ((View) hiddenIterator.next()).setVisibility(View.GONE);
                    }
                    ArrayList<View> pdfButtons = circleMenuView.pdfButtons;
                    Iterator shownIterator = pdfButtons.iterator();
                    while (shownIterator.hasNext()) {
                        ((View) shownIterator.next()).setVisibility(View.VISIBLE);
                    }
                } else if (Checks.areEqual(treeNode.getType(), "GEOMAP")) {
                    // Each FrameLayout child in this group must carry a TreeNode tag, otherwise
                    // the getClass call or the cast below fails.
                    ViewGroup viewGroup = activity.flexboxVacs;
                    if (viewGroup == null) {
                        Checks.throwUninitializedProperty("flexboxVacs");
                        throw null;
                    }
                    int index = 0;
                    while (index < viewGroup.getChildCount()) {
                        View childView = viewGroup.getChildAt(index);
                        // A null child inside the counted range is treated as out of bounds.
                        if (childView == null) {
                            throw new IndexOutOfBoundsException();
                        }
                        // The index moves forward before the type test, so views that are not
                        // FrameLayout are simply passed over.
                        index++;
                        if (childView instanceof FrameLayout) {
                            FrameLayout frameLayout = (FrameLayout) childView;
                            Object tag = frameLayout.getTag();
                            tag.getClass();
                            // On a matching tile, child 0 is shown and child 1 hidden; other tiles
                            // are left as they are.
                            if (Checks.areEqual(((TreeNode) tag).getId(), treeNode.getId())) {
                                frameLayout.getChildAt(0).setVisibility(View.VISIBLE);
                                frameLayout.getChildAt(1).setVisibility(View.GONE);
                            }
                        }
                    }
                    return;
                }
                return;
            case 23:
                Editable editable = (Editable) task;
                ManTempoAirspaceFragment manTempoAirspaceFragment = (ManTempoAirspaceFragment) ntask;
                String trimmed = StringTrimming.trim(String.valueOf(editable)).toString();
                Locale locale = Locale.ROOT;
                // Locale.ROOT keeps the lowercasing the same whatever the device language is.
                String newText = trimmed.toLowerCase(locale);
                newText.getClass();
                // Searches shorter than three characters are stored as empty
                if (newText.length() < 3) {
                    // For example, "ab" is saved as "" while "abc" is kept, so very short searches
                    // count as no search.
                    newText = "";
                }
                // commit writes the value synchronously, so it is stored before refreshContent
                // runs.
                PrefsHelper.getEditor().putString("PREF_MAN_TEMPO_AIRSPACE_SEARCH", newText).commit();
                manTempoAirspaceFragment.refreshContent();
                return;
            // The other kinds were library bodies and are not here.
            default:
                return;
        }
    }
}
