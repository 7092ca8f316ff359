package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.settings.SettingView;
import fr.alvatix.sdvfrnext.ui.ChronoView;

/**
 * Settings of the map's chronometers (long press on the chronometers row): text size and how many
 * are shown. Each change is applied at once to the chronometers of the host screen.
 */
public final class ChronoDialog extends BaseDialogFragment implements SettingListener2 {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_chrono, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        LinearLayout dialogLayout = view.findViewById(R.id.llyChronoDialog);
        for (int i = 0; i < dialogLayout.getChildCount(); i++) {
            View child = dialogLayout.getChildAt(i);
            if (child instanceof SettingView) {
                ((SettingView) child).setListener(this);
            }
        }
    }

    @Override
    public final void onSettingChanged(String key) {
        View chronoView = requireActivity().findViewById(R.id.chronoView);
        if (chronoView instanceof ChronoView) {
            ((ChronoView) chronoView).updateSettings();
        }
    }
}
