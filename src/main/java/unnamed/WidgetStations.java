package unnamed;

import android.content.SharedPreferences;
import android.location.Location;

import com.mapbox.geojson.Point;

import fr.alvatix.sdvfrnext.models.Metar;
import fr.alvatix.sdvfrnext.models.Taf;

/**
 * The stations of the METAR/TAF widget when it follows the aircraft (PREF_WIDGET_NEAREST): the
 * METAR and TAF stations nearest to a location.
 */
public final class WidgetStations {
    private WidgetStations() {
    }

    /**
     * Stores the codes of the METAR and TAF stations nearest to location as PREF_WIDGET_METAR and
     * PREF_WIDGET_TAF. A kind with no station loaded keeps its stored code. With commit the values
     * are written before this returns, otherwise in the background.
     */
    public static void update(Location location, boolean commit) {
        Point point = Point.fromLngLat(location.getLongitude(), location.getLatitude());
        Metar metar = DataManager.findNearestMetar(point);
        Taf taf = DataManager.findNearestTaf(point);
        SharedPreferences.Editor editor = PrefsHelper.getEditor();
        if (metar != null) {
            editor.putString("PREF_WIDGET_METAR", metar.getCode());
        }
        if (taf != null) {
            editor.putString("PREF_WIDGET_TAF", taf.getCode());
        }
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
