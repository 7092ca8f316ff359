package unnamed;

import android.content.DialogInterface;

import fr.alvatix.sdvfrnext.settings.SettingView;

/**
 * Dialog click handler for a SettingView, with two roles chosen by which. With 0 it stores the
 * tapped entry of values as the selected value; with any other value it saves the selected value
 * under the view's preference key and refreshes the view. The list tap must come before the
 * confirm for a new choice to be saved.
 */
public final class SettingViewClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final SettingView view;

    public SettingViewClickListener(SettingView view, int which) {
        this.which = which;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int index) {
        int which = this.which;
        SettingView view = this.view;
        switch (which) {
            case 0:
                int i = SettingView.NO_FLAGS;
                dialog.getClass();
                // index is the tapped item position and must be within view.values.
                CharSequence value = view.values[index];
                value.getClass();
                view.selectedValue = (String) value;
                break;
            default:
                int i2 = SettingView.NO_FLAGS;
                dialog.getClass();
                // commit writes synchronously before the value view is redrawn and the listener
                // notified.
                PrefsHelper.getEditor().putString(view.getPreference(), view.selectedValue).commit();
                view.updateValueView();
                view.notifyListener();
                break;
        }
    }
}
