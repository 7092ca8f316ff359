package unnamed;

import androidx.room.RoomDatabase;
import androidx.sqlite.SQLiteConnection;

/**
 * Base of the app's Room database; the DAOs and the query blocks hold it under this name.
 */
public abstract class Database extends RoomDatabase {

    /**
     * Lets the open delegate (OpenHelperImpl) start table tracking on a freshly opened connection.
     */
    final void initInvalidationTracker(SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }
}
