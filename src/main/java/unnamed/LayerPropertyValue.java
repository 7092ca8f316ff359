package unnamed;

/**
 * A layer property value that the style JSON writes as a string, such as "visible" or "line".
 */
public interface LayerPropertyValue {
    String getValue();
}
