package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.WintemLayer;

import java.util.ArrayList;

/**
 * Lists the WINTEM layers read from the feed, by pressure level and time; the layer tapped is
 * shown on the map (ClickHandler2) and the dialog closes.
 */
public final class WintemDialog extends BaseDialogFragment {
    public RecyclerView recyclerView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_wintem, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        ((TextView) view.findViewById(R.id.lblTitle)).setText(getResources().getString(R.string.wintem));
        this.recyclerView = (RecyclerView) view.findViewById(R.id.wintemRecyclerView);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        ArrayList<WintemLayer> layers;
        // A copy, so the feed can replace the layers while the list is shown.
        synchronized (WintemRepository.layers) {
            layers = new ArrayList<>(WintemRepository.layers);
        }
        this.recyclerView.setAdapter(new WintemAdapter(layers, new ClickCallback(25, this)));
    }
}
