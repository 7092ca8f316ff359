package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of one airspace row of the profile list: the row, its colour preview and its
 * label. The fields are set by the adapter after inflating.
 */
public final class AirspaceViewHolder extends ViewHolderBase {
    public LinearLayout container;
    public ImageView preview;
    public TextView label;

    public AirspaceViewHolder(View view) {
        super(view);
    }
}
