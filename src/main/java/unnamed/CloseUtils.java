package unnamed;

import java.io.Closeable;

import kotlin.io.CloseableKt;

/**
 * kotlin.io closeFinally (closes, keeping the first failure) under the names their callers use.
 */
public final class CloseUtils {
    private CloseUtils() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static void closeSuppressed(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
