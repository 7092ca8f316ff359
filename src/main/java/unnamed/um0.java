package unnamed;

/**
 * A style layer whose properties can be set: i sets one.
 */
public interface um0 {
    void i(StyleProperty property);
}
