/*
 * Static helpers that compare, throw or print, each a single call to the Kotlin runtime or the
 * JDK. Every throwing method ends by throwing, so a caller can put it where a branch must not go
 * on. The three print methods write the message to standard output and let the caller continue.
 */
package unnamed;

import java.util.NoSuchElementException;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin runtime checks and throws under the names their callers use, and the app's message log.
 */
public final class ErrorUtils {
    private ErrorUtils() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /**
     * Intrinsics throws Kotlin's UninitializedPropertyAccessException for the named property.
     */
    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    /**
     * This method, throwNoWhenBranchMatched and noWhenBranchMatched all throw the same exception.
     */
    public static void throwNoBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }

    public static void throwNoWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }

    public static void noWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }

    /**
     * The message and detail are joined with no separator: fail("bad id: ", 7) throws "bad id: 7",
     * and a null detail becomes "null".
     */
    public static void fail(String message, Object detail) {
        throw new IllegalArgumentException(message + detail);
    }

    /** Prints the message (Kotlin's println); the caller goes on. */
    public static void logError(String message) {
        System.out.println(message);
    }

    public static void logWarning(String message) {
        System.out.println(message);
    }

    public static void reportInvalidArgument(String message) {
        System.out.println(message);
    }
}
