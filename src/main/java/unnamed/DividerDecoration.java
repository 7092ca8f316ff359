package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * RecyclerView's DividerItemDecoration for vertical lists, under the name its callers use.
 */
public final class DividerDecoration extends DividerItemDecoration {
    public DividerDecoration(Context context) {
        super(context, DividerItemDecoration.VERTICAL);
    }
}
