package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Builds an operator expression: the operator, then the arguments in the order they are added.
 */
public class ExpressionBuilder {
    public final String operator;
    public final ArrayList<Expression> arguments = new ArrayList<>();

    public ExpressionBuilder(String operator) {
        this.operator = operator;
    }

    public ExpressionBuilder addArgument(Expression argument) {
        arguments.add(argument);
        return this;
    }

    public Expression build() {
        return new StyleExpression(operator, arguments);
    }

    /** The camera zoom as the input of a "step" or "interpolate" expression. */
    public void addInput() {
        arguments.add(new StyleExpression("zoom", Collections.<Expression>emptyList()));
    }

    /** A list output, as ["literal", [...]]. */
    public void addStops(List<?> values) {
        arguments.add(ExpressionDsl.literal(values));
    }

    public void addDefault(double value) {
        arguments.add(new Expression(value));
    }

    /** Lets the block add a stop's arguments. */
    public void addStop(Function1 block) {
        block.invoke(this);
    }
}
