package unnamed;

import android.view.View;

import fr.alvatix.sdvfrnext.settings.SettingView;

/**
 * Click on a settings row. kind 0 is the open button of an action row, 1 the row itself; both act
 * as a tap on the row.
 */
public final class SettingRowClickListener implements View.OnClickListener {
    public final SettingView view;
    public final int kind;

    public SettingRowClickListener(SettingView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        SettingView.handleClick(this.view);
    }
}
