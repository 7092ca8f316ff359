package unnamed;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The main screen's bottom sheet; it is hidden (state 5) when an item of a list is shown on the
 * map.
 */
public final class MapLayerStore extends BottomSheetDialog {
    public MapLayerStore(Context context) {
        super(context);
    }
}
