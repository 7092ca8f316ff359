package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView's ItemTouchHelper under the name the auto-map dialog uses; attachTo attaches it to
 * a list.
 */
public final class ItemTouchHelper extends androidx.recyclerview.widget.ItemTouchHelper {
    public ItemTouchHelper(androidx.recyclerview.widget.ItemTouchHelper.Callback callback) {
        super(callback);
    }

    public final void attachTo(RecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
    }
}
