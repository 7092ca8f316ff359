package unnamed;

/**
 * A literal style expression.
 */
public final class LiteralExpression extends Expression {
    public LiteralExpression(String value) {
        super(value);
    }
}
