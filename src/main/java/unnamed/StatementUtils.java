package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

/**
 * Column lookup of the aircraft queries (AircraftQuery).
 */
public final class StatementUtils {
    private StatementUtils() {
    }

    /**
     * Index of the named result column; throws IllegalArgumentException when the result has none.
     */
    public static int getColumnIndexOrThrow(SQLiteStatement statement, String name) {
        return SQLiteStatementUtil.getColumnIndexOrThrow(statement, name);
    }
}
