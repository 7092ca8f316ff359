package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import androidx.core.content.ContextCompat;

/**
 * AndroidX ContextCompat.getColorStateList under the name its callers use.
 */
public final class ColorResources {
    private ColorResources() {
    }

    public static ColorStateList getColorStateList(Context context, int id) {
        return ContextCompat.getColorStateList(context, id);
    }
}
