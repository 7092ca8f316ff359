package unnamed;

import com.mapbox.maps.Style;

import java.util.List;

/**
 * Style helpers: the style last set up on the map, expressions that read feature properties or
 * hold a literal list, and the icons of features shown in lists.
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

    /**
     * Shows the icon of a listed feature: a user waypoint as its shape in its colour, as on the
     * map; a navaid, an airfield or a reporting point by its kind; anything else as a pin.
     */
    public static void bindIcon(Object feature, android.widget.ImageView view) {
        if (feature instanceof fr.alvatix.sdvfrnext.models.UserWaypoint) {
            fr.alvatix.sdvfrnext.models.UserWaypoint waypoint = (fr.alvatix.sdvfrnext.models.UserWaypoint) feature;
            view.setImageBitmap(FilterCache.shapeBitmap(waypoint.getShape(), waypoint.getColor()));
        } else if (feature instanceof fr.alvatix.sdvfrnext.models.Navaid) {
            view.setImageResource(fr.alvatix.sdvfrnext.R.drawable.ic_vor);
        } else if (feature instanceof fr.alvatix.sdvfrnext.models.Airport) {
            view.setImageResource(fr.alvatix.sdvfrnext.R.drawable.windsock);
        } else if (feature instanceof fr.alvatix.sdvfrnext.models.Waypoint) {
            view.setImageResource(fr.alvatix.sdvfrnext.R.drawable.ic_flag);
        } else {
            view.setImageResource(fr.alvatix.sdvfrnext.R.drawable.ic_pin);
        }
    }
}
