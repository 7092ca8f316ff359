package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * A row of the route NOTAM list: its number and its text.
 */
public final class NotamViewHolder extends ViewHolderBase {
    public TextView numberView;
    public TextView notamView;

    public NotamViewHolder(View itemView) {
        super(itemView);
    }
}
