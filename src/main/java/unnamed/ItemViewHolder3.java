package unnamed;

import android.view.View;

/**
 * Adds no behaviour to ViewHolderBase beyond passing the view through.
 */
public final class ItemViewHolder3 extends ViewHolderBase {
    public ItemViewHolder3(View view) {
        super(view);
    }
}
