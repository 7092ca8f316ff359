package unnamed;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import fr.alvatix.sdvfrnext.R;

/**
 * The route NOTAM settings: IFR NOTAMs, and the filters that flag NOTAMs starting more than 6
 * hours from now or already over, above the navigation's ceiling, about obstacles, or about
 * aerodromes. The NOTAM page is refreshed on close.
 */
public final class NotamSettingsDialog extends BaseDialogFragment {
    public NotamsFragment listener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_notam_settings, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        bind(view, R.id.swNotamIfr, "PREF_NOTAMS_IFR");
        bind(view, R.id.swNotamFilter6Hours, "PREF_NOTAM_FILTER_6HOURS");
        bind(view, R.id.swNotamFilterCeiling, "PREF_NOTAM_FILTER_NAV_CEILING");
        bind(view, R.id.swNotamFilterObstacles, "PREF_NOTAM_FILTER_OBSTACLES");
        bind(view, R.id.swNotamFilterAerodromes, "PREF_NOTAM_FILTER_AERODROMES");
    }

    private static void bind(View view, int id, String key) {
        CompoundButton button = view.findViewById(id);
        button.setChecked(PrefsHelper.prefs.getBoolean(key, false));
        button.setOnCheckedChangeListener((b, checked) -> PrefsHelper.getEditor().putBoolean(key, checked).commit());
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.refreshNotams();
        }
    }
}
