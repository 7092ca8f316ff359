package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Style expressions by operator: ["get", key], ["==", a, b], ["case", condition, then, else].
 */
public final class ExpressionDsl {
    private ExpressionDsl() {
    }

    public static Expression get(String key) {
        return new StyleExpression("get", Collections.singletonList(new Expression(key)));
    }

    public static Expression eq(Expression first, Expression second) {
        return new StyleExpression("==", Arrays.asList(first, second));
    }

    public static Expression switchCase(Expression condition, Expression then, Expression otherwise) {
        return new StyleExpression("case", Arrays.asList(condition, then, otherwise));
    }

    /** A list written as ["literal", [...]], so that the style does not read it as an expression. */
    public static Expression literal(List<?> values) {
        return new StyleExpression("literal", Collections.singletonList(new StyleExpression((Object) new ArrayList<Object>(values))));
    }
}
