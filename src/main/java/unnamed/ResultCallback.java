package unnamed;

import fr.alvatix.sdvfrnext.activities.MainActivity;
import fr.alvatix.sdvfrnext.models.TreeNode;

/**
 * What a tap on a folder row of the documents tree does: the folder opens or closes and the list
 * is built again. Made for the main screen, it is the circle menu's listener, whose actions run on
 * owner.
 */
public final class ResultCallback implements CircleMenuEventListener {
    public final Object fragment;
    public final Object owner;

    public ResultCallback(DocumentsFragment fragment) {
        this.fragment = fragment;
        this.owner = fragment;
    }

    /** The results of the direct-to dialog: a tap on one offers its actions (ClickHandler2 kind 7). */
    public ResultCallback(DirectSearchFragment fragment) {
        this.fragment = fragment;
        this.owner = fragment;
    }

    public ResultCallback(MainActivity activity) {
        this.fragment = null;
        this.owner = activity;
    }

    public final void onNodeSelected(TreeNode node) {
        DocumentManager.toggleExpanded(node);
        ((DocumentsFragment) this.fragment).refreshList();
    }
}
