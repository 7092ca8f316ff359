package unnamed;

/**
 * A layer or source property: its style name and its value.
 */
public final class vk1 extends StyleProperty {
    public vk1(String name, Object value) {
        super(name, value);
    }
}
