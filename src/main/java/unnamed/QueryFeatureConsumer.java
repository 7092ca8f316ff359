/*
 * Turns what a map tap hit into app objects and opens one. run fills the shared features list from
 * the rendered-feature query, converting each hit through toItem by its source id. In USER mode it
 * adds spatial database matches inside the touch box. Then it opens a single object directly, or
 * shows a list of labels from labelOf for the user to choose from.
 */
package unnamed;

import android.app.AlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mapbox.bindgen.Expected;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.QueriedRenderedFeature;
import com.mapbox.maps.QueryRenderedFeaturesCallback;
import com.mapbox.maps.ScreenBox;

import fr.alvatix.sdvfrnext.activities.MainActivity;
import fr.alvatix.sdvfrnext.models.DataModel;
import fr.alvatix.sdvfrnext.models.NavigationPoint;
import fr.alvatix.sdvfrnext.models.OneTapTypes;
import fr.alvatix.sdvfrnext.models.UserWaypoint;
import fr.alvatix.sdvfrnext.models.WintemFeature;

import org.locationtech.jts.geom.Envelope;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the features found under a tap on the map. Each becomes the object it stands for (user
 * waypoint, navigation point, METAR, TAF, wind cell) in features; in USER mode the airports,
 * navaids and waypoints of the spatial databases under the touch box join them. One object is
 * shown at once; among several the user picks one from a list.
 */
public final class QueryFeatureConsumer implements QueryRenderedFeaturesCallback {
    public final ArrayList<Object> features;
    public final MainActivity activity;
    public final Point point;

    public QueryFeatureConsumer(ArrayList<Object> features, MainActivity activity, Point point) {
        this.features = features;
        this.activity = activity;
        this.point = point;
    }

    @Override
    public final void run(Expected<String, List<QueriedRenderedFeature>> expected) {
        // getValue is null when the query returned an error; the database lookup and the choice
        // below still run then.
        List<QueriedRenderedFeature> found = expected.getValue();
        if (found != null) {
            for (QueriedRenderedFeature rendered : found) {
                Object item = toItem(rendered.getQueriedFeature().getSource(), rendered.getQueriedFeature().getFeature());
                // A hit that toItem cannot map is dropped, and contains skips an object already in
                // the list, so objects that several rendered features resolve to are kept once.
                if (item != null && !this.features.contains(item)) {
                    this.features.add(item);
                }
            }
        }
        if (this.activity.getLocationMode() == ProfileMode.USER) {
            // Both pixel corners of the touch box become map coordinates; Envelope orders each x
            // and y pair itself, so the corners may come in either order.
            ScreenBox box = this.activity.getTouchBox(this.point);
            MapboxMap map = this.activity.mapView.getMapboxMap();
            Point corner1 = map.coordinateForPixel(box.getMin());
            Point corner2 = map.coordinateForPixel(box.getMax());
            Envelope envelope = new Envelope(corner1.longitude(), corner2.longitude(), corner1.latitude(), corner2.latitude());
            this.features.addAll(DatabaseManager.searchOneTap(GeoUtils.wgs84Crs.toGeometry(envelope), "", new OneTapTypes()));
        }
        if (this.features.isEmpty()) {
            return;
        }
        TypedHolder holder = new TypedHolder(0, this.activity);
        // With one object no list is shown; it opens at once.
        if (this.features.size() == 1) {
            holder.onItemClick(this.features.get(0));
            return;
        }
        // labels share indexes with features, so the chosen row's index picks its object back.
        String[] labels = new String[this.features.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = labelOf(this.features.get(i));
        }
        new AlertDialog.Builder(this.activity)
                .setItems(labels, (dialog, which) -> holder.onItemClick(this.features.get(which)))
                .show();
    }

    /**
     * Maps a rendered feature to its object by the source it was drawn from; missing properties, a
     * missing key or an unknown source give null.
     */
    private static Object toItem(String source, Feature feature) {
        JsonObject properties = feature.properties();
        if (properties == null) {
            return null;
        }
        switch (source) {
            case "dynamic_user_waypoint":
                return properties.has("localId") ? UserWaypointRepository.getById(properties.get("localId").getAsString()) : null;
            case "dynamic_nav_point": {
                if (!properties.has("NAV_POINT_INDEX_PROP")) {
                    return null;
                }
                int index = properties.get("NAV_POINT_INDEX_PROP").getAsInt();
                // The index is checked against the current point count, so an index outside the
                // route gives null instead of an exception.
                return index >= 0 && index < NavManager.getPointCount() ? NavManager.getPoint(index) : null;
            }
            case "dynamic_metar":
                return findById(DataManager.metarList, properties.get("id"));
            case "dynamic_taf":
                return findById(DataManager.tafList, properties.get("id"));
            case "dynamic_wintem": {
                WintemFeature wind = new WintemFeature();
                JsonElement label = properties.get("label");
                // A wind cell is built anew from its label only, with a missing label stored as an
                // empty string.
                wind.setLabel(label != null ? label.getAsString() : "");
                return wind;
            }
            default:
                return null;
        }
    }

    /**
     * Returns the first record whose getId equals the id read as a string, or null when the list,
     * the id or a match is missing.
     */
    private static Object findById(List records, JsonElement id) {
        if (records == null || id == null) {
            return null;
        }
        String wanted = id.getAsString();
        for (Object record : records) {
            if (wanted.equals(((DataModel) record).getId())) {
                return record;
            }
        }
        return null;
    }

    private static String labelOf(Object item) {
        if (item instanceof UserWaypoint) {
            return ((UserWaypoint) item).getName();
        }
        if (item instanceof NavigationPoint) {
            return ((NavigationPoint) item).getName();
        }
        // Any other object is taken as a DataModel: its code and label are joined by a space and
        // trimmed, so an empty label leaves just the code.
        DataModel model = (DataModel) item;
        return (model.getCode() + " " + model.getLabel()).trim();
    }
}
