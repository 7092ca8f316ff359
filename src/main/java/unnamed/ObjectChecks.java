package unnamed;

import java.util.Objects;

/**
 * Kotlin's null-safe equality check (Intrinsics.areEqual) under the name its caller uses.
 */
public final class ObjectChecks {
    private ObjectChecks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
