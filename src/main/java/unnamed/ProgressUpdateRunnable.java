package unnamed;

import fr.alvatix.sdvfrnext.activities.UpdateActivity;

/**
 * Kind 1: shows a download's progress, in percent, on the update screen's progress bar.
 */
public final class ProgressUpdateRunnable implements Runnable {
    public final int kind;
    public final long value;
    public final UpdateActivity activity;

    public ProgressUpdateRunnable(int kind, long value, UpdateActivity activity) {
        this.kind = kind;
        this.value = value;
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.progressBar.setProgress((int) this.value);
    }
}
