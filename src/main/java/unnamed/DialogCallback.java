package unnamed;

import android.content.Context;

import com.mapbox.geojson.Point;

/**
 * Measures a point's details off the main thread for FeatureDialogCallback: {distance in NM,
 * magnetic bearing} from the own position (NaN without a fix) and the terrain elevation in feet at
 * the point (-9999 where no elevation data cover it).
 */
public final class DialogCallback implements Invokable {
    public final Context context;
    public final Point from;
    public final Point point;

    public DialogCallback(Context context, Point from, Point point) {
        this.context = context;
        this.from = from;
        this.point = point;
    }

    @Override
    public final Object invoke() {
        double distance = Double.NaN;
        double bearing = Double.NaN;
        if (from != null && CompassSensor.hasLocation()) {
            distance = GeoUtils.vincentyDistance(from, point);
            bearing = GeoUtils.bearing(from, point, true);
        }
        return new double[]{distance, bearing, DatabaseManager.getElevation(point, null)};
    }
}
