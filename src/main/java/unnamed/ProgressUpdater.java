package unnamed;

/**
 * Posted by the documents screen to show a download's progress, in percent, on its bar.
 */
public final class ProgressUpdater implements Runnable {
    public final int kind;
    public final long progress;
    public final DocumentsFragment owner;

    public ProgressUpdater(int kind, long progress, DocumentsFragment owner) {
        this.kind = kind;
        this.progress = progress;
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.progressBar.setProgress((int) progress);
    }
}
