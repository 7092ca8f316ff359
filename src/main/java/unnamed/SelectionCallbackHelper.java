package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Touch handling of the app's lists: rows of an ItemMoveCallback list are dragged up and down
 * to reorder them; rows of any other list are swiped sideways, which rebinds the row with the
 * payload TRUE so that it shows its cancel and delete buttons.
 */
public final class SelectionCallbackHelper extends ItemTouchHelper.Callback {
    public final RecyclerView.Adapter adapter;

    public SelectionCallbackHelper(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (this.adapter instanceof ItemMoveCallback) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }
        return makeMovementFlags(0, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        ((ItemMoveCallback) this.adapter).moveItem(from.getBindingAdapterPosition(), to.getBindingAdapterPosition());
        return true;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        this.adapter.notifyItemChanged(viewHolder.getBindingAdapterPosition(), Boolean.TRUE);
    }
}
