package unnamed;

import android.view.View;
import android.widget.Toast;

import fr.alvatix.sdvfrnext.models.MenuItem;
import fr.alvatix.sdvfrnext.ui.TopBarView;

/**
 * Long click on a button of the top bar (kind 2): shows what the button does, the description of
 * its menu item, as a short toast. The long click is consumed.
 */
public final class LongClickHandler implements View.OnLongClickListener {
    public final TopBarView view;
    public final int kind;
    public final MenuItem item;

    public LongClickHandler(TopBarView view, int kind, MenuItem item) {
        this.view = view;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View v) {
        Toast.makeText(this.view.getContext(), this.item.getDescription(), Toast.LENGTH_SHORT).show();
        return true;
    }
}
