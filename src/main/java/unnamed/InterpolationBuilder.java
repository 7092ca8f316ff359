package unnamed;

import java.util.Collections;

/**
 * Builds an ["interpolate", ["linear"], input, stop, output, ...] expression.
 */
public class InterpolationBuilder extends ExpressionBuilder {
    public InterpolationBuilder(String operator) {
        super(operator);
    }

    public void linear() {
        arguments.add(new StyleExpression("linear", Collections.<Expression>emptyList()));
    }

    /** The camera zoom as the input. */
    public void zoom() {
        arguments.add(new StyleExpression("zoom", Collections.<Expression>emptyList()));
    }

    public void addValue(Double value) {
        arguments.add(new Expression(value));
    }
}
