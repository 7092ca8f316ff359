package unnamed;

import androidx.sqlite.SQLiteConnection;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Writes a list of aircraft points or stations in one block run on the aircraft DAO's database.
 * kind: 0 updates stations, 1 inserts points, 2 updates points, 3 deletes points, 4 inserts
 * stations, any other deletes stations. invoke expects the SQLiteConnection and returns Unit.
 */
public final class ListUpdateTask implements Function1 {
    public final int kind;
    public final SyncController controller;
    public final List items;

    public ListUpdateTask(SyncController controller, List items, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.items = items;
    }

    @Override
    public final Object invoke(Object input) {
        SQLiteConnection connection = (SQLiteConnection) input;
        switch (this.kind) {
            case 0:
                controller.stationUpdateAdapter.handleMultiple(connection, items);
                break;
            case 1:
                controller.pointInsertAdapter.insert(connection, items);
                break;
            case 2:
                controller.pointUpdateAdapter.handleMultiple(connection, items);
                break;
            case 3:
                controller.pointDeleteAdapter.handleMultiple(connection, items);
                break;
            case 4:
                controller.stationInsertAdapter.insert(connection, items);
                break;
            default:
                controller.stationDeleteAdapter.handleMultiple(connection, items);
                break;
        }
        return Unit.INSTANCE;
    }
}
