package unnamed;

import android.location.Location;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;
import java.io.Closeable;
import kotlin.io.CloseableKt;

/**
 * Column lookups of the database query blocks (WorkDatabaseQuery, DaoDispatcher).
 */
public final class Closeables {
    private Closeables() {
    }

    /**
     * Index of the named result column; throws IllegalArgumentException when the result has none.
     */
    public static int columnIndex(SQLiteStatement statement, String name) {
        return SQLiteStatementUtil.getColumnIndexOrThrow(statement, name);
    }

    /**
     * Index of the named result column, or -1 when the result has none.
     */
    public static int getColumnIndex(SQLiteStatement statement, String name) {
        return SQLiteStatementUtil.getColumnIndex(statement, name);
    }

    /** kotlin.io closeFinally: closes, adding a close failure to cause when there is one. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static void closeSuppressed(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    /** Location.setMock, an API 31 call kept out of line: marks a fix from an outside source as real or mock. */
    public static void dispatchLocation(Location location, boolean mock) {
        location.setMock(mock);
    }
}
