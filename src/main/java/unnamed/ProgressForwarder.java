/*
 * Passes each progress change, with its int argument and percentage, to LogTextView.updateProgress
 * for the owning view.
 */
package unnamed;

public final class ProgressForwarder extends ProgressBase {

    public final LogTextView owner;

    public ProgressForwarder(LogTextView owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    public final void onProgressChanged(int i, float percent) {
        LogTextView.updateProgress(owner, i, percent);
    }
}
