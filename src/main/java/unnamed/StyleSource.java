package unnamed;

import com.mapbox.bindgen.Expected;
import com.mapbox.bindgen.None;
import com.mapbox.bindgen.Value;
import com.mapbox.maps.MapboxLogger;
import com.mapbox.maps.MapboxStyleException;
import com.mapbox.maps.MapboxStyleManager;

import java.util.HashMap;
import java.util.Map;

/**
 * A style source. Its properties are kept until it is added to a style; the volatile ones are set
 * on the style after the source is added. From then on each property set is written to the style.
 */
public class StyleSource {
    /** The source types of the (sourceId, kind) constructor, by kind. */
    static final String[] TYPES = {"image", null, "raster-dem", null, "vector"};

    public final String sourceId;
    private final String type;
    private final HashMap<String, StyleProperty> properties = new HashMap<>();
    private final HashMap<String, StyleProperty> volatileProperties = new HashMap<>();
    MapboxStyleManager delegate;

    public StyleSource(String sourceId, int kind) {
        this(sourceId, kind >= 0 && kind < TYPES.length ? TYPES[kind] : null);
        if (type == null) {
            throw new IllegalArgumentException("No source type for kind " + kind);
        }
    }

    StyleSource(String sourceId, String type) {
        this.sourceId = sourceId;
        this.type = type;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getType() {
        return type;
    }

    public HashMap<String, StyleProperty> getProperties() {
        return properties;
    }

    public HashMap<String, StyleProperty> sourceProperties() {
        return properties;
    }

    public HashMap<String, StyleProperty> getVolatileProperties() {
        return volatileProperties;
    }

    public HashMap<String, StyleProperty> volatileProperties() {
        return volatileProperties;
    }

    /** The source as the style JSON writes it: its type and properties. */
    public Value toValue() {
        HashMap<String, Value> source = new HashMap<>();
        source.put("type", new Value(getType()));
        for (Map.Entry<String, StyleProperty> entry : properties.entrySet()) {
            source.put(entry.getKey(), entry.getValue().nativeValue);
        }
        return new Value(source);
    }

    /** Adds the source to the style, sets its volatile properties there and binds it to the style. */
    public void addTo(MapboxStyleManager style) {
        Expected<String, None> result = style.addStyleSource(sourceId, toValue());
        if (result.isError()) {
            throw new MapboxStyleException("Add source failed: " + result.getError());
        }
        delegate = style;
        for (StyleProperty property : volatileProperties.values()) {
            write(property);
        }
    }

    public void bindTo(MapboxStyleManager style) {
        addTo(style);
    }

    public void addToStyle(MapboxStyleManager style) {
        addTo(style);
    }

    protected void setProperty(StyleProperty property) {
        properties.put(property.name, property);
        write(property);
    }

    private void write(StyleProperty property) {
        if (delegate != null) {
            Expected<String, None> result = delegate.setStyleSourceProperty(sourceId, property.name, property.nativeValue);
            if (result.isError()) {
                MapboxLogger.logE("Mbgl-Source", "Set source property \"" + property.name + "\" failed: " + result.getError());
            }
        }
    }

    /** Binds the source to a style that already holds it. */
    void bindExisting(MapboxStyleManager style) {
        delegate = style;
    }
}
