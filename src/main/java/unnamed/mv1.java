package unnamed;

import com.mapbox.bindgen.Value;

/**
 * v0 turns a property value into the style's JSON value; see ValueConverter.
 */
public final class mv1 {
    private mv1() {
    }

    public static Value v0(Object value) {
        return ValueConverter.toValue(value);
    }
}
