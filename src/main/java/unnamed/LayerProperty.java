package unnamed;

/**
 * A layer property: its style name and its value.
 */
public final class LayerProperty extends StyleProperty {
    public LayerProperty(String name, Object value) {
        super(name, value);
    }
}
