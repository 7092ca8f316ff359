/*
 * View holder for a navigation list row, with slots for an icon, title, value, detail, subtitle
 * and root layout. The constructor only passes the view to ViewHolderBase, so every slot starts
 * null until assigned.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class NavigationRowHolder extends ViewHolderBase {
    public ImageView iconView;
    public TextView titleView;
    public TextView valueView;
    public TextView detailView;
    public TextView subtitleView;
    public LinearLayout rootLayout;

    public NavigationRowHolder(View view) {
        super(view);
    }
}
