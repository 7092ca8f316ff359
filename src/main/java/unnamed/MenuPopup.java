/*
 * Base for popup menus that measures list content and sends item clicks back to the menu.
 * Subclasses supply anchoring, sizing, offsets, modality and dismissal through the abstract
 * setters. The presenter callbacks here are fixed: expanding and collapsing always return false,
 * getId returns 0, and initForMenu does nothing. A click finds the menu adapter, unwrapping a
 * header adapter if there is one, and asks its menu to perform the tapped item.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public abstract class MenuPopup implements DialogController2, MenuViewPresenter, AdapterView.OnItemClickListener {
    /**
     * Returns the widest measured item width, capped at maxWidth, and stops as soon as an item
     * reaches the cap. Example: widths 80, 120 and 90 give 100 when maxWidth is 100 (returned at
     * the second item) and 120 when maxWidth is 200. An empty adapter gives 0.
     */
    public static int measureContentWidth(ListAdapter adapter, Context context, int maxWidth) {
        View itemView = null;
        int itemType = 0;
        FrameLayout itemFrame = null;
        int itemWidth;
        int maxItemWidth = 0;

        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int maxWidth2 = adapter.getCount();
        for (int i = 0; i < maxWidth2; i++) {
            int nextType = adapter.getItemViewType(i);
            // A view is reused only for items of the same view type. When the type changes, the
            // old view is dropped so getView builds a fresh one.
            if (nextType != itemType)
            {
                itemType = nextType;
                itemView = null;
            }
            // A single parent frame is created on first use and shared by every item.
            if (itemFrame == null)
            {
                itemFrame = new FrameLayout(context);
            }
            itemView = adapter.getView(i, itemView, itemFrame);
            itemView.measure(widthSpec, heightSpec);
            itemWidth = itemView.getMeasuredWidth();
            if (itemWidth >= maxWidth)
            {
                return maxWidth;
            }
            if (itemWidth <= maxItemWidth) continue;
            maxItemWidth = itemWidth;
        }
        return maxItemWidth;
    }

    public Rect epicenterBounds;

    public abstract void setAnchorView(View view);

    public abstract void setContentWidth(int width);

    public abstract void setHorizontalOffset(int offset);

    public abstract void setMenu(MenuPresenter menu);

    public abstract void setModal(boolean flag);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener);

    public abstract void setOverlapAnchor(boolean flag);

    public abstract void setVerticalOffset(int offset);

    @Override
    public final boolean collapseItem(ActionMenuHolder item) {
        return false;
    }

    @Override
    public final boolean expandItem(ActionMenuHolder item) {
        return false;
    }

    @Override
    public final int getId() {
        return 0;
    }

    @Override
    public final void initForMenu(Context context, MenuPresenter menu) {
    }


    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // getItem is called on the adapter as given, so a header adapter resolves position i
        // itself. The last argument is 4 for ExpandedMenuPopup instances and 0 otherwise.
        Adapter adapter = (ListAdapter) adapterView.getAdapter();
        (adapter instanceof HeaderViewListAdapter ? (MenuAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter() : (MenuAdapter) adapter).menu.performItemAction((MenuItem) adapter.getItem(i), this, !(this instanceof ExpandedMenuPopup) ? 0 : 4);
    }

}
