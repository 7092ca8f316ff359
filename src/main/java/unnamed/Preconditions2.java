package unnamed;

/**
 * Null checks and the credentials error report under the names their callers use.
 */
public final class Preconditions2 {
    private Preconditions2() {
    }

    public static void f(String message) {
        throw new NullPointerException(message);
    }

    public static void fail(String message) {
        throw new NullPointerException(message);
    }

    public static void reportNull(String message) {
        throw new NullPointerException(message);
    }

    /** Prints the message and the error; the caller goes on. */
    public static void report(String message, Exception error) {
        System.out.println(message);
        error.printStackTrace();
    }
}
