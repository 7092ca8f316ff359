package unnamed;

import fr.alvatix.sdvfrnext.models.TreeNode;

/**
 * The main screen as DocumentManager.pendingJob: it is told, on the main thread, of a message, of
 * a document to show, and of the count and steps of a run.
 */
public interface DocumentJob {
    void showMessage(String msg);

    void showNode(TreeNode node);

    void setTotal(int total);

    void advance();
}
