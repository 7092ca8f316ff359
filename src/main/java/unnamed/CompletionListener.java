/*
 * Throws the exceptions that Kotlin's require and check raise. fail, failArgument, l and
 * throwIllegalArgument throw IllegalArgumentException; throwIllegalArgument appends detail to
 * message with no separator. failState and illegalState throw IllegalStateException. None of them
 * returns normally.
 */
package unnamed;

/**
 * Kotlin's require/check failures under the names their callers use.
 */
public final class CompletionListener {
    private CompletionListener() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void l(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgument(String message, String detail) {
        throw new IllegalArgumentException(message + detail);
    }

    public static void failState(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }
}
