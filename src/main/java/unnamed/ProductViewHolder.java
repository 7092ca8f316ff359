package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import fr.alvatix.sdvfrnext.models.Product;

/**
 * The views of one product row, tagged on it, and the row's download listener: progress shows in
 * the row's bar, and a finished or failed download leaves the product and refreshes the list.
 */
public final class ProductViewHolder implements DownloadCallback {
    public ImageView image;
    public TextView label;
    public ProgressBar progress;
    public TextView installButton;
    public TextView deleteButton;
    public FilterListener imageLoaderProvider;
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void onProgress(long percent) {
        this.handler.post(() -> this.progress.setProgress((int) percent));
    }

    @Override
    public final void onComplete(DownloadTask task) {
        ((Product) task.tag).setDownloadTask(null);
        this.imageLoaderProvider.refresh();
    }

    @Override
    public final void onError(DownloadTask task, String message) {
        ((Product) task.tag).setDownloadTask(null);
        this.imageLoaderProvider.refresh();
    }
}
