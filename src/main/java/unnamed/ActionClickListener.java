package unnamed;

import android.view.MenuItem;
import android.view.View;

import fr.alvatix.sdvfrnext.activities.NavActivity;

/**
 * Click on a bottom tab of the navigation screen: kind 12 selects the tab of the menu item.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final NavActivity activity;
    public final int kind;
    public final MenuItem item;

    public ActionClickListener(NavActivity activity, int kind, MenuItem item) {
        this.activity = activity;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        activity.selectTab(item.getItemId());
    }
}
