package unnamed;

import androidx.sqlite.SQLiteConnection;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Writes a list of navigation points or stations in one block run on the navigation DAO's
 * database. kind: 0 inserts stations, 1 deletes points, 2 deletes stations, 3 updates points,
 * 4 inserts points, any other updates stations. invoke expects the SQLiteConnection and returns
 * Unit.
 */
public final class NavigationItemsTask implements Function1 {
    public final int kind;
    public final NavigationLoader loader;
    public final List items;

    public NavigationItemsTask(NavigationLoader loader, List items, int kind) {
        this.kind = kind;
        this.loader = loader;
        this.items = items;
    }

    @Override
    public final Object invoke(Object input) {
        SQLiteConnection connection = (SQLiteConnection) input;
        switch (this.kind) {
            case 0:
                loader.buffers5.insert(connection, items);
                break;
            case 1:
                loader.buffersB6.handleMultiple(connection, items);
                break;
            case 2:
                loader.buffersB7.handleMultiple(connection, items);
                break;
            case 3:
                loader.buffersB9.handleMultiple(connection, items);
                break;
            case 4:
                loader.buffers4.insert(connection, items);
                break;
            default:
                loader.buffersB10.handleMultiple(connection, items);
                break;
        }
        return Unit.INSTANCE;
    }
}
