package unnamed;

import fr.alvatix.sdvfrnext.models.TreeNode;

/**
 * What a tap on a folder row of the documents tree does: the folder opens or closes and the list
 * is built again.
 */
public final class ResultCallback {
    public final Object fragment;

    public ResultCallback(DocumentsFragment fragment) {
        this.fragment = fragment;
    }

    public final void onNodeSelected(TreeNode node) {
        DocumentManager.toggleExpanded(node);
        ((DocumentsFragment) this.fragment).refreshList();
    }
}
