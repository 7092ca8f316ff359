/*
 * Each member forwards to a Kotlin runtime intrinsic or to ExpressionDsl without adding logic, so
 * several names share one behaviour.
 */
package unnamed;

/**
 * kotlin.jvm.internal.Intrinsics under the names its callers use: each member hands on to it.
 */
public final class Intrinsics {
    private Intrinsics() {
    }

    /**
     * Null-safe equality: true when both are null, otherwise first.equals(second).
     */
    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    /**
     * Same as areEqual.
     */
    public static boolean h(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    public static boolean isEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    /**
     * Returns -1, 0 or 1; o(3, 5) gives -1.
     */
    public static int o(int first, int second) {
        return kotlin.jvm.internal.Intrinsics.compare(first, second);
    }

    /**
     * Same as throwUninitializedPropertyAccessException, which always throws.
     */
    public static void Y(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitialized(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitializedProperty(String propertyName) {
        // Unlike its neighbours, this calls throwUninitializedProperty rather than
        // throwUninitializedPropertyAccessException.
        kotlin.jvm.internal.Intrinsics.throwUninitializedProperty(propertyName);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /** ["get", key]; see ExpressionDsl. */
    public static Expression get(String key) {
        return ExpressionDsl.get(key);
    }

    /**
     * eq and switchCase build expressions through ExpressionDsl like get.
     */
    public static Expression eq(Expression first, Expression second) {
        return ExpressionDsl.eq(first, second);
    }

    public static Expression switchCase(Expression condition, Expression then, Expression otherwise) {
        return ExpressionDsl.switchCase(condition, then, otherwise);
    }
}
