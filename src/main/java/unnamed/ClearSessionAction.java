/*
 * Callable action that makes NavManager recalculate when built with clearSession true; with false
 * it does nothing, and either way it returns Kotlin's Unit.
 */
package unnamed;

import fr.alvatix.sdvfrnext.models.Navigation;
import kotlin.Unit;

public final class ClearSessionAction implements Invokable {
    public final boolean clearSession;

    public ClearSessionAction(boolean clearSession) {
        this.clearSession = clearSession;
    }

    @Override
    public final Object invoke() {
        if (this.clearSession) {
            Navigation navigation = NavManager.navigation;
            NavManager.recalculate();
        }
        return Unit.INSTANCE;
    }
}
