/*
 * Dialog that lists the auto-map entries kept in AutoMapStore. When its view is created it copies
 * AutoMapStore.entries into AutoMapStore.savedEntries, then setupRecycler wires the add button,
 * calls AutoMapStore.prepare and binds the list to the current entries. The adapter and an
 * ItemTouchHelper are built only the first time. When dismissed, the dialog asks a MainActivity
 * host to set up its auto-map switcher again.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.MainActivity;

import java.util.ArrayList;

// Dialog listing the auto-map entries
public final class AutoMapDialog extends BaseDialogFragment {
    public RecyclerView recyclerView;
    public Button addButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_auto_map, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.autoMapRecyclerView);
        addButton = (Button) view.findViewById(R.id.btnAutoMapAdd);

        ArrayList list = AutoMapStore.entries;
        // Clearing before addAll makes savedEntries an exact copy of the entries at this moment,
        // instead of a list that grows each time the dialog opens.
        AutoMapStore.savedEntries.clear();
        AutoMapStore.savedEntries.addAll(list);

        setupRecycler();
    }

    public final void setupRecycler() {
        addButton.setOnClickListener(new ClickHandler3(2, this));
        // Runs before entries is read below, so the adapter sees the list as prepare leaves it.
        AutoMapStore.prepare();

        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setHasFixedSize(true);
        // Only the first setup attaches a touch helper. A repeat call reuses the adapter, so a
        // second helper is never attached to the same list.
        if (recyclerView.getAdapter() == null) {
            ArrayList autoMapItems = AutoMapStore.entries;

            AutoMapAdapter adapter = new AutoMapAdapter();
            adapter.items = autoMapItems;
            recyclerView.setAdapter(adapter);
            ItemTouchCallback callback = new ItemTouchCallback(adapter);
            ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
            touchHelper.attachTo(recyclerView);
        } else {
            AutoMapAdapter adapter = (AutoMapAdapter) recyclerView.getAdapter();
            ArrayList autoMapItems = AutoMapStore.entries;
            adapter.items = autoMapItems;
            ((AutoMapAdapter) recyclerView.getAdapter()).notifyChanged();
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setupAutoMapSwitcher(true);
        }
    }
}
