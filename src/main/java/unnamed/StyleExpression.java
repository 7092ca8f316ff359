package unnamed;

import java.util.List;

/**
 * The expression that expression builders produce and that style values are read back as.
 */
public class StyleExpression extends Expression {
    public StyleExpression(String value) {
        super(value);
    }

    public StyleExpression(boolean value) {
        super(value);
    }

    public StyleExpression(Double value) {
        super(value);
    }

    public StyleExpression(long value) {
        super(value);
    }

    StyleExpression(String operator, List<? extends Expression> arguments) {
        super(operator, arguments);
    }

    StyleExpression(Object contents) {
        super(contents, true);
    }
}
