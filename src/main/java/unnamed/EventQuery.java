/*
 * Task run against the event store of an EventStoreClient, with kind choosing the query. Kind 0
 * looks up the context's id and checks for at least one event row, both inside one transaction,
 * and returns a Boolean. Any other kind runs a QueryCallback (code 9) for the context through
 * runInTransaction and returns the result as an Iterable.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class EventQuery implements GuardedTask {
    public final int kind;
    public final EventStoreClient holder;
    public final EventContext contextKey;

    public EventQuery(EventStoreClient holder, EventContext contextKey, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.contextKey = contextKey;
    }

    @Override
    public final Object run() {
        int i = this.kind;
        EventContext contextKey = this.contextKey;
        EventStoreClient holder = this.holder;
        switch (i) {
            case 0:
                TaskQueue queue = holder.eventStore;
                SQLiteDatabase database = queue.getDatabase();
                database.beginTransaction();
                try {
                    Long contextId = TaskQueue.findContextId(database, contextKey);
                    Boolean hasEvents;
                    // An unknown context has no events, so false is returned without querying the
                    // events table.
                    if (contextId == null) {
                        hasEvents = Boolean.FALSE;
                    } else {
                        // SELECT 1 with LIMIT 1 only tests whether a row exists. For example,
                        // context id 42 is bound as the string "42".
                        Cursor cursor = queue.getDatabase().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()});
                        try {
                            hasEvents = Boolean.valueOf(cursor.moveToNext());
                        } finally {
                            cursor.close();
                        }
                    }
                    // Marked successful only after both steps. If either throws, endTransaction in
                    // finally rolls the transaction back.
                    database.setTransactionSuccessful();
                    return hasEvents;
                } finally {
                    database.endTransaction();
                }
            default:
                TaskQueue queue2 = holder.eventStore;
                return (Iterable) queue2.runInTransaction(new QueryCallback(queue2, 9, contextKey));
        }
    }
}
