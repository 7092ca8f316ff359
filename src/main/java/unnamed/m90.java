package unnamed;

/**
 * Builds an operator expression: a adds an argument, b builds.
 */
public final class m90 extends ExpressionBuilder {
    public m90(String operator) {
        super(operator);
    }

    public void a(Expression argument) {
        addArgument(argument);
    }

    public Expression b() {
        return build();
    }
}
