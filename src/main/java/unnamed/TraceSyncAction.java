package unnamed;

import androidx.sqlite.SQLiteConnection;

import fr.alvatix.sdvfrnext.models.Trace;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Writes the Trace row of a trace in one block run on the trace DAO's database: kind 0 inserts
 * it, 1 updates it, any other deletes it. invoke expects the SQLiteConnection and returns Unit.
 */
public final class TraceSyncAction implements Function1 {
    public final int kind;
    public final Aggregator dao;
    public final Trace trace;

    public TraceSyncAction(Aggregator dao, Trace trace, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.trace = trace;
    }

    @Override
    public final Object invoke(Object input) {
        SQLiteConnection connection = (SQLiteConnection) input;
        switch (this.kind) {
            case 0:
                dao.traceInsertAdapter.insert(connection, trace);
                break;
            case 1:
                dao.traceUpdateAdapter.handle(connection, trace);
                break;
            default:
                dao.traceDeleteAdapter.handle(connection, trace);
                break;
        }
        return Unit.INSTANCE;
    }
}
