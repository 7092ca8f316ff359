/*
 * Interface that gives access to a SupportDatabaseHelper through one getter.
 */
package unnamed;

public interface RecordSupplier {
    SupportDatabaseHelper getDatabase();
}
