package unnamed;

import android.content.Context;

import com.mapbox.geojson.Point;

import fr.alvatix.sdvfrnext.R;

import java.util.Locale;

import kotlin.Unit;

/**
 * Point details, shown on the main thread once DialogCallback has measured them: the point's name,
 * its coordinates in the format of the settings, its distance and magnetic bearing from the own
 * position (when there is a fix) and the terrain elevation there (when the elevation data cover
 * it). The result handed in is DialogCallback's {distance NM, bearing, elevation ft}.
 */
public final class FeatureDialogCallback implements ActionFunction2 {
    public final Point from;
    public final Context context;
    public final Point point;
    public final String content;

    public FeatureDialogCallback(Point from, Context context, Point point, String content) {
        this.from = from;
        this.context = context;
        this.point = point;
        this.content = content;
    }

    @Override
    public final Object invoke(Object result) {
        double[] details = (double[]) result;
        StringBuilder text = new StringBuilder(content);
        text.append('\n').append(context.getString(R.string.latitude)).append(" : ")
                .append(MiscHelpers.formatCoordinate(point.latitude(), true, null));
        text.append('\n').append(context.getString(R.string.longitude)).append(" : ")
                .append(MiscHelpers.formatCoordinate(point.longitude(), false, null));
        if (!Double.isNaN(details[0])) {
            text.append('\n').append(context.getString(R.string.distance)).append(" : ")
                    .append(String.format(Locale.US, "%.1f %s / %03.0f°",
                            UnitConverter.convertDistance(details[0], "NM", null), UnitConverter.getDistanceUnit(), details[1]));
        }
        if (details[2] != -9999.0) {
            text.append('\n').append(context.getString(R.string.altitude)).append(" : ")
                    .append(String.format(Locale.US, "%.0f %s",
                            UnitConverter.convertAltitude(details[2], "FT", null), UnitConverter.getAltitudeUnit().toLowerCase(Locale.ROOT)));
        }
        DialogFactory.showOkAlert(context, R.string.information, text.toString()).show();
        return Unit.INSTANCE;
    }
}
