package unnamed;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.maps.Style;

import fr.alvatix.sdvfrnext.models.UserWaypoint;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Gives a GeoJSON source of the style its data, picked by kind: 1 the user waypoints that pass the
 * filter, each a point with the waypoint's JSON (its label in the PREF_UW_LABEL mode) as
 * properties; the weather kinds are those of SourceDataBlock.
 */
public final class StyleBoundAction implements Function1<GeoJsonDataSource, Unit> {
    public final Style style;
    public final int kind;

    public StyleBoundAction(Style style, int kind) {
        this.style = style;
        this.kind = kind;
    }

    @Override
    public final Unit invoke(GeoJsonDataSource source) {
        if (this.kind != 1) {
            return new SourceDataBlock(this.style, this.kind).invoke(source);
        }
        String labelMode = PrefsHelper.getStringOrDefault("PREF_UW_LABEL", "name");
        ArrayList<Feature> features = new ArrayList<>();
        for (UserWaypoint waypoint : FilterCache.getEntries()) {
            features.add(Feature.fromGeometry(Point.fromLngLat(waypoint.getLon(), waypoint.getLat()), waypoint.toJsonObject(labelMode)));
        }
        source.featureCollection(FeatureCollection.fromFeatures(features), "");
        return Unit.INSTANCE;
    }
}
