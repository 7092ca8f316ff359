package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * kotlinx.coroutines' CoroutineScope(context) and kotlin.Result's failure helpers under the short
 * names their callers use.
 */
public final class py {
    private py() {
    }

    public static CoroutineScope a(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    public static void S(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static Object n(Throwable error) {
        return ResultKt.createFailure(error);
    }
}
