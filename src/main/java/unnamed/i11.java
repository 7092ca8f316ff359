package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * kotlinx.coroutines' IO dispatcher under the name its callers use.
 */
public final class i11 {
    public static final CoroutineDispatcher a = Dispatchers.getIO();

    private i11() {
    }
}
