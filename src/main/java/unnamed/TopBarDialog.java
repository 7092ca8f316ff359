package unnamed;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.alvatix.sdvfrnext.R;

/**
 * Settings of the map's top bar: its buttons in order, each of a type chosen in its row, moved by
 * dragging, removed by its delete button (fixed ones excepted); the add button appends one.
 * The map rebuilds the bar from MenuData when it next shows it.
 */
public final class TopBarDialog extends BaseDialogFragment {
    public RecyclerView topBarRecylerView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_top_bar, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        this.topBarRecylerView = (RecyclerView) view.findViewById(R.id.topBarRecyclerView);
        view.findViewById(R.id.btnTopBarAdd).setOnClickListener(new ClickHandler3(18, this));
        setupRecycler();
    }

    /**
     * The first call sets the adapter and the drag helper; later calls show the current items.
     */
    public final void setupRecycler() {
        RecyclerView recyclerView = this.topBarRecylerView;
        if (recyclerView.getAdapter() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            MenuItemAdapter adapter = new MenuItemAdapter();
            adapter.items = MenuData.items;
            recyclerView.setAdapter(adapter);
            new ItemTouchHelper(new SelectionCallbackHelper(adapter)).attachToRecyclerView(recyclerView);
        } else {
            MenuItemAdapter adapter = (MenuItemAdapter) recyclerView.getAdapter();
            adapter.items = MenuData.items;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // The map rebuilds its bar on its next refresh.
        MenuData.dirty = true;
    }
}
