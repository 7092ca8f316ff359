/*
 * Holds two hash maps that start empty; the constructor argument is ignored.
 */
package unnamed;

import java.util.HashMap;

public final class KeyedRegistry {
    public final HashMap byKey = new HashMap();
    public final HashMap byId = new HashMap();

    public KeyedRegistry(String profilerRevision) {
    }
}
