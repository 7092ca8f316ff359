/*
 * Click handler for a tree node row, with mode picking the action. Mode 0 opens the node's file.
 * Mode 2 toggles the node's checked state in DocumentManager and refreshes the documents list.
 * Mode 1 or any other value passes the node to the host's ResultCallback. The host's context and
 * callback are cast anew on each click.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import fr.alvatix.sdvfrnext.models.TreeNode;

import java.util.List;

public final class TreeNodeClickListener implements View.OnClickListener {
    public final int mode;
    public final TreeNode node;
    public final TableHost owner;

    /**
     * Always builds a mode 0 listener.
     */
    public TreeNodeClickListener(TreeNode node2, TableHost listFragmentHost) {
        this.mode = 0;
        this.node = node2;
        this.owner = listFragmentHost;
    }

    @Override
    public final void onClick(View view) {
        List list;
        TableHost listFragmentHost = this.owner;
        TreeNode treeNode = this.node;
        switch (this.mode) {
            case 0:
                // Only leaf nodes whose type is not "GEOMAP" open a file; nodes with children, or
                // of that type, ignore the click.
                if (treeNode.getChildren().isEmpty() && !Intrinsics.areEqual(treeNode.getType(), "GEOMAP")) {
                    list = DocumentManager.currentTree;
                    ByteUtils.openFile((Context) listFragmentHost.context, DocumentManager.fileForNode(treeNode, false), true);
                    return;
                }
                return;
            case 1:
                ((ResultCallback) listFragmentHost.callback).onNodeSelected(treeNode);
                return;
            case 2:
                ResultCallback resultCallback = (ResultCallback) listFragmentHost.callback;
                DocumentsFragment documentFragment = (DocumentsFragment) resultCallback.fragment;
                View view2 = documentFragment.updateButton;
                // The update button is shown before the toggle, so any checked change reveals it.
                // A null button instead ends in Intrinsics.throwUninitializedProperty, with
                // nothing toggled.
                if (view2 != null) {
                    view2.setVisibility(View.VISIBLE);
                    list = DocumentManager.currentTree;
                    DocumentManager.toggleChecked(treeNode);
                    documentFragment.refreshList();
                    return;
                }
                Intrinsics.throwUninitializedProperty("btnDocumentUpdate");
                throw null;
            default:
                ((ResultCallback) listFragmentHost.callback).onNodeSelected(treeNode);
                return;
        }
    }

    /**
     * mode picks the branch in onClick; values other than 0 to 2 behave like 1.
     */
    public TreeNodeClickListener(TableHost listFragmentHost, TreeNode node2, int mode) {
        this.mode = mode;
        this.owner = listFragmentHost;
        this.node = node2;
    }
}
