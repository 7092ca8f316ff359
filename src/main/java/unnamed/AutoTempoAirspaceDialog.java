package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.alvatix.sdvfrnext.R;

/**
 * Settings of the automatic temporary airspaces: the types shown (AZBA, ZSM, SUP AIP), how long
 * ahead an airspace shows and the ceiling. Each setting row stores its own preference; the map
 * reads them on its next minute refresh.
 */
public final class AutoTempoAirspaceDialog extends BaseDialogFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_auto_tempo_airspace, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        ((TextView) view.findViewById(R.id.lblTitle)).setText(getResources().getString(R.string.tempoAirspaces));
    }
}
