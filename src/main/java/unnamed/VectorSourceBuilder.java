package unnamed;

import java.util.HashMap;

/**
 * Builds a "vector" source: its properties, and those set once it is in a style.
 */
public final class VectorSourceBuilder {
    public final String sourceId;
    private final HashMap<String, StyleProperty> properties = new HashMap<>();
    private final HashMap<String, StyleProperty> volatileProperties = new HashMap<>();

    public VectorSourceBuilder(String sourceId) {
        this.sourceId = sourceId;
    }

    public HashMap<String, StyleProperty> getProperties() {
        return properties;
    }

    public HashMap<String, StyleProperty> getVolatileProperties() {
        return volatileProperties;
    }
}
