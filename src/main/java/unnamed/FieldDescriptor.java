/*
 * Value object pairing a field name with a property map. equals and hashCode both use the name and
 * the map, so two descriptors match only when both are equal.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

/**
 * Name of a field together with its properties.
 */
public final class FieldDescriptor {
    public final String name;
    public final Map properties;


    public FieldDescriptor(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    /**
     * Builds a descriptor with no properties. The empty map equals any other empty map, so it
     * matches a descriptor built with an empty map of its own.
     */
    public static FieldDescriptor of(String paramName) {
        return new FieldDescriptor(paramName, Collections.emptyMap());
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else {
            if (o instanceof FieldDescriptor) {
                FieldDescriptor that = (FieldDescriptor)o;
                return this.name.equals(that.name) && this.properties.equals(that.properties);
            } else {
                return false;
            }
        }
    }

    public final int hashCode() {
        return 31 * this.name.hashCode() + this.properties.hashCode();
    }

    /**
     * Prints only the map's values, not its keys.
     */
    public final String toString() {
        return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + "}";
    }
}
