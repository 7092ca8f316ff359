/*
 * Click handler for a list row that removes the captured item from the adapter's selection list;
 * mode 0 then only notifies a removal at the position, while other modes also drop the row from
 * the item list and, for navigation points, run a task behind a progress dialog.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import fr.alvatix.sdvfrnext.models.NavigationPoint;

import java.util.ArrayList;

public final class ItemRemoveClickListener implements View.OnClickListener {

    public final int mode;
    public final ItemListAdapter owner;
    public final Object item;
    public final int position;

    public ItemRemoveClickListener(ItemListAdapter owner, Object item, int position, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ItemListAdapter owner = this.owner;
        Object item = this.item;
        int position = this.position;
        switch (mode) {
            case 0: {
                ArrayList parent = (ArrayList) owner.selectionOrPaint;
                // ArrayList.remove(Object) removes the first equal element, whereas the item list
                // below is trimmed by index with remove(int).
                parent.remove(item);
                owner.notifyItemRemoved(position);
                break;
            }
            default: {
                ArrayList parent = (ArrayList) owner.selectionOrPaint;
                parent.remove(item);
                ArrayList remove = (ArrayList) owner.items;
                // position must still match the row's index, because a position left stale by
                // earlier removals drops the wrong entry or throws IndexOutOfBoundsException.
                remove.remove(position);
                // This branch reports a change at the position, not a removal.
                owner.notifyItemChanged(position);
                if (item instanceof NavigationPoint) {
                    LoaderType.runWithProgressDialog((Context) owner.source, new SwitchTask(11, item),
                            new LambdaDispatcher(10, owner), true);
                }
                break;
            }
        }
    }
}
