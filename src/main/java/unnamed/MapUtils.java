package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import com.mapbox.maps.MapboxStyleManager;

/**
 * Static helpers: style layers read back, style images drawn from drawables.
 */
public final class MapUtils {
    private MapUtils() {
    }

    /** The style layer with this id as a layer object; see StyleLayerUtils.findLayer. */
    public static MapLayer2 getLayer(MapboxStyleManager style, String layerId) {
        return StyleLayerUtils.findLayer(style, layerId);
    }

    /**
     * The drawable drawn over width × height px in one colour (its own alpha kept), for a style
     * image such as the route's pins or the traffic symbols.
     */
    public static Bitmap tintedBitmap(Context context, int drawableRes, int color, int width, int height) {
        Drawable drawable = AppCompatResources.getDrawable(context, drawableRes).mutate();
        drawable.setTint(color);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
