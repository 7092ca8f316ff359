package unnamed;

import java.util.NoSuchElementException;

/**
 * Kotlin's error() and the throw of an exhausted iterator, under the names their callers use.
 */
public final class Failures {
    private Failures() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }
}
