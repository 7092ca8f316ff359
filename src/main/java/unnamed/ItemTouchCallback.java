package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Touch handling of a reorderable list: rows are dragged up and down, each step moving the item
 * in the adapter's list.
 */
public final class ItemTouchCallback extends androidx.recyclerview.widget.ItemTouchHelper.Callback {
    public final ItemMoveCallback adapter;

    public ItemTouchCallback(ItemMoveCallback adapter) {
        this.adapter = adapter;
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(androidx.recyclerview.widget.ItemTouchHelper.UP | androidx.recyclerview.widget.ItemTouchHelper.DOWN, 0);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        this.adapter.moveItem(from.getBindingAdapterPosition(), to.getBindingAdapterPosition());
        return true;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
