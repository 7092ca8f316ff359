/*
 * Binds the tab's views, then loads the waypoints and types before building the list, so the first
 * build already sees a filled type choice. Search edits and any spinner pick, including the first
 * "all" entry, rebuild the list through refreshList. Save-all asks for confirmation only when
 * SynchronizationManager.showUserWaypointsWarning returns false. The view-scoped collector
 * launched last delivers later user waypoint changes back to this fragment.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.alvatix.sdvfrnext.R;

import java.util.ArrayList;

import kotlin.Unit;

/**
 * The user waypoints tab: a text search, a type choice, the count, the list, and a button menu
 * for export and save-all. The list follows FilterPrefs and is rebuilt by UserWaypointTask.
 */
public final class UserWaypointsFragment extends BaseFragment {
    public RecyclerView uwRecyclerView;
    public EditText edtUwSearch;
    public TextView lblNumberOfPoints;
    public View lblSyncWarningMaxPoints;
    public Spinner spinUwTypes;
    public boolean menuOpen;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_user_waypoints, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        this.uwRecyclerView = view.findViewById(R.id.uwRecyclerView);
        this.edtUwSearch = view.findViewById(R.id.edtUwSearch);
        this.lblNumberOfPoints = view.findViewById(R.id.lblNumberOfPoints);
        this.lblSyncWarningMaxPoints = view.findViewById(R.id.lblSyncWarningMaxPoints);
        this.spinUwTypes = view.findViewById(R.id.spinUwTypes);
        FloatingActionButton menuButton = view.findViewById(R.id.btnUwMenu);
        FloatingActionButton exportButton = view.findViewById(R.id.btnUwExport);
        FloatingActionButton saveButton = view.findViewById(R.id.btnUwSaveAll);
        ArrayList<FloatingActionButton> buttons = new ArrayList<>();
        buttons.add(exportButton);
        buttons.add(saveButton);
        menuButton.setOnClickListener(new ClickHandler2(this, 24, buttons));
        // The progress dialog's result callback ignores the result and just returns Unit.
        exportButton.setOnClickListener(v -> LoaderType.runWithProgressDialog(requireContext(), new WaypointExportTask(this, 1), result -> Unit.INSTANCE, true));
        saveButton.setOnClickListener(v -> {
            // When the warning is shown, no confirmation dialog opens from this tap.
            if (!SynchronizationManager.showUserWaypointsWarning(requireContext())) {
                DialogFactory.showTwoButtonAlert(requireContext(), R.string.confirmation, getString(R.string.confirmSave), R.string.yes, R.string.no,
                        new DialogClickListener(4, this), null, false).show();
            }
        });
        this.edtUwSearch.addTextChangedListener(new TextChangeWatcher(5, this));
        this.spinUwTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View item, int position, long id) {
                refreshList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        loadWaypoints();
        refreshList();
        // Kind 2 takes the default branches, so each new userWaypointsVersion after the current
        // one reaches FragmentInvalidateContinuation kind 5.
        KotlinSupport.launch(CoroutineUtils.scopeOf(getViewLifecycleOwner()), null, null, new TracesLoadContinuation(this, null, 2), 3);
    }

    /**
     * Reads the waypoints and their types again and refills the type choice, its first entry
     * meaning every type.
     */
    public final void loadWaypoints() {
        FilterPrefs.refresh(true);
        ArrayList<String> types = new ArrayList<>();
        types.add(getString(R.string.all));
        types.addAll(FilterPrefs.getAllTypes());
        // Read before setAdapter replaces the adapter, so the chosen type can be restored
        // afterwards; it is null on the first load, before any adapter is set.
        Object selected = this.spinUwTypes.getSelectedItem();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), R.layout.item_spinner, types);
        this.spinUwTypes.setAdapter(adapter);
        int position = selected == null ? -1 : types.indexOf(selected);
        // Only a positive index is restored. For example, a kept "VOR" now at index 3 gives
        // setSelection(3). A type that no longer exists (-1) or "all" (0) leaves the spinner on
        // its first entry.
        if (position > 0) {
            this.spinUwTypes.setSelection(position);
        }
    }

    /**
     * Only reloads the data and the type choice; unlike refreshView and refresh, it does not
     * rebuild the list.
     */
    public final void reloadUserWaypoints() {
        loadWaypoints();
    }

    /** Rebuilds the shown list from the search text and the chosen type. */
    public final void refreshList() {
        new UserWaypointTask(this, 1).invoke(Unit.INSTANCE);
    }

    public final void refreshView() {
        refreshList();
    }

    public final void refresh() {
        refreshList();
    }

    /** Opens the waypoint dialog on a copy-on-dismiss edit of waypoint. */
    public final void editWaypoint(fr.alvatix.sdvfrnext.models.UserWaypoint waypoint) {
        UserWaypointDialog dialog = new UserWaypointDialog();
        dialog.originalWaypoint = waypoint;
        // The fragment itself receives the dialog's callbacks.
        dialog.callbacks = this;
        dialog.show(getChildFragmentManager(), "UWDialog");
    }
}
