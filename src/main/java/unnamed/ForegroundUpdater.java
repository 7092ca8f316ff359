/*
 * Holds the task executor, the foreground processor and a WorkDao taken from the work database.
 * The static block builds the logger tag once.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

public final class ForegroundUpdater {
  public final WorkDao workDatabase;
  public final TaskExecutor taskExecutor;
  public final SuspendOwner foregroundProcessor;

  static {
    WorkLogger.tagFor("WMFgUpdater");
  }

  public ForegroundUpdater(
      final WorkDatabase workDatabase,
      final TaskExecutor taskExecutor,
      final SuspendOwner foregroundProcessor
  ) {
    this.taskExecutor = taskExecutor;
    this.foregroundProcessor = foregroundProcessor;
    // Only the value returned by w() is kept, typed as WorkDao. The database object itself is not
    // stored.
    this.workDatabase = workDatabase.w();
  }

}
