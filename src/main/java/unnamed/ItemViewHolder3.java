package unnamed;

import android.view.View;

/**
 * Adds no behaviour to AppHelper beyond passing the view through.
 */
public final class ItemViewHolder3 extends AppHelper {
    public ItemViewHolder3(View view) {
        super(view);
    }
}
