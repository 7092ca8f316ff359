/*
 * Database helper that builds its AppSqliteHelper only when a writable database is first
 * requested, through a SyncLazy whose initializer is a LazyInitializer over this object. The
 * constructor just stores its arguments. close and setWriteAheadLoggingEnabled check isInitialized
 * first, so neither forces the helper to be built.
 */
package unnamed;

import android.content.Context;

public final class LazyDatabaseHelper implements DatabaseHelper {

    public final Context context;

    public final String databaseName;

    public final DatabaseCallback callback;

    public final boolean foreignKeys;

    public final boolean readOnly;

    public final SyncLazy lazyDelegate;

    public boolean writeAheadLoggingEnabled;

    public LazyDatabaseHelper(Context context, String str, DatabaseCallback callback, boolean foreignKeys, boolean readOnly) {
        this.context = context;
        this.databaseName = str;
        this.callback = callback;
        this.foreignKeys = foreignKeys;
        this.readOnly = readOnly;
        this.lazyDelegate = new SyncLazy(new LazyInitializer(4, this));
    }

    @Override
    public final SupportSqliteDatabase getWritableDatabase() {
        // The first call builds the helper, and true requests a writable database.
        return ((AppSqliteHelper) this.lazyDelegate.getValue()).getDatabase(true);
    }

    @Override
    public final void close() {
        SyncLazy delegate = this.lazyDelegate;
        if (delegate.isInitialized()) {
            ((AppSqliteHelper) delegate.getValue()).close();
        }
    }

    @Override
    public final String getDatabaseName() {
        return this.databaseName;
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean z) {
        SyncLazy delegate = this.lazyDelegate;
        if (delegate.isInitialized()) {
            ((AppSqliteHelper) delegate.getValue()).setWriteAheadLoggingEnabled(z);
        }
        // Stored even when no helper exists yet. In that case this field is the only record of the
        // setting.
        this.writeAheadLoggingEnabled = z;
    }
}
