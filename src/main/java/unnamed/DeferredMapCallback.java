package unnamed;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/**
 * A value built on first use by the factory given to the constructor, then kept. Safe to read from
 * several threads: the factory runs once.
 */
public final class DeferredMapCallback implements Lazy {
    private Function0 factory;
    private volatile Object value;
    private volatile boolean initialized;

    public DeferredMapCallback(Function0 factory) {
        this.factory = factory;
    }

    @Override
    public Object getValue() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    value = factory.invoke();
                    initialized = true;
                    factory = null;
                }
            }
        }
        return value;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }
}
