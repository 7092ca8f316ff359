package unnamed;

/**
 * Builds an operator expression, such as ["get", "lineSort"].
 */
public final class OperatorBuilder extends ExpressionBuilder {
    public OperatorBuilder(String operator) {
        super(operator);
    }
}
