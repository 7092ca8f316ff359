package unnamed;

import com.mapbox.maps.Style;

import java.util.List;

/**
 * Style helpers: the style last set up on the map, and expressions that read feature properties
 * or hold a literal list.
 */
public final class CameraAnimator {
    /** The style whose layers were last set up, once the map screen has finished loading it. */
    public static Style currentStyle;

    private CameraAnimator() {
    }

    /** ["get", key]: the feature's property. */
    public static Expression getProperty(String key) {
        return ExpressionDsl.get(key);
    }

    /** ["get", key]: the text of the feature's property. */
    public static Expression literal(String key) {
        return ExpressionDsl.get(key);
    }

    /** ["literal", [...]]: the list as a value. */
    public static Expression literalList(List<?> values) {
        return ExpressionDsl.literal(values);
    }
}
