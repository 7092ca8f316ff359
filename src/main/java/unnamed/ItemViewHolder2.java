/*
 * Holds an item's view references; the constructor passes only the item view to ViewHolderBase and
 * leaves every field null.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemViewHolder2 extends ViewHolderBase {
    public LinearLayout container;
    public TextView titleText;
    public TextView subtitleText;
    public ImageView icon;
    public LinearLayout detailsLayout;
    public Button actionButton;
    public Button secondaryButton;

    public ItemViewHolder2(View view) {
        super(view);
    }
}
