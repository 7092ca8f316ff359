package unnamed;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.MainActivity;

/**
 * Settings of the graphical NOTAMs: floor, ceiling, largest radius, and whether obstacle and
 * aerodrome NOTAMs show. Each setting row stores its own preference; closing the dialog redraws
 * the NOTAM layer when it is shown.
 */
public final class GraphicalNotamDialog extends BaseDialogFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_graphical_notam, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        ((TextView) view.findViewById(R.id.lblTitle)).setText(getResources().getString(R.string.graphicalNotam));
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideGraphicalNotams();
        }
    }
}
