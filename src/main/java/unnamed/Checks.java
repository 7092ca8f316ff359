/*
 * Static forwards to Kotlin's runtime checks: null-safe equality, the uninitialized-property
 * failure, and an IllegalStateException carrying the given message.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * kotlin.jvm.internal.Intrinsics and Kotlin's check failure under the names their callers use.
 */
public final class Checks {
    private Checks() {
    }

    /**
     * True when both are null, otherwise first.equals(second); a null first with a non-null second
     * gives false.
     */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitializedProperty(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }
}
