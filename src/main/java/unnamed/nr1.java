package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import kotlin.jvm.functions.Function1;

/**
 * Room 2.7 DBUtil.performBlocking under the short names their callers use.
 */
public final class nr1 {
    private nr1() {
    }

    public static Object R(RoomDatabase database, boolean readOnly, boolean inTransaction, Function1 block) {
        return DBUtil.performBlocking(database, readOnly, inTransaction, block);
    }

    /** ["get", key]: the text of the feature's property; see ExpressionDsl. */
    public static Expression o(String key) {
        return ExpressionDsl.get(key);
    }
}
