package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * A runway row of InfoListAdapter (item_runway); its creator assigns the three views.
 */
public final class RunwayViewHolder extends ViewHolderBase {
    public TextView codeText;
    public TextView surfaceText;
    public TextView sizeText;

    public RunwayViewHolder(View itemView) {
        super(itemView);
    }
}
