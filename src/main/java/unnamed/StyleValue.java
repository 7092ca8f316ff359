/*
 * Wraps a single string, boolean or Double in an Expression through the matching superclass
 * constructor.
 */
package unnamed;

/**
 * A literal style expression.
 */
public final class StyleValue extends Expression {
    public StyleValue(String value) {
        super(value);
    }

    public StyleValue(boolean value) {
        super(value);
    }

    public StyleValue(Double value) {
        super(value);
    }
}
