package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.AircraftFormActivity;
import fr.alvatix.sdvfrnext.models.Aircraft;

/**
 * The aircraft tab: the aircraft list with the default one marked. A tap offers to make the
 * aircraft the default one, to edit it or to duplicate it; a swipe offers to delete it; the add
 * button opens the form on a new aircraft.
 */
public final class AircraftsFragment extends BaseFragment implements AircraftCallback {
    public RecyclerView aircraftRecyclerView;
    private ItemTouchHelperAttacher aircraftTouchHelper;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_aircrafts, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        this.aircraftRecyclerView = view.findViewById(R.id.aircraftRecyclerView);
        this.aircraftRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        FloatingActionButton addButton = view.findViewById(R.id.btnAddAircraft);
        addButton.setOnClickListener(v -> editAircraft(new Aircraft(), false));
        KotlinSupport.launch(CoroutineUtils.scopeOf(getViewLifecycleOwner()), null, null, new TracesLoadContinuation(this, null, 0), 3);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The form may have changed an aircraft.
        reloadAircrafts();
    }

    @Override
    public final void reloadAircrafts() {
        AircraftListHolder adapter = new AircraftListHolder(AircraftManager.getAircrafts(), this);
        this.aircraftRecyclerView.setAdapter(adapter);
        if (this.aircraftTouchHelper != null) {
            this.aircraftTouchHelper.attachToRecyclerView(null);
        }
        this.aircraftTouchHelper = new ItemTouchHelperAttacher(new SelectionCallbackHelper(adapter));
        this.aircraftTouchHelper.attachToRecyclerView(this.aircraftRecyclerView);
    }

    /** A sync changed the aircraft or the navigations. */
    public final void refreshNavigations() {
        reloadAircrafts();
    }

    @Override
    public final void editAircraft(Aircraft aircraft, boolean edit) {
        Intent intent = new Intent(requireContext(), AircraftFormActivity.class);
        intent.putExtra("AIRCRAFT_INTENT_BODY", new Gson().toJson(aircraft));
        intent.putExtra("AIRCRAFT_INTENT_EDIT", edit);
        startActivity(intent);
    }

    /** The choice dialog of a tapped aircraft; without allowEdit only the default choice is offered. */
    public final void selectAircraft(Aircraft aircraft, boolean allowEdit) {
        String[] choices = allowEdit
                ? new String[]{getString(R.string.setDefaultAircraft), getString(R.string.edit), getString(R.string.duplicate)}
                : new String[]{getString(R.string.setDefaultAircraft)};
        new AlertDialog.Builder(requireContext())
                .setTitle(aircraft.getRegistration())
                .setItems(choices, (dialog, which) -> {
                    if (which == 1) {
                        editAircraft(aircraft, true);
                    } else {
                        new AircraftDialogListener(aircraft, this, which == 0 ? 0 : 1).onClick(dialog, which);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** Marks the aircraft deleted and writes it; the sync passes the deletion on. */
    public final void deleteAircraft(Aircraft aircraft) {
        aircraft.setSoftDeleted(true);
        AircraftManager.updateOrders(aircraft, true);
    }
}
