package unnamed;

import fr.alvatix.sdvfrnext.models.TreeNode;

/**
 * The screen DocumentManager reports a document download to, registered as
 * DocumentManager.lifecycleCallback while it is shown. DocumentManager calls it on the main thread.
 */
public interface LifecycleCallbacks {
    /** The code of the document being downloaded. */
    void showMessage(String msg);

    /** A document of a run that reports each one is in place. */
    void onNodeClick(TreeNode node);

    /** The run has ended; the documents are loaded again. */
    void reloadDocuments();

    /** The run has ended with this many failed documents. */
    void updateProgress(int value);

    /** Percentage of the documents done. */
    void showProgress(long progress);
}
