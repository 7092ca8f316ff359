// Stands in for the Mapbox Maps SDK: the style's sources, layers, images and terrain, kept in memory
// with their properties, so they can be added, moved, removed and read back. Nothing is drawn.
package com.mapbox.maps;

import android.graphics.Bitmap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mapbox.bindgen.Expected;
import com.mapbox.bindgen.ExpectedFactory;
import com.mapbox.bindgen.None;
import com.mapbox.bindgen.Value;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class MapboxStyleManager {
    static final class Source {
        final String id;
        final String type;
        final LinkedHashMap<String, Value> properties = new LinkedHashMap<>();
        /** GeoJSON sources: the features of their data. */
        List<Feature> features = new ArrayList<>();
        /** True when the features were set as GeoJSONSourceData rather than as a "data" value. */
        boolean dataFromFeatures;
        CustomGeometrySourceOptions customOptions;
        final LinkedHashMap<CanonicalTileID, List<Feature>> tiles = new LinkedHashMap<>();
        final LinkedHashSet<CanonicalTileID> requestedTiles = new LinkedHashSet<>();
        Bitmap image;

        Source(String id, String type) {
            this.id = id;
            this.type = type;
        }

        List<Feature> renderedFeatures() {
            if (customOptions == null) {
                return new ArrayList<>(features);
            }
            List<Feature> all = new ArrayList<>();
            for (List<Feature> tile : tiles.values()) {
                all.addAll(tile);
            }
            return all;
        }
    }

    static final class Layer {
        final String id;
        final String type;
        final LinkedHashMap<String, Value> properties = new LinkedHashMap<>();
        /** "layout" or "paint" for the properties that came in one of those groups. */
        final HashMap<String, String> groups = new HashMap<>();
        CustomLayerHost host;

        Layer(String id, String type) {
            this.id = id;
            this.type = type;
        }
    }

    final MapboxMap map;
    final LinkedHashMap<String, Source> sources = new LinkedHashMap<>();
    /** Bottom to top. */
    final ArrayList<Layer> layers = new ArrayList<>();
    final LinkedHashMap<String, Bitmap> images = new LinkedHashMap<>();
    /** The style's other top-level entries (name, sprite, glyphs, ...). */
    final LinkedHashMap<String, Value> root = new LinkedHashMap<>();
    HashMap<String, Value> terrain;

    MapboxStyleManager(MapboxMap map) {
        this.map = map;
    }

    /** Fills this style from a style JSON document: sources, then layers bottom to top, terrain and the rest. */
    synchronized void load(JsonObject json) {
        Value terrainValue = null;
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            switch (entry.getKey()) {
                case "sources":
                    for (Map.Entry<String, JsonElement> source : entry.getValue().getAsJsonObject().entrySet()) {
                        check(addStyleSource(source.getKey(), Value.fromJson(source.getValue().toString()).getValue()));
                    }
                    break;
                case "layers":
                    for (JsonElement layer : entry.getValue().getAsJsonArray()) {
                        check(addStyleLayer(Value.fromJson(layer.toString()).getValue(), null));
                    }
                    break;
                case "terrain":
                    terrainValue = Value.fromJson(entry.getValue().toString()).getValue();
                    break;
                default:
                    root.put(entry.getKey(), Value.fromJson(entry.getValue().toString()).getValue());
            }
        }
        if (terrainValue != null) {
            check(setStyleTerrain(terrainValue));
        }
    }

    private static void check(Expected<String, None> result) {
        if (result.isError()) {
            throw new IllegalArgumentException(result.getError());
        }
    }

    private static Expected<String, None> none() {
        return ExpectedFactory.createNone();
    }

    private static Expected<String, None> error(String message) {
        return ExpectedFactory.createError(message);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Value> asObject(Value value) {
        return value != null && value.getContents() instanceof Map ? (Map<String, Value>) value.getContents() : null;
    }

    private static String asString(Value value) {
        return value != null && value.getContents() instanceof String ? (String) value.getContents() : null;
    }

    // ---- sources

    public synchronized Expected<String, None> addStyleSource(String sourceId, Value properties) {
        if (sources.containsKey(sourceId)) {
            return error("Source " + sourceId + " already exists");
        }
        Map<String, Value> map = asObject(properties);
        String type = map == null ? null : asString(map.get("type"));
        if (type == null) {
            return error("Source " + sourceId + " must be an object with a type");
        }
        // Any type string is accepted here; the SDK rejects a source whose type is not one of the
        // style specification's source types.
        Source source = new Source(sourceId, type);
        for (Map.Entry<String, Value> entry : map.entrySet()) {
            if (!entry.getKey().equals("type")) {
                source.properties.put(entry.getKey(), entry.getValue());
            }
        }
        if (type.equals("geojson") && source.properties.containsKey("data")) {
            try {
                source.features = parseData(source.properties.get("data"));
            } catch (RuntimeException e) {
                return error("Source " + sourceId + ": invalid GeoJSON data: " + e.getMessage());
            }
        }
        sources.put(sourceId, source);
        return none();
    }

    private static List<Feature> parseData(Value data) {
        if (data.getContents() instanceof String) {
            return GeoJSONSourceData.parse((String) data.getContents());
        }
        if (data.getContents() instanceof Map) {
            return GeoJSONSourceData.parse(data.toJson());
        }
        return new ArrayList<>();
    }

    public synchronized boolean styleSourceExists(String sourceId) {
        return sources.containsKey(sourceId);
    }

    public synchronized Expected<String, None> removeStyleSource(String sourceId) {
        if (!sources.containsKey(sourceId)) {
            return error("Source " + sourceId + " does not exist");
        }
        for (Layer layer : layers) {
            if (sourceId.equals(asString(layer.properties.get("source")))) {
                return error("Source " + sourceId + " is in use by layer " + layer.id + ", cannot remove");
            }
        }
        sources.remove(sourceId);
        return none();
    }

    public synchronized List<StyleObjectInfo> getStyleSources() {
        List<StyleObjectInfo> list = new ArrayList<>();
        for (Source source : sources.values()) {
            list.add(new StyleObjectInfo(source.id, source.type));
        }
        return list;
    }

    private static Value sourceProperty(Source source, String property) {
        if (property.equals("type")) {
            return new Value(source.type);
        }
        if (property.equals("data") && source.dataFromFeatures) {
            return Value.fromJson(FeatureCollection.fromFeatures(source.features).toJson()).getValue();
        }
        return source.properties.get(property);
    }

    public synchronized StylePropertyValue getStyleSourceProperty(String sourceId, String property) {
        Source source = sources.get(sourceId);
        return StylePropertyValue.of(source == null ? null : sourceProperty(source, property));
    }

    public synchronized Expected<String, Value> getStyleSourceProperties(String sourceId) {
        Source source = sources.get(sourceId);
        if (source == null) {
            return ExpectedFactory.createError("Source " + sourceId + " does not exist");
        }
        HashMap<String, Value> map = new HashMap<>(source.properties);
        map.put("type", new Value(source.type));
        if (source.dataFromFeatures) {
            map.put("data", sourceProperty(source, "data"));
        }
        return ExpectedFactory.createValue(new Value(map));
    }

    public synchronized Expected<String, None> setStyleSourceProperty(String sourceId, String property, Value value) {
        Source source = sources.get(sourceId);
        if (source == null) {
            return error("Source " + sourceId + " does not exist");
        }
        if (property.equals("type")) {
            return error("Source " + sourceId + ": the type cannot be changed");
        }
        if (property.equals("data") && source.type.equals("geojson")) {
            try {
                source.features = parseData(value);
            } catch (RuntimeException e) {
                return error("Source " + sourceId + ": invalid GeoJSON data: " + e.getMessage());
            }
            source.dataFromFeatures = false;
        }
        source.properties.put(property, value);
        return none();
    }

    public synchronized Expected<String, None> setStyleGeoJSONSourceData(String sourceId, String dataId, GeoJSONSourceData data) {
        Source source = sources.get(sourceId);
        if (source == null || !source.type.equals("geojson")) {
            return error("Source " + sourceId + " is not a GeoJSON source");
        }
        // The dataId is not used and the features take effect at once, unlike the SDK, which
        // applies GeoJSON source data asynchronously and reports the dataId when that data has
        // loaded.
        source.features = new ArrayList<>(data.getFeatures());
        source.dataFromFeatures = true;
        source.properties.remove("data");
        return none();
    }

    public synchronized Expected<String, None> updateStyleImageSourceImage(String sourceId, Bitmap image) {
        Source source = sources.get(sourceId);
        if (source == null || !source.type.equals("image")) {
            return error("Source " + sourceId + " is not an image source");
        }
        source.image = image;
        return none();
    }

    public Expected<String, None> addStyleCustomGeometrySource(String sourceId, CustomGeometrySourceOptions options) {
        synchronized (this) {
            if (sources.containsKey(sourceId)) {
                return error("Source " + sourceId + " already exists");
            }
            Source source = new Source(sourceId, "custom-geometry");
            source.customOptions = options;
            sources.put(sourceId, source);
        }
        // the renderer asks for the tiles in view
        if (map != null) {
            map.requestTiles();
        }
        return none();
    }

    public synchronized Expected<String, None> setStyleCustomGeometrySourceTileData(String sourceId, CanonicalTileID tileId, List<Feature> featureCollection) {
        Source source = sources.get(sourceId);
        if (source == null || source.customOptions == null) {
            return error("Source " + sourceId + " is not a custom geometry source");
        }
        source.tiles.put(tileId, new ArrayList<>(featureCollection));
        return none();
    }

    /**
     * Brings each custom geometry source's requested tiles to the given set: returns the fetch calls for
     * new tiles and the cancel calls for tiles gone out of view (whose data is dropped), to be run outside
     * the lock.
     */
    synchronized List<Runnable> updateRequestedTiles(double zoom, CoordinateBounds bounds) {
        List<Runnable> calls = new ArrayList<>();
        for (Source source : sources.values()) {
            CustomGeometrySourceOptions options = source.customOptions;
            if (options == null) {
                continue;
            }
            LinkedHashSet<CanonicalTileID> wanted = new LinkedHashSet<>();
            if (bounds != null && zoom >= options.getMinZoom()) {
                int z = (int) Math.min(Math.floor(zoom), options.getMaxZoom());
                int n = 1 << z;
                int minX = tileIndex(MapboxMap.mercatorX(bounds.getSouthwest().longitude()), n);
                int maxX = tileIndex(MapboxMap.mercatorX(bounds.getNortheast().longitude()), n);
                int minY = tileIndex(MapboxMap.mercatorY(bounds.getNortheast().latitude()), n);
                int maxY = tileIndex(MapboxMap.mercatorY(bounds.getSouthwest().latitude()), n);
                for (int x = minX; x <= maxX; x++) {
                    for (int y = minY; y <= maxY; y++) {
                        wanted.add(new CanonicalTileID((byte) z, x, y));
                    }
                }
            }
            for (CanonicalTileID tile : new ArrayList<>(source.requestedTiles)) {
                if (!wanted.contains(tile)) {
                    source.requestedTiles.remove(tile);
                    source.tiles.remove(tile);
                    if (options.getCancelTileFunction() != null) {
                        calls.add(() -> options.getCancelTileFunction().run(tile));
                    }
                }
            }
            for (CanonicalTileID tile : wanted) {
                if (source.requestedTiles.add(tile) && options.getFetchTileFunction() != null) {
                    calls.add(() -> options.getFetchTileFunction().run(tile));
                }
            }
        }
        return calls;
    }

    private static int tileIndex(double mercator, int n) {
        return Math.max(0, Math.min(n - 1, (int) Math.floor(mercator * n)));
    }

    // ---- layers

    private int layerIndex(String layerId) {
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).id.equals(layerId)) {
                return i;
            }
        }
        return -1;
    }

    /** The index a layer goes to, or -1 when the layer it is placed against does not exist. */
    private int insertionIndex(LayerPosition position) {
        if (position == null) {
            return layers.size();
        }
        if (position.getAbove() != null) {
            int index = layerIndex(position.getAbove());
            return index < 0 ? -1 : index + 1;
        }
        if (position.getBelow() != null) {
            return layerIndex(position.getBelow());
        }
        if (position.getAt() != null) {
            return Math.max(0, Math.min(layers.size(), position.getAt()));
        }
        return layers.size();
    }

    private static void putLayerProperties(Layer layer, Map<String, Value> properties) {
        for (Map.Entry<String, Value> entry : properties.entrySet()) {
            String key = entry.getKey();
            Map<String, Value> group = asObject(entry.getValue());
            if (key.equals("id") || key.equals("type")) {
                continue;
            }
            if ((key.equals("layout") || key.equals("paint")) && group != null) {
                for (Map.Entry<String, Value> property : group.entrySet()) {
                    layer.properties.put(property.getKey(), property.getValue());
                    layer.groups.put(property.getKey(), key);
                }
            } else {
                layer.properties.put(key, entry.getValue());
            }
        }
    }

    public synchronized Expected<String, None> addStyleLayer(Value parameters, LayerPosition position) {
        Map<String, Value> map = asObject(parameters);
        String id = map == null ? null : asString(map.get("id"));
        String type = map == null ? null : asString(map.get("type"));
        if (id == null || type == null) {
            return error("A layer must be an object with an id and a type");
        }
        if (layerIndex(id) >= 0) {
            return error("Layer " + id + " already exists");
        }
        int index = insertionIndex(position);
        if (index < 0) {
            return error("Could not find the layer to place " + id + " against");
        }
        // Any layer type is accepted and the properties are stored unchecked, unlike the SDK,
        // which rejects an unknown layer type or a property value it cannot convert.
        Layer layer = new Layer(id, type);
        putLayerProperties(layer, map);
        layers.add(index, layer);
        return none();
    }

    public Expected<String, None> addPersistentStyleLayer(Value parameters, LayerPosition position) {
        // Nothing marks the layer as persistent in this stub, unlike the SDK, where a persistent
        // layer is kept when a new style loads.
        return addStyleLayer(parameters, position);
    }

    public synchronized Expected<String, None> addStyleCustomLayer(String layerId, CustomLayerHost layerHost, LayerPosition layerPosition) {
        HashMap<String, Value> parameters = new HashMap<>();
        parameters.put("id", new Value(layerId));
        parameters.put("type", new Value("custom"));
        Expected<String, None> result = addStyleLayer(new Value(parameters), layerPosition);
        if (result.isValue()) {
            layers.get(layerIndex(layerId)).host = layerHost;
        }
        return result;
    }

    public synchronized boolean styleLayerExists(String layerId) {
        return layerIndex(layerId) >= 0;
    }

    public synchronized Expected<String, None> removeStyleLayer(String layerId) {
        int index = layerIndex(layerId);
        if (index < 0) {
            return error("Layer " + layerId + " does not exist");
        }
        layers.remove(index);
        return none();
    }

    public synchronized Expected<String, None> moveStyleLayer(String layerId, LayerPosition layerPosition) {
        int index = layerIndex(layerId);
        if (index < 0) {
            return error("Layer " + layerId + " does not exist");
        }
        Layer layer = layers.remove(index);
        int target = insertionIndex(layerPosition);
        if (target < 0) {
            layers.add(index, layer);
            return error("Could not find the layer to place " + layerId + " against");
        }
        layers.add(target, layer);
        return none();
    }

    public synchronized List<StyleObjectInfo> getStyleLayers() {
        List<StyleObjectInfo> list = new ArrayList<>();
        for (Layer layer : layers) {
            list.add(new StyleObjectInfo(layer.id, layer.type));
        }
        return list;
    }

    public synchronized StylePropertyValue getStyleLayerProperty(String layerId, String property) {
        int index = layerIndex(layerId);
        if (index < 0) {
            return StylePropertyValue.of(null);
        }
        Layer layer = layers.get(index);
        if (property.equals("id") || property.equals("type")) {
            return StylePropertyValue.of(new Value(property.equals("id") ? layer.id : layer.type));
        }
        return StylePropertyValue.of(layer.properties.get(property));
    }

    public synchronized Expected<String, None> setStyleLayerProperty(String layerId, String property, Value value) {
        int index = layerIndex(layerId);
        if (index < 0) {
            return error("Layer " + layerId + " does not exist");
        }
        if (property.equals("id") || property.equals("type")) {
            return error("Layer " + layerId + ": the " + property + " cannot be changed");
        }
        Layer layer = layers.get(index);
        if (value == null || value.getContents() == null) {
            // a null value puts the property back to its default
            layer.properties.remove(property);
        } else {
            // Any property name and value are stored in this stub; the SDK returns an error for a
            // property the layer type does not have or a value it cannot convert.
            layer.properties.put(property, value);
        }
        return none();
    }

    public synchronized Expected<String, Value> getStyleLayerProperties(String layerId) {
        int index = layerIndex(layerId);
        if (index < 0) {
            return ExpectedFactory.createError("Layer " + layerId + " does not exist");
        }
        Layer layer = layers.get(index);
        HashMap<String, Value> map = new HashMap<>();
        HashMap<String, Value> layout = new HashMap<>();
        HashMap<String, Value> paint = new HashMap<>();
        map.put("id", new Value(layer.id));
        map.put("type", new Value(layer.type));
        for (Map.Entry<String, Value> entry : layer.properties.entrySet()) {
            String group = layer.groups.get(entry.getKey());
            if ("layout".equals(group)) {
                layout.put(entry.getKey(), entry.getValue());
            } else if ("paint".equals(group)) {
                paint.put(entry.getKey(), entry.getValue());
            } else {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        if (!layout.isEmpty()) {
            map.put("layout", new Value(layout));
        }
        if (!paint.isEmpty()) {
            map.put("paint", new Value(paint));
        }
        return ExpectedFactory.createValue(new Value(map));
    }

    public synchronized Expected<String, None> setStyleLayerProperties(String layerId, Value properties) {
        int index = layerIndex(layerId);
        Map<String, Value> map = asObject(properties);
        if (index < 0) {
            return error("Layer " + layerId + " does not exist");
        }
        if (map == null) {
            return error("Layer " + layerId + ": properties must be an object");
        }
        putLayerProperties(layers.get(index), map);
        return none();
    }

    /**
     * The shown layers among the given ids (all layers when null), top first, each with its source's
     * current features: {layer id, layer type, source id, List<Feature>}.
     */
    synchronized List<Object[]> renderedLayers(List<String> layerIds, double zoom) {
        List<Object[]> shown = new ArrayList<>();
        for (int i = layers.size() - 1; i >= 0; i--) {
            Layer layer = layers.get(i);
            if (layerIds != null && !layerIds.contains(layer.id)) {
                continue;
            }
            if ("none".equals(asString(layer.properties.get("visibility")))) {
                continue;
            }
            Value minZoom = layer.properties.get("minzoom");
            Value maxZoom = layer.properties.get("maxzoom");
            if (minZoom != null && minZoom.getContents() instanceof Number && zoom < ((Number) minZoom.getContents()).doubleValue()) {
                continue;
            }
            if (maxZoom != null && maxZoom.getContents() instanceof Number && zoom >= ((Number) maxZoom.getContents()).doubleValue()) {
                continue;
            }
            Source source = sources.get(asString(layer.properties.get("source")));
            if (source != null) {
                shown.add(new Object[]{layer.id, layer.type, source.id, source.renderedFeatures()});
            }
        }
        return shown;
    }

    // ---- images

    public synchronized Expected<String, None> addImage(String imageId, Bitmap bitmap) {
        images.put(imageId, bitmap);
        return none();
    }

    public synchronized boolean hasStyleImage(String imageId) {
        return images.containsKey(imageId);
    }

    public synchronized Expected<String, None> removeStyleImage(String imageId) {
        return images.remove(imageId) == null ? error("Image " + imageId + " does not exist") : none();
    }

    // ---- terrain

    public synchronized Expected<String, None> setStyleTerrain(Value properties) {
        if (properties == null || properties.getContents() == null) {
            terrain = null;
            return none();
        }
        Map<String, Value> map = asObject(properties);
        if (map == null) {
            return error("The terrain must be an object or null");
        }
        String source = asString(map.get("source"));
        if (source == null || !sources.containsKey(source)) {
            return error("The terrain source " + source + " does not exist");
        }
        terrain = new HashMap<>(map);
        return none();
    }

    public synchronized StylePropertyValue getStyleTerrainProperty(String property) {
        return StylePropertyValue.of(terrain == null ? null : terrain.get(property));
    }

    public synchronized Expected<String, None> setStyleTerrainProperty(String property, Value value) {
        if (terrain == null) {
            return error("The style has no terrain");
        }
        // Any property and value are stored here, unlike the SDK, which rejects a property that
        // terrain does not have.
        terrain.put(property, value);
        return none();
    }
}
