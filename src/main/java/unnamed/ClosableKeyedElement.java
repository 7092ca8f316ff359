/*
 * Abstract closable element type that publishes a static key, built from the parent's key and a
 * dispatcher.
 */
package unnamed;

import java.io.Closeable;

public abstract class ClosableKeyedElement extends ThreadLocalMarker implements Closeable, AutoCloseable
{
    public static final ClosableKey Key = new ClosableKey(ThreadLocalMarker.Key, new DaoDispatcher(2));
}
