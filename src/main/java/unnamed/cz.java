package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * kotlinx.coroutines' IO dispatcher under the name its callers use.
 */
public final class cz {
    public static final CoroutineDispatcher c = Dispatchers.getIO();

    private cz() {
    }
}
