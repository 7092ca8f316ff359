/*
 * Dialog that lists a map layer's overlays and lets the user manage them. onViewCreated sets the
 * title, wires the delete button, and configures the RecyclerView with a divider, an
 * OverlayLayerAdapter and a touch helper built around a SelectionCallbackHelper. If the list
 * already has an adapter, it is reused instead. When the dialog closes, pendingRemoval decides
 * whether the layer is only hidden or hidden and re-added in the host activity. The host must be a
 * MainActivity.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.MainActivity;

import java.util.ArrayList;
import java.util.Objects;
import androidx.fragment.app.FragmentActivity;

public final class OverlayDialogFragment extends BaseDialogFragment {
    public final MapLayer overlaySource;
    /**
     * Starts false. When true, onDismiss only hides the layer and skips re-adding it.
     */
    public boolean pendingRemoval;

    public OverlayDialogFragment(MapLayer mapLayer) {
        overlaySource = mapLayer;
        pendingRemoval = false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_overlay, container, false);
    }

    @Override
    public final void onViewCreated(View v) {
        View view = null;
        View view2;

        super.onViewCreated(v);
        MapLayer mapLayer = this.overlaySource;
        ArrayList overlayLayers = mapLayer.getOverlays();
        TextView titleLabel = null;
        if (getView() != null) {
            view2 = getView().findViewById(R.id.lblTitle);
        } else {
            view2 = null;
        }
        TextView titleLabel2 = (TextView) view2;
        if (titleLabel2 != null) {
            titleLabel2.setText(getResources().getString(R.string.overlayDialogTitle));
        }
        if (getView() != null) {
            titleLabel = (Button) getView().findViewById(R.id.btnDeleteOverlay);
        }
        Button deleteBtn = (Button) titleLabel;
        if (deleteBtn != null) {
            // Clicks are handled by ClickHandler3, which is given this fragment.
            deleteBtn.setOnClickListener(new ClickHandler3(14, this));
        }
        if (getView() != null) {
            view = getView().findViewById(R.id.overlayRecyclerView);
        }
        RecyclerView recyclerView = (RecyclerView) view;
        // Throws NullPointerException if the inflated layout has no overlayRecyclerView or the
        // fragment has no view yet.
        Objects.requireNonNull(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setHasFixedSize(true);
        Context baseContext = requireContext();
        // The divider is added only when no decoration exists, so repeated setup on the same
        // RecyclerView does not stack dividers.
        if (recyclerView.getItemDecorationCount() == 0) {
            DividerDecoration divider = new DividerDecoration(baseContext);
            Drawable dividerDrawable = baseContext.getDrawable(R.drawable.divider_list);
            Objects.requireNonNull(dividerDrawable);
            divider.setDrawable(dividerDrawable);
            recyclerView.addItemDecoration(divider);
        }
        // An existing adapter gets the fresh overlay list and a full refresh. A new adapter and
        // touch helper are built only in the else branch, so the helper is attached once per
        // RecyclerView.
        if (recyclerView.getAdapter() != null) {
            AdapterBase adapterBase = (AdapterBase) recyclerView.getAdapter();
            Objects.requireNonNull(adapterBase);
            ((OverlayLayerAdapter) adapterBase).layers = overlayLayers;
            AdapterBase adapterBase2 = (AdapterBase) recyclerView.getAdapter();
            Objects.requireNonNull(adapterBase2);
            ((OverlayLayerAdapter) adapterBase2).notifyDataSetChanged();
        } else {
            OverlayLayerAdapter overlayAdapter = new OverlayLayerAdapter(mapLayer, overlayLayers);
            recyclerView.setAdapter(overlayAdapter);
            SelectionCallbackHelper callbackHelper = new SelectionCallbackHelper(overlayAdapter);
            new ItemTouchHelperAttacher(callbackHelper).attachToRecyclerView(recyclerView);
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Objects.requireNonNull(dialogInterface);
        super.onDismiss(dialogInterface);
        FragmentActivity hostActivity = getActivity();
        Objects.requireNonNull(hostActivity);
        // Fails with ClassCastException if the hosting activity is not a MainActivity.
        MainActivity mainActivity = (MainActivity) hostActivity;
        if (pendingRemoval) {
            mainActivity.hideIfDisplayed(this.overlaySource);
            return;
        }
        MapLayer mapLayer = this.overlaySource;
        Objects.requireNonNull(mapLayer);
        // The layer is re-added through addVectorLayer with false only when hideIfDisplayed
        // returns true. Otherwise it stays as hideIfDisplayed left it.
        if (mainActivity.hideIfDisplayed(mapLayer)) {
            mainActivity.addVectorLayer(mapLayer, false);
        }
    }
}
