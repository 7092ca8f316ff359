/*
 * Updates one workspec row's timestamp column through a prepared statement, choosing the column by
 * kind, and closes the statement in finally once it is prepared.
 */
package unnamed;

import java.util.Objects;

public final class WorkSpecTimeUpdate implements ActionFunction2 {
  public final int kind;
  public final long timestamp;
  public final String workSpecId;

  public WorkSpecTimeUpdate(int kind, long timestamp, String workSpecId) {
    this.kind = kind;
    this.timestamp = timestamp;
    this.workSpecId = workSpecId;
  }

  @Override
  public final Object invoke(Object scope) {
    // kind 0 writes schedule_requested_at and returns the result of
    // DatabaseChanges.notifyChanges(db); any other kind writes last_enqueue_time and returns
    // Unit.INSTANCE without that notification. Example: kind 0, timestamp 1500, id "w1" binds 1500
    // to parameter 1 and "w1" to parameter 2, both 1-based.
    switch (this.kind) {
      case 0: {
        long timestamp = this.timestamp;
        String workSpecId = this.workSpecId;
        CoroutineScope db = (CoroutineScope) scope;
        Objects.requireNonNull(db);
        Closeable2 statement = db.prepareStatement("UPDATE workspec SET schedule_requested_at=? WHERE id=?");
        try {
          statement.bindLong(1, timestamp);
          statement.bindText(2, workSpecId);
          statement.step();
          // notifyChanges runs before the finally block closes the statement.
          return DatabaseChanges.notifyChanges(db);
        } finally {
          statement.close();
        }
      }
      default: {
        long timestamp = this.timestamp;
        String workSpecId = this.workSpecId;
        CoroutineScope db = (CoroutineScope) scope;
        Objects.requireNonNull(db);
        Closeable2 statement = db.prepareStatement("UPDATE workspec SET last_enqueue_time=? WHERE id=?");
        try {
          statement.bindLong(1, timestamp);
          statement.bindText(2, workSpecId);
          statement.step();
          return Unit.INSTANCE;
        } finally {
          statement.close();
        }
      }
    }
  }
}
