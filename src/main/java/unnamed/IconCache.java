package unnamed;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;

/**
 * The wind barb icons of the WINTEM layer by image id, drawn once (MainActivity.showWintem) and
 * added again to every style loaded after that.
 */
public abstract class IconCache {
    public static final LinkedHashMap<String, Bitmap> icons = new LinkedHashMap<>();
}
