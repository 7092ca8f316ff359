/*
 * Function1 adapter that passes an ArrayMap argument, together with a fixed SQLiteConnection, to
 * one of two NavigationLoader methods and always returns Unit.
 */
package unnamed;

import androidx.collection.ArrayMap;
import androidx.sqlite.SQLiteConnection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScopedActionHandler implements Function1 {
    public final int actionType;
    public final NavigationLoader actionTarget;
    public final SQLiteConnection actionData;

    /**
     * The connection and target are fixed at construction, so every invocation works on the same
     * pair.
     */
    public ScopedActionHandler(NavigationLoader actionTarget, SQLiteConnection actionData, int actionType) {
        this.actionType = actionType;
        this.actionTarget = actionTarget;
        this.actionData = actionData;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        SQLiteConnection actionData = this.actionData;
        NavigationLoader actionTarget = this.actionTarget;
        // The cast runs before either handler, so a non-ArrayMap argument reaches neither.
        ArrayMap obj2 = (ArrayMap) obj;
        int i = this.actionType;
        // Type 0 routes to handleAction; any other value, including negatives, routes to
        // handleDefaultAction.
        if (i == 0) {
            actionTarget.handleAction(actionData, obj2);
            return unit;
        }
        actionTarget.handleDefaultAction(actionData, obj2);
        return unit;
    }
}
