package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.alvatix.sdvfrnext.R;

import java.util.List;

/**
 * The NOTAMs of the FIRs crossed whose area meets the route corridor; the ones the filters flag
 * come last, greyed with their reason.
 */
public final class NotamsFragment extends BaseFragment {
    public RecyclerView notamsRecyclerView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_notams, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        notamsRecyclerView = view.findViewById(R.id.notamsRecyclerView);
        notamsRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        FloatingActionButton settingsButton = view.findViewById(R.id.btnNotamSettings);
        settingsButton.setOnClickListener(new ClickHandler3(13, this));
        refreshNotams();
    }

    /** Selects the NOTAMs off the main thread, then shows them. */
    public final void refreshNotams() {
        LoaderType.runWithProgressDialog(requireContext(), (Invokable) NavManager::getNotams, (ActionFunction2) notams -> {
            if (notamsRecyclerView != null) {
                notamsRecyclerView.setAdapter(new NotamAdapter((List) notams));
            }
            return kotlin.Unit.INSTANCE;
        }, true);
    }
}
