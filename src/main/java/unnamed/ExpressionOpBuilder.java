package unnamed;

/**
 * Builds an operator expression, such as ["get", "icon"].
 */
public final class ExpressionOpBuilder extends ExpressionBuilder {
    public ExpressionOpBuilder(String operator) {
        super(operator);
    }

    public void addArg(Expression argument) {
        addArgument(argument);
    }
}
