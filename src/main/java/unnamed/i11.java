package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * kotlinx.coroutines' main dispatcher under the name its callers use: the documents tab's
 * coroutine sets its views first and moves to IO itself for the fetch.
 */
public final class i11 {
    public static final CoroutineDispatcher a = Dispatchers.getMain();

    private i11() {
    }
}
