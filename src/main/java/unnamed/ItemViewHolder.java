package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holder for one row's views. The constructor assigns none of these fields, so they stay null
 * until set elsewhere.
 */
public final class ItemViewHolder extends ViewHolderBase {

    public TextView subHeaderText;
    public TextView firstText;
    public TextView secondText;
    public TextView thirdText;
    public TextView fourthText;
    public TextView fifthText;
    public TextView footerText;
    public LinearLayout headerContainer;
    public LinearLayout subHeaderContainer;
    public LinearLayout footerContainer;
    public ImageButton firstButton;
    public ImageButton secondButton;
    public TextView headerText;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
