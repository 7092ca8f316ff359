package unnamed;

/**
 * A string-valued layer property constant, such as a line join or a visibility.
 */
public interface LineJoin extends LayerPropertyValue {
}
