package unnamed;

/**
 * Kotlin's check/require failures under the names their callers use.
 */
public final class AssertionHelper {
    private AssertionHelper() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void i(String message, Object detail) {
        throw new IllegalArgumentException(message + detail);
    }
}
