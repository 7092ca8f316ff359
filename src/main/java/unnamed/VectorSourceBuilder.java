package unnamed;

import java.util.HashMap;

/**
 * Builds a "vector" source: its properties, and those set once it is in a style.
 */
public final class VectorSourceBuilder extends yc2 {
    private final HashMap<String, StyleProperty> volatileProperties = new HashMap<>();

    public VectorSourceBuilder(String sourceId) {
        super(sourceId);
    }

    public HashMap<String, StyleProperty> getProperties() {
        return a;
    }

    public HashMap<String, StyleProperty> getVolatileProperties() {
        return volatileProperties;
    }
}
