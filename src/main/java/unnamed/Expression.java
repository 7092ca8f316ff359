package unnamed;

import com.mapbox.bindgen.Value;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A style expression as the style JSON writes it: a literal (string, number, boolean) or an
 * operator array such as ["get", "name"], whose contents are the operator followed by its
 * arguments, each an expression. The operator itself is held as a plain string, not as an expression.
 */
public class Expression {
    private final Object contents;

    public Expression(String value) {
        this.contents = value;
    }

    public Expression(boolean value) {
        this.contents = value;
    }

    public Expression(Double value) {
        this.contents = value;
    }

    public Expression(long value) {
        this.contents = value;
    }

    /** An operator expression: the operator, then its arguments. */
    protected Expression(String operator, List<? extends Expression> arguments) {
        ArrayList<Object> list = new ArrayList<>();
        list.add(operator);
        list.addAll(arguments);
        this.contents = list;
    }

    /** A list or map whose items are expressions, as read back from a style. */
    Expression(Object contents, boolean raw) {
        this.contents = contents;
    }

    /** The literal, or for an operator expression the ArrayList of operator and arguments. */
    public Object getContents() {
        return contents;
    }

    public Value toValue() {
        return ValueConverter.toValue(contents);
    }

    /** The expression a style value holds; lists and maps become expressions item by item. */
    public static Expression fromValue(Value value) {
        Object contents = value.getContents();
        if (contents instanceof List) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object item : (List<?>) contents) {
                Object plain = ((Value) item).getContents();
                list.add(list.isEmpty() && plain instanceof String ? plain : fromValue((Value) item));
            }
            return new StyleExpression(list);
        }
        if (contents instanceof Map) {
            HashMap<String, Expression> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) contents).entrySet()) {
                map.put(String.valueOf(entry.getKey()), fromValue((Value) entry.getValue()));
            }
            return new StyleExpression(map);
        }
        return new StyleExpression(contents);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Expression && Objects.equals(contents, ((Expression) other).contents);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(contents);
    }

    /** The contents as text, e.g. [<=, [get, lower_limit_msl], 11500]. */
    @Override
    public String toString() {
        return String.valueOf(contents);
    }
}
