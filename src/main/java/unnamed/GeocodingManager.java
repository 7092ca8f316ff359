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

public final class GeocodingManager {
    public static final HttpClient httpClient;
    public static GeocodingService service;

    // 5 second connect, read and write timeouts
    static {
        HttpClientBuilder builder = new HttpClientBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(5L, unit);
        builder.readTimeoutMillis = DurationUtils.checkDuration("timeout", 5L, unit);
        builder.writeTimeoutMillis = DurationUtils.checkDuration("timeout", 5L, unit);
        httpClient = new HttpClient(builder);
    }

    public static final ArrayList<DataModel> parseFeatures(String geojson) {
        ArrayList<DataModel> list = new ArrayList<>();
        if (geojson != null) {
            Iterator<Feature> it = FeatureCollection.fromJson(geojson).features().iterator();
            while (it.hasNext()) {
                Feature feature = it.next();
                try {
                    Locality locality = new Locality();
                    String stringProperty = feature.getStringProperty("name");
                    locality.setCode(stringProperty);
                    String stringProperty2 = feature.getStringProperty("full_address");
                    locality.setLabel(stringProperty2);
                    Geometry geometry = feature.geometry();
                    SegmentPath path = GeoUtils.toSegmentPath((Point) geometry);
                    String coordinates = GeoUtils.serializer.serialize(path);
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
