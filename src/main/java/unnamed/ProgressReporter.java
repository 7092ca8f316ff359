package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

/**
 * Lets work on another thread move the bar of the progress dialog that ZipUtils.launch shows.
 */
public final class ProgressReporter {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ProgressBar progressBar;

    public ProgressReporter(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /** progress is in percent. */
    public final void setProgress(int progress) {
        this.handler.post(() -> this.progressBar.setProgress(progress));
    }
}
