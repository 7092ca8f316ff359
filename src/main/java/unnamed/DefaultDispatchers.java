/*
 * Gives Java code static access to the default coroutine dispatcher through five fields, each set
 * from Dispatchers.getDefault() when the class loads, and forwards scope creation and
 * suppressed-exception recording to the Kotlin runtime.
 */
package unnamed;

import kotlin.ExceptionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

/**
 * kotlinx.coroutines' default dispatcher under the names its callers use, with the two calls they make through it.
 */
public final class DefaultDispatchers {
    public static final CoroutineDispatcher INSTANCE = Dispatchers.getDefault();

    public static final CoroutineDispatcher DEFAULT = Dispatchers.getDefault();

    public static final CoroutineDispatcher a = Dispatchers.getDefault();

    public static final CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();

    public static final CoroutineDispatcher defaultScope = Dispatchers.getDefault();

    private DefaultDispatchers() {
    }

    /**
     * Builds a new CoroutineScope from the given context rather than switching context; kotlinx
     * adds a Job when the context has none.
     */
    public static CoroutineScope withContext(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    public static void addSuppressed(Throwable error, Throwable suppressed) {
        ExceptionsKt.addSuppressed(error, suppressed);
    }
}
