package unnamed;

import java.util.HashMap;

/**
 * A vector source being built: a holds its properties.
 */
public class yc2 {
    public final String sourceId;
    public final HashMap<String, StyleProperty> a = new HashMap<>();

    public yc2(String sourceId) {
        this.sourceId = sourceId;
    }
}
