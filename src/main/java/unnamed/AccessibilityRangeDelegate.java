/*
 * Fills in an item view's accessibility node as one entry of a collection. The base delegate runs
 * first; then the collection data is added: a position that skips some table entries before it,
 * the stored hierarchical flag and the view's selection state.
 */
package unnamed;

import android.view.View;

public final class AccessibilityRangeDelegate extends AccessibilityDelegateBase {
    public final TableHost table;
    public final int count;
    public final boolean hierarchical;

    public AccessibilityRangeDelegate(TableHost table, int count, boolean hier) {
        super();
        this.table = table;
        this.count = count;
        this.hierarchical = hier;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityHelper info) {
        this.delegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
        TableState state = (TableState) this.table.state;
        // Starts from the raw position and subtracts each skipped entry; e.g. count 5 with types
        // [0, 2, 1, 3, 0] at positions 0 to 4 gives index 3.
        int index = this.count;

        // entries of type 2 or 3 before this position are not counted
        for (int i = 0; i < this.count; ++i) {
            if (state.cells.typeAt(i) == 2 || state.cells.typeAt(i) == 3) {
                --index;
            }
        }

        info.setCollectionItemInfo(
                CollectionItemInfoHelper.obtainItemInfo(index, 1, 1, 1, this.hierarchical, host.isSelected())
        );
    }
}
