// Stands in for the Mapbox Maps SDK: a style property read back, with its kind.
package com.mapbox.maps;

import com.mapbox.bindgen.Value;

import java.util.List;

public final class StylePropertyValue {
    private final Value value;
    private final StylePropertyValueKind kind;

    public StylePropertyValue(Value value, StylePropertyValueKind kind) {
        this.value = value;
        this.kind = kind;
    }

    /** An unset property reads as a null value of kind UNDEFINED; an array starting with an operator name is an expression. */
    static StylePropertyValue of(Value value) {
        if (value == null) {
            return new StylePropertyValue(Value.nullValue(), StylePropertyValueKind.UNDEFINED);
        }
        Object contents = value.getContents();
        boolean expression = contents instanceof List && !((List<?>) contents).isEmpty()
                && ((List<?>) contents).get(0) instanceof Value
                && ((Value) ((List<?>) contents).get(0)).getContents() instanceof String;
        return new StylePropertyValue(value, expression ? StylePropertyValueKind.EXPRESSION : StylePropertyValueKind.CONSTANT);
    }

    public Value getValue() {
        return value;
    }

    public StylePropertyValueKind getKind() {
        return kind;
    }
}
