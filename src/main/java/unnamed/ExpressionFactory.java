package unnamed;

/**
 * Style expressions by operator; see ExpressionDsl.
 */
public final class ExpressionFactory {
    private ExpressionFactory() {
    }

    public static Expression get(String key) {
        return ExpressionDsl.get(key);
    }
}
