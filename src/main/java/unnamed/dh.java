package unnamed;

import android.app.Activity;
import androidx.core.app.ActivityCompat;

import java.util.List;

import kotlin.collections.CollectionsKt;
import com.mapbox.maps.MapboxStyleManager;

/**
 * kotlin.collections listOf and AndroidX requestPermissions under the short names their callers use.
 */
public final class dh {
    private dh() {
    }

    public static <T> List<T> m0(T item) {
        return CollectionsKt.listOf(item);
    }

    public static void w0(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** The style layer with this id as a layer object; see StyleLayerUtils.findLayer. */
    public static MapLayer2 W(MapboxStyleManager style, String layerId) {
        return StyleLayerUtils.findLayer(style, layerId);
    }
}
