/*
 * Named style property whose value is converted to a native Value once, in the constructor. A bad
 * value therefore fails at creation, with the property name in the message.
 */
package unnamed;

import com.mapbox.bindgen.Value;

import java.util.Arrays;

public class StyleProperty {
    public final String name;
    public final Object value;
    public final Value nativeValue;

    public StyleProperty(String name, Object value) {
        this.name = name;
        this.value = value;
        Value nativeValue;
        try {
            nativeValue = ValueConverter.toValue(value);
        } catch (IllegalArgumentException e) {
            // The new exception's cause is the converter exception's own cause, not the converter
            // exception itself.
            throw new IllegalArgumentException("Incorrect property value for " + this.name + ": " + e.getMessage(), e.getCause());
        }
        this.nativeValue = nativeValue;
    }

    @Override
    public final String toString() {
        return String.format("%s: %s", Arrays.copyOf(new Object[]{this.name, this.value}, 2));
    }
}
