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

    // MainDispatcherLoader.dispatcher, the field behind Dispatchers.Main: the login screen's
    // coroutines run on the main thread and move to IO themselves for the network call.
    public static final CoroutineDispatcher dispatcher = Dispatchers.getMain();

    private IoDispatchers() {
    }
}
