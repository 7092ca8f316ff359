package unnamed;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Runs sync work for one table on an executor: loadAsync submits SyncWork mode 0, and sendPending
 * submits mode 1 only when the pending set is non-empty. Both check network availability first;
 * without a network, loadAsync returns an already completed task holding an empty string and
 * nothing is submitted.
 */
public final class SyncRepository implements SyncListener, SyncCallback {
    public final Context context;
    public final Set pending;
    public final DataStore dataStore;
    public final Executor executor;
    public final Clock clock;

    public SyncRepository(Context context, String tableName,
                          Set pending, Clock clock, Executor executor) {
        // Opens the table with database version 1, and the DataStore wraps this helper.
        DatabaseOpenHelper dbHelper = new DatabaseOpenHelper(context, 1, tableName);
        this.dataStore = new DataStore(dbHelper);
        this.pending = pending;
        this.executor = executor;
        this.clock = clock;
        this.context = context;
    }

    public final Task loadAsync() {
        if (!ByteUtils.isNetworkAvailable(this.context)) {
            return Intrinsics.completed("");
        }
        SyncWork syncWork = new SyncWork(this, 0);
        return Intrinsics.submit(this.executor, syncWork);
    }

    public final void sendPending() {
        // An empty pending set or no network means no work is queued.
        if (this.pending.size() <= 0) {
            Intrinsics.completed(null);
            return;
        }
        if (!ByteUtils.isNetworkAvailable(this.context)) {
            Intrinsics.completed(null);
            return;
        }
        SyncWork syncWork = new SyncWork(this, 1);
        Intrinsics.submit(this.executor, syncWork);
    }
}
