package unnamed;

/**
 * Builds an operator expression, such as ["get", "icon"].
 */
public class StyleExpressionBuilder extends ExpressionBuilder {
    public StyleExpressionBuilder(String operator) {
        super(operator);
    }

    @Override
    public StyleExpression build() {
        return new StyleExpression(operator, arguments);
    }
}
