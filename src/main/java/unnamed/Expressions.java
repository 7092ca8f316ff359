/*
 * Both methods hand off to ExpressionDsl: get gives ["get", key], and literal gives ["literal",
 * [...]].
 */
package unnamed;

import java.util.List;

/**
 * Style expressions by operator; see ExpressionDsl.
 */
public final class Expressions {
    private Expressions() {
    }

    public static Expression get(String key) {
        return ExpressionDsl.get(key);
    }

    public static Expression literal(List<?> values) {
        return ExpressionDsl.literal(values);
    }
}
