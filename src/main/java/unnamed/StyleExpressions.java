/*
 * Each method hands its arguments unchanged to the same-named ExpressionDsl method and returns its
 * result, so the two sets of calls are interchangeable.
 */
package unnamed;

/**
 * Style expressions by operator; see ExpressionDsl.
 */
public final class StyleExpressions {
    private StyleExpressions() {
    }

    public static Expression get(String key) {
        return ExpressionDsl.get(key);
    }

    public static Expression eq(Expression first, Expression second) {
        return ExpressionDsl.eq(first, second);
    }

    public static Expression switchCase(Expression condition, Expression then, Expression otherwise) {
        return ExpressionDsl.switchCase(condition, then, otherwise);
    }
}
