package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * kotlinx.coroutines' default dispatcher under the name its callers use.
 */
public final class DispatcherProvider {
    public static final CoroutineDispatcher DEFAULT = Dispatchers.getDefault();

    private DispatcherProvider() {
    }
}
