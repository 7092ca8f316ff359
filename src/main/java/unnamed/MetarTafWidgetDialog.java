package unnamed;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.settings.SettingView;
import fr.alvatix.sdvfrnext.widgets.MetarTafWidget;

/**
 * Settings of the METAR/TAF widget: the METAR and TAF stations, or the stations nearest to the
 * aircraft (PREF_WIDGET_NEAREST). Closing it has the widget fetch its data again.
 */
public final class MetarTafWidgetDialog extends BaseDialogFragment {
    public SettingView settingWidgetNearest;
    public SettingView settingWidgetMetar;
    public SettingView settingWidgetTaf;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_metar_taf_widget, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        ((TextView) view.findViewById(R.id.lblTitle)).setText(getResources().getString(R.string.widget));
        this.settingWidgetNearest = (SettingView) view.findViewById(R.id.settingWidgetNearest);
        this.settingWidgetMetar = (SettingView) view.findViewById(R.id.settingWidgetMetar);
        this.settingWidgetTaf = (SettingView) view.findViewById(R.id.settingWidgetTaf);
        // Switching to the nearest stations stores them at once (TypedHolder.onPreferenceChanged).
        this.settingWidgetNearest.setListener(new TypedHolder(28, this));
        reload();
    }

    /**
     * The stations can be typed in only while the nearest ones are not used.
     */
    public final void reload() {
        boolean nearest = PrefsHelper.prefs.getBoolean("PREF_WIDGET_NEAREST", true);
        this.settingWidgetMetar.setEnable(!nearest);
        this.settingWidgetTaf.setEnable(!nearest);
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        MetarTafWidget.enqueueUpdate(requireContext());
    }
}
