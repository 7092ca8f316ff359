/*
 * Converts between the app's Java values and Mapbox bindgen Value trees, in both directions.
 * toValue walks its input recursively, tries the types in a fixed order, and throws for anything
 * it does not match. unwrap turns a Value back into plain lists, maps and scalars. fromValue
 * builds on unwrap to give a caller a value of one requested class, converting numbers between
 * widths, or null.
 */
package unnamed;

import com.mapbox.bindgen.Value;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns the values the app gives style properties (strings, numbers, booleans, lists, maps,
 * expressions and string constants) into the style's JSON values, and style values back.
 */
public final class ValueConverter {
    private ValueConverter() {
    }

    /**
     * Values already in style form (Value, Expression, LayerPropertyValue) are checked before the
     * plain Java types, so they pass through without being rebuilt.
     */
    public static Value toValue(Object value) {
        if (value == null) {
            return Value.nullValue();
        }
        if (value instanceof Value) {
            return (Value) value;
        }
        if (value instanceof Expression) {
            return ((Expression) value).toValue();
        }
        if (value instanceof LayerPropertyValue) {
            return new Value(((LayerPropertyValue) value).getValue());
        }
        if (value instanceof String) {
            return new Value((String) value);
        }
        if (value instanceof Boolean) {
            return new Value((Boolean) value);
        }
        // Only Float and Double become doubles; every other Number goes through longValue, so an
        // Integer 3 is stored as the whole number 3, not 3.0.
        if (value instanceof Double || value instanceof Float) {
            return new Value(((Number) value).doubleValue());
        }
        if (value instanceof Number) {
            return new Value(((Number) value).longValue());
        }
        if (value instanceof List) {
            ArrayList<Value> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(toValue(item));
            }
            return new Value(list);
        }
        if (value instanceof double[]) {
            ArrayList<Value> list = new ArrayList<>();
            for (double item : (double[]) value) {
                list.add(new Value(item));
            }
            return new Value(list);
        }
        // Keys go through String.valueOf, so an Integer key 1 becomes "1"; each value converts
        // recursively.
        if (value instanceof Map) {
            HashMap<String, Value> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), toValue(entry.getValue()));
            }
            return new Value(map);
        }
        // Any type not matched above ends here, such as an int[] or a Character; null never does,
        // because it returns nullValue first.
        throw new IllegalArgumentException("Unsupported type: " + value.getClass().getName());
    }

    /** The plain Java object of a style value: String, Boolean, Long, Double, List or Map, or null. */
    public static Object unwrap(Value value) {
        if (value == null) {
            return null;
        }
        // List items and map values are themselves Value objects, hence the casts; anything else
        // is returned just as getContents gives it.
        Object contents = value.getContents();
        if (contents instanceof List) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object item : (List<?>) contents) {
                list.add(unwrap((Value) item));
            }
            return list;
        }
        if (contents instanceof Map) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) contents).entrySet()) {
                map.put(String.valueOf(entry.getKey()), unwrap((Value) entry.getValue()));
            }
            return map;
        }
        return contents;
    }

    /** A style value as the type asked for; null when it is absent or of another type. */
    @SuppressWarnings("unchecked")
    public static <T> T fromValue(Value value, Class<T> type) {
        if (value == null || value.getContents() == null) {
            return null;
        }
        // True when type is StyleExpression or any supertype of it, so asking for Object also gets
        // an Expression instead of the unwrapped contents.
        if (type.isAssignableFrom(StyleExpression.class)) {
            return (T) Expression.fromValue(value);
        }
        Object plain = unwrap(value);
        // Numbers convert across width: a stored Long 5 asked for as Double gives 5.0, and a
        // stored Double 2.9 asked for as Long gives 2.
        if ((type == Double.class || type == double.class) && plain instanceof Number) {
            return (T) Double.valueOf(((Number) plain).doubleValue());
        }
        if ((type == Long.class || type == long.class) && plain instanceof Number) {
            return (T) Long.valueOf(((Number) plain).longValue());
        }
        // Any other mismatch, such as a String asked for as Boolean, gives null instead of
        // throwing.
        return type.isInstance(plain) ? type.cast(plain) : null;
    }
}
