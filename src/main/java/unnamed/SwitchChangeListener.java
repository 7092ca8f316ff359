package unnamed;

import android.widget.CompoundButton;

import fr.alvatix.sdvfrnext.settings.SettingView;

/**
 * Switch of a settings row: the new state is stored under the row's key before its listener
 * hears of it.
 */
public final class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingView view;
    public final int kind;

    public SwitchChangeListener(SettingView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        PrefsHelper.getEditor().putBoolean(this.view.getPreference(), checked).commit();
        this.view.notifyListener();
    }
}
