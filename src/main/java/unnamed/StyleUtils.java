package unnamed;

import android.graphics.Color;

import com.mapbox.maps.LayerPosition;
import com.mapbox.maps.MapboxStyleManager;

/**
 * Layer insertion and colour helpers for overlay layers.
 */
public final class StyleUtils {
    private StyleUtils() {
    }

    /** Adds the layer below the given layer id, or on top when the id is null. */
    public static void insertLayer(MapboxStyleManager style, MapLayer2 layer, String belowId) {
        layer.bindTo(style, belowId == null ? null : new LayerPosition(null, belowId, null));
    }

    /** The opacity of a #AARRGGBB colour (alpha / 255); 1.0 for any other form. */
    public static double opacityOf(String color) {
        if (color.length() == 9 && color.startsWith("#")) {
            return Integer.parseInt(color.substring(1, 3), 16) / 255.0;
        }
        return 1.0;
    }

    /** Whether the colour's perceived brightness is at least 180 of 255. */
    public static boolean isLightColor(int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return (int) Math.sqrt(blue * blue * 0.068 + (green * green * 0.691 + red * red * 0.241)) >= 180;
    }
}
