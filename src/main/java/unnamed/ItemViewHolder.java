package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holder for one tapped-area row's views (TappedAreaAdapter). The constructor assigns none of
 * these fields, so they stay null until set elsewhere.
 */
public final class ItemViewHolder extends ViewHolderBase {

    public TextView freqTitle;
    public TextView upperText;
    public TextView lowerText;
    public TextView classText;
    public TextView freqText;
    public TextView descText;
    public TextView descTitle;
    public LinearLayout upperContainer;
    public LinearLayout lowerContainer;
    public LinearLayout classContainer;
    public ImageButton btnBase;
    public ImageButton btnDoc;
    public TextView labelText;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
