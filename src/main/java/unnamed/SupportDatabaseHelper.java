package unnamed;

import java.io.Closeable;

/**
 * Extends Closeable, so a helper can be used in try-with-resources.
 */
public interface SupportDatabaseHelper extends Closeable {
  /**
   * Returns the database name.
   */
  String getDatabaseName();

  /**
   * Returns the database.
   *
   * @return The database.
   */
  SupportSqliteDatabase getWritableDatabase();

  /**
   * Enables or disables write-ahead logging.
   *
   * @param enabled whether write-ahead logging is enabled.
   */
  void setWriteAheadLoggingEnabled(boolean enabled);
}
