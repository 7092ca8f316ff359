package unnamed;

import com.mapbox.bindgen.Expected;
import com.mapbox.bindgen.None;
import com.mapbox.bindgen.Value;
import com.mapbox.maps.LayerPosition;
import com.mapbox.maps.MapboxLogger;
import com.mapbox.maps.MapboxStyleException;
import com.mapbox.maps.MapboxStyleManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * A style layer. Its properties are kept until it is added to a style; from then on each property
 * set is written to the style, and properties are read back from it.
 */
public class MapLayer2 {
    /** The layer types of the (layerId, kind, sourceId) constructor, by kind. */
    static final String[] TYPES = {null, "circle", null, null, null, null, "raster"};

    /** Properties outside layout and paint. */
    private static final Set<String> ROOT = new HashSet<>(Arrays.asList("source", "source-layer", "minzoom", "maxzoom", "filter", "slot"));

    public String layerId;
    public String sourceId;
    private final String type;
    private final LinkedHashMap<String, StyleProperty> properties = new LinkedHashMap<>();
    private MapboxStyleManager delegate;

    public MapLayer2() {
        this.type = null;
    }

    public MapLayer2(String layerId, int kind, String sourceId) {
        this.layerId = layerId;
        this.type = kind >= 0 && kind < TYPES.length ? TYPES[kind] : null;
        this.sourceId = sourceId;
        if (type == null) {
            throw new IllegalArgumentException("No layer type for kind " + kind);
        }
    }

    /** A layer of the given style type, as read back from a style. */
    MapLayer2(String layerId, String type, String sourceId) {
        this.layerId = layerId;
        this.type = type;
        this.sourceId = sourceId;
    }

    public String getId() {
        return layerId;
    }

    public String getLayerId() {
        return getId();
    }

    public String layerId() {
        return getLayerId();
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getType() {
        return getLayerType();
    }

    public String getLayerType() {
        return type;
    }

    // ---- properties

    public void setProperty(StyleProperty property) {
        properties.put(property.name, property);
        if (delegate != null) {
            Expected<String, None> result = delegate.setStyleLayerProperty(getLayerId(), property.name, property.nativeValue);
            if (result.isError()) {
                MapboxLogger.logE("Mbgl-Layer", "Set layer property \"" + property.name + "\" failed: " + result.getError());
            }
        }
    }

    public void addProperty(PropertyEntry property) {
        setProperty(property);
    }

    /** The property's value: from the style once the layer is in one, else as set here; null when unset or of another type. */
    public static <T> T getProperty(MapLayer2 layer, String name, Class<T> type) {
        Value value;
        if (layer.delegate != null) {
            value = layer.delegate.getStyleLayerProperty(layer.getLayerId(), name).getValue();
        } else {
            StyleProperty property = layer.properties.get(name);
            value = property == null ? null : property.nativeValue;
        }
        return ValueConverter.fromValue(value, type);
    }

    public static <T> T getPropertyValue(MapLayer2 layer, String name, Class<T> type) {
        return getProperty(layer, name, type);
    }

    // ---- visibility and zoom range

    public Visibility getVisibility() {
        String value = getProperty(this, "visibility", String.class);
        if (value == null) {
            return null;
        }
        String name = value.toUpperCase(Locale.US).replace('-', '_');
        if (name.equals("VISIBLE")) {
            return Visibility.VISIBLE;
        }
        if (name.equals("NONE")) {
            return Visibility.NONE;
        }
        return null;
    }

    public Visibility visibility() {
        return getVisibility();
    }

    public MapLayer2 setVisibility(Visibility visibility) {
        setProperty(new StyleProperty("visibility", visibility));
        return this;
    }

    public MapLayer2 setMinZoom(double minZoom) {
        setProperty(new StyleProperty("minzoom", minZoom));
        return this;
    }

    public MapLayer2 setMaxZoom(double maxZoom) {
        setProperty(new StyleProperty("maxzoom", maxZoom));
        return this;
    }

    public MapLayer2 setMaxZoomValue(double maxZoom) {
        return setMaxZoom(maxZoom);
    }

    // ---- adding to a style

    /** The layer as the style JSON writes it: id, type, source, the root properties, then layout and paint. */
    public Value toValue() {
        HashMap<String, Value> layer = new HashMap<>();
        HashMap<String, Value> layout = new HashMap<>();
        HashMap<String, Value> paint = new HashMap<>();
        layer.put("id", new Value(getLayerId()));
        layer.put("type", new Value(getType()));
        if (getSourceId() != null) {
            layer.put("source", new Value(getSourceId()));
        }
        for (Map.Entry<String, StyleProperty> entry : properties.entrySet()) {
            String name = entry.getKey();
            Value value = entry.getValue().nativeValue;
            if (ROOT.contains(name)) {
                layer.put(name, value);
            } else if (isLayout(name)) {
                layout.put(name, value);
            } else {
                paint.put(name, value);
            }
        }
        if (!layout.isEmpty()) {
            layer.put("layout", new Value(layout));
        }
        if (!paint.isEmpty()) {
            layer.put("paint", new Value(paint));
        }
        return new Value(layer);
    }

    /** Whether the style spec puts the property under layout (else under paint). */
    static boolean isLayout(String name) {
        if (name.equals("visibility") || name.endsWith("-cap") || name.endsWith("-join") || name.endsWith("-sort-key")
                || name.endsWith("-miter-limit") || name.endsWith("-round-limit") || name.startsWith("symbol-")) {
            return true;
        }
        if (name.startsWith("icon-") || name.startsWith("text-")) {
            // the symbol properties that are paint: colours, halos, opacity, translation
            return !(name.endsWith("-color") || name.endsWith("-opacity") || name.contains("-halo-")
                    || name.contains("-translate") || name.equals("icon-emissive-strength") || name.equals("text-emissive-strength"));
        }
        return false;
    }

    /** Adds the layer to the style; the result tells whether the style took it. */
    public Expected addToStyle(MapboxStyleManager style, Value properties, LayerPosition position) {
        return style.addStyleLayer(properties, position);
    }

    public void addToStyle(MapboxStyleManager style, LayerPosition position) {
        bindTo(style, position);
    }

    /** Adds the layer to the style at the position (on top when null) and binds it there. */
    public void bindTo(MapboxStyleManager style, LayerPosition position) {
        Expected result = addToStyle(style, toValue(), position);
        if (result.isError()) {
            throw new MapboxStyleException("Add layer failed: " + result.getError());
        }
        delegate = style;
    }

    public void addTo(MapboxStyleManager style, LayerPosition position) {
        bindTo(style, position);
    }

    /** Binds the layer to a style that already holds it, so that its properties are read and written there. */
    void bindExisting(MapboxStyleManager style) {
        delegate = style;
    }
}
