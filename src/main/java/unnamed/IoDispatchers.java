package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * kotlinx.coroutines' IO dispatcher under the names its callers use.
 */
public final class IoDispatchers {
    public static final CoroutineDispatcher INSTANCE = Dispatchers.getIO();

    public static final CoroutineDispatcher DISPATCHER = Dispatchers.getIO();

    public static final CoroutineDispatcher a = Dispatchers.getIO();

    public static final CoroutineDispatcher dispatcher = Dispatchers.getIO();

    private IoDispatchers() {
    }
}
