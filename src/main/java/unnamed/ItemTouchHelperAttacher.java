package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * RecyclerView's ItemTouchHelper under the name its callers use.
 */
public final class ItemTouchHelperAttacher extends ItemTouchHelper {
    public ItemTouchHelperAttacher(ItemTouchHelper.Callback callback) {
        super(callback);
    }
}
