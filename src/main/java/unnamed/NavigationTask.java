package unnamed;

import androidx.sqlite.SQLiteConnection;

import fr.alvatix.sdvfrnext.models.Navigation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Writes the Navigation row of a navigation in one block run on the navigation DAO's database:
 * kind 0 updates it, 1 deletes it, any other inserts it. Its points and stations are written by
 * NavigationItemsTask. invoke expects the SQLiteConnection and returns Unit.
 */
public final class NavigationTask implements Function1 {
    public final int kind;
    public final NavigationLoader loader;
    public final Navigation navigation;

    public NavigationTask(NavigationLoader loader, Navigation navigation, int kind) {
        this.kind = kind;
        this.loader = loader;
        this.navigation = navigation;
    }

    @Override
    public final Object invoke(Object input) {
        SQLiteConnection connection = (SQLiteConnection) input;
        switch (this.kind) {
            case 0:
                loader.buffersB11.handle(connection, navigation);
                break;
            case 1:
                loader.buffersB8.handle(connection, navigation);
                break;
            default:
                loader.buffers6.insert(connection, navigation);
                break;
        }
        return Unit.INSTANCE;
    }
}
