/*
 * Holds one OkHttpClient, built once in the static block with 5-second connect, read and write
 * timeouts, and a slot for the current search call. parseFeatures turns GeoJSON FeatureCollection
 * text into DataModel entries, building one Locality per feature. It takes the name property as
 * the code, full_address as the label, and the Point geometry written through GeoJsonCodec as the
 * coordinates text.
 */
package unnamed;

import android.util.Log;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.Point;

import fr.alvatix.sdvfrnext.models.DataModel;
import fr.alvatix.sdvfrnext.models.Locality;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public final class GeocodingManager {
    public static final OkHttpClient client;
    /** The pending search request, cancelled when the next search starts. */
    public static Call currentCall;

    // 5 second connect, read and write timeouts
    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(5L, unit);
        builder.readTimeout(5L, unit);
        builder.writeTimeout(5L, unit);
        client = builder.build();
    }

    public static final ArrayList<DataModel> parseFeatures(String geojson) {
        ArrayList<DataModel> list = new ArrayList<>();
        // Null input returns an empty list rather than failing.
        if (geojson != null) {
            Iterator<Feature> it = FeatureCollection.fromJson(geojson).features().iterator();
            while (it.hasNext()) {
                Feature feature = it.next();
                // A feature that throws is logged and skipped, so one bad feature does not lose
                // the others. For example, a geometry that is not a Point fails the cast and is
                // caught here.
                try {
                    Locality locality = new Locality();
                    String stringProperty = feature.getStringProperty("name");
                    locality.setCode(stringProperty);
                    String stringProperty2 = feature.getStringProperty("full_address");
                    locality.setLabel(stringProperty2);
                    Geometry geometry = feature.geometry();
                    org.locationtech.jts.geom.Point path = GeoJsonCodec.toGeometry((Point) geometry);
                    String coordinates = GeoJsonCodec.geometryOptions.write(path);
                    locality.setCoordinates(coordinates);
                    list.add(locality);
                } catch (Exception e) {
                    Log.e("GeocodingManager", "Unable to parse feature");
                    Log.e("GeocodingManager", feature.toString());
                }
            }
        }
        return list;
    }
}
