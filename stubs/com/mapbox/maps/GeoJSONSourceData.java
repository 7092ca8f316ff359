// Stands in for the Mapbox Maps SDK: new data for a GeoJSON source (features, a feature, a geometry or GeoJSON text).
package com.mapbox.maps;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.gson.GeometryGeoJson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GeoJSONSourceData {
    private final List<Feature> features;

    private GeoJSONSourceData(List<Feature> features) {
        this.features = features;
    }

    public static GeoJSONSourceData valueOf(List<Feature> features) {
        return new GeoJSONSourceData(new ArrayList<>(features));
    }

    public static GeoJSONSourceData valueOf(Feature feature) {
        return new GeoJSONSourceData(Collections.singletonList(feature));
    }

    public static GeoJSONSourceData valueOf(Geometry geometry) {
        return new GeoJSONSourceData(Collections.singletonList(Feature.fromGeometry(geometry)));
    }

    /** GeoJSON text; a URL (anything not starting with an object) gives no features here, nothing is fetched. */
    public static GeoJSONSourceData valueOf(String data) {
        return new GeoJSONSourceData(parse(data));
    }

    public List<Feature> getFeatures() {
        return features;
    }

    static List<Feature> parse(String data) {
        String text = data.trim();
        if (!text.startsWith("{")) {
            return new ArrayList<>();
        }
        JsonObject object = JsonParser.parseString(text).getAsJsonObject();
        JsonElement type = object.get("type");
        String kind = type == null ? "" : type.getAsString();
        if (kind.equals("FeatureCollection")) {
            List<Feature> features = FeatureCollection.fromJson(text).features();
            return features == null ? new ArrayList<>() : new ArrayList<>(features);
        }
        List<Feature> features = new ArrayList<>();
        features.add(kind.equals("Feature") ? Feature.fromJson(text) : Feature.fromGeometry(GeometryGeoJson.fromJson(text)));
        return features;
    }
}
