package unnamed;

import java.util.Arrays;

/**
 * Builds an ["interpolate", ...] expression whose stops and outputs are added as literals.
 */
public final class InterpolateExpressionBuilder extends InterpolationBuilder {
    public InterpolateExpressionBuilder(String operator) {
        super(operator);
    }

    public void doubleLiteral(double value) {
        arguments.add(new Expression(value));
    }

    public void longLiteral(int value) {
        arguments.add(new Expression((long) value));
    }

    /** An ["rgb", red, green, 0] output colour. */
    public void rgbOutput(double red, double green) {
        arguments.add(new StyleExpression("rgb", Arrays.asList(new Expression(red), new Expression(green), new Expression(0.0))));
    }
}
