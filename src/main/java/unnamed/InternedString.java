/*
 * Serializable named key. Each construction stores the new instance in the static instances map
 * under its name, which replaces any earlier instance with the same name.
 */
package unnamed;

import java.io.Serializable;
import java.util.HashMap;

public final class InternedString implements Serializable {
    public static final HashMap instances = new HashMap();
    public final String name;

    public InternedString(String name) {
        this.name = name;
        instances.put(name, this);
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
