package unnamed;

/**
 * A layer or source property: its style name and its value, held as the style's JSON value.
 */
public final class PropertyEntry extends StyleProperty {
    public PropertyEntry(String name, Object value) {
        super(name, ValueConverter.toValue(value));
    }
}
