package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.io.Closeable;

import kotlin.io.CloseableKt;

/**
 * Room 2.7 column lookup and kotlin.io closeFinally under the short names their callers use.
 */
public final class mn2 {
    private mn2() {
    }

    public static int t(SQLiteStatement statement, String name) {
        return SQLiteStatementUtil.getColumnIndexOrThrow(statement, name);
    }

    public static void f(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    /** A new GeoJSON source with no data yet. */
    public static GeoJsonDataSource r(String sourceId) {
        return new GeoJsonDataSource(sourceId);
    }
}
