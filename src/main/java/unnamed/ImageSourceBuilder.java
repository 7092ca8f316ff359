package unnamed;

import android.graphics.Bitmap;

import com.mapbox.bindgen.Expected;
import com.mapbox.bindgen.None;
import com.mapbox.maps.MapboxStyleException;

/**
 * An "image" source: a bitmap laid over the four corner coordinates.
 */
public final class ImageSourceBuilder extends StyleSource {
    public ImageSourceBuilder(String sourceId, int kind) {
        super(sourceId, kind);
    }

    /** Gives the source its bitmap; the source must be in a style. */
    public void setImage(Bitmap bitmap) {
        if (delegate == null) {
            throw new MapboxStyleException("Couldn't set the image: the source is not added to a style yet.");
        }
        Expected<String, None> result = delegate.updateStyleImageSourceImage(sourceId, bitmap);
        if (result.isError()) {
            throw new MapboxStyleException("Update image source failed: " + result.getError());
        }
    }
}
