package unnamed;

import kotlin.Unit;

public final class ScopedActionHandler implements ActionFunction2 {
    public final int actionType;
    public final NavigationLoader actionTarget;
    public final ActionScope actionData;

    public ScopedActionHandler(NavigationLoader actionTarget, ActionScope actionData, int actionType) {
        this.actionType = actionType;
        this.actionTarget = actionTarget;
        this.actionData = actionData;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        ActionScope actionData = this.actionData;
        NavigationLoader actionTarget = this.actionTarget;
        // The cast runs before either handler, so a non-MultiMap argument reaches neither.
        MultiMap obj2 = (MultiMap) obj;
        int i = this.actionType;
        // Type 0 goes to handleAction. Every other value goes to handleDefaultAction.
        if (i == 0) {
            actionTarget.handleAction(actionData, obj2);
            return unit;
        }
        actionTarget.handleDefaultAction(actionData, obj2);
        return unit;
    }
}
