package unnamed;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fr.alvatix.sdvfrnext.R;

/**
 * The airports along the route, each of which can be made an alternate of the navigation. On
 * close the fuel page's alternates row and figures are shown again.
 */
public final class AlternatesDialog extends BaseDialogFragment {
    public AlternatesView alternatesView;
    public RecyclerView alternatesRecyclerView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_alternates, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        alternatesRecyclerView = view.findViewById(R.id.alternatesRecyclerView);
        // The airports are searched off the main thread; LambdaDispatcher 3 fills the list.
        view.post(new TaskRunnable(2, this));
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (alternatesView != null) {
            alternatesView.onAlternatesChanged();
        }
    }
}
