package unnamed;

import fr.alvatix.sdvfrnext.settings.SettingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Result of the colour picker and of the multi-choice dialog of a settings row: the value is stored
 * under the row's key, shown, and the row's listener told.
 */
public final class SettingValueCallback implements AmbilWarnaDialog.OnAmbilWarnaListener, MultiChoiceListener {
    public final SettingView view;

    public SettingValueCallback(SettingView view) {
        this.view = view;
    }

    /**
     * Rows with transparency keep the alpha, "#AARRGGBB"; the others store "#RRGGBB".
     */
    @Override
    public final void onOk(AmbilWarnaDialog dialog, int color) {
        String value = this.view.transparency
                ? String.format(Locale.US, "#%08X", color)
                : String.format(Locale.US, "#%06X", color & 0xFFFFFF);
        PrefsHelper.getEditor().putString(this.view.getPreference(), value).commit();
        this.view.updateValueView();
        this.view.notifyListener();
    }

    @Override
    public final void onCancel(AmbilWarnaDialog dialog) {
    }

    /**
     * The checked values are stored comma-joined in the order of values, for example "a,c".
     */
    @Override
    public final void onChoicesSelected(List<Boolean> checkedItems) {
        CharSequence[] values = this.view.values;
        ArrayList<String> selected = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            if (checkedItems.get(i)) {
                selected.add(values[i].toString());
            }
        }
        PrefsHelper.getEditor().putString(this.view.getPreference(), String.join(",", selected)).commit();
        this.view.updateValueView();
        this.view.notifyListener();
    }
}
