package unnamed;

import android.net.Uri;
import android.util.Log;

import fr.alvatix.sdvfrnext.activities.OpenActivity;

import java.io.File;
import java.io.IOException;

/**
 * Copies the file OpenActivity was handed to target, off the main thread. Kind 2 is a user
 * document (PDF), 0 a map and 1 an overlay (MBTiles), which the databases then pick up.
 */
public final class UriCopyTask implements Invokable {
    public final OpenActivity activity;
    public final Uri uri;
    public final File target;
    public final int kind;

    public UriCopyTask(OpenActivity activity, Uri uri, File target, int kind) {
        this.activity = activity;
        this.uri = uri;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        try {
            ByteUtils.copyUriToFile(this.activity, this.uri, this.target);
        } catch (IOException e) {
            Log.e("OpenActivity", "Unable to copy " + this.uri, e);
            return null;
        }
        if (this.kind != 2) {
            DatabaseManager.openDatabases();
            OverlayState state = SyncStateHolder.state.getValue();
            SyncStateHolder.state.setValue(OverlayState.copy(state, 0L, 0L, 0L, 0L, 0L, 0L, state.version + 1L, 63));
        }
        return this.target;
    }
}
