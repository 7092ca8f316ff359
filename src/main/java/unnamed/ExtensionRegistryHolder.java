/*
 * Holds an immutable map of extensions keyed by number and type, and supplies a shared empty
 * registry chosen lazily. getEmptyRegistry uses double-checked locking on a volatile field. The
 * first caller asks GeneratedRegistry's class for its own getEmptyRegistry through reflection. If
 * that class is absent or the call fails, it falls back to the local EMPTY instance. The result is
 * cached for every later call.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

/** Extension registry: looks up extensions by number and type. */
public final class ExtensionRegistryHolder {

    public final Map extensions;

    public ExtensionRegistryHolder() {
        this.extensions = Collections.emptyMap();
    }

    public static volatile ExtensionRegistryHolder emptyRegistry;
    public static final ExtensionRegistryHolder EMPTY = new ExtensionRegistryHolder();

    /** Get an empty ExtensionRegistryHolder. */
    public static ExtensionRegistryHolder getEmptyRegistry() {
        // only reads the static field
        Class lite = ProtoLoader.loadedClass;
        ExtensionRegistryHolder result = emptyRegistry;
        if (result == null) {
            synchronized (ExtensionRegistryHolder.class) {
                result = emptyRegistry;
                if (result == null) {
                    Class generated = GeneratedRegistry.registryClass;
                    result = null;
                    if (generated != null) {
                        try {
                            // Any reflection failure, including a returned object of another type,
                            // is caught and leaves result null, so the EMPTY fallback below
                            // applies.
                            result = (ExtensionRegistryHolder) generated.getDeclaredMethod("getEmptyRegistry", null).invoke(null, null);
                        } catch (Exception alwaysIgnore) {
                        }
                    }

                    if (result == null) {
                        result = EMPTY;
                    }

                    emptyRegistry = result;
                }
            }
        }
        return result;
    }

    /** Looks up the extension stored for the given number and type, or null. */
    public final ExtensionInfo findExtension(int number, ExtensionType type) {
        // The key combines number and type, so both must match for the map lookup to find an
        // entry.
        final ExtensionKey key = new ExtensionKey(number, type);
        return (ExtensionInfo) extensions.get(key);
    }
}
