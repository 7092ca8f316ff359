package unnamed;

import fr.alvatix.sdvfrnext.models.Navigation;

import java.util.Collections;

import kotlin.Unit;

/**
 * Work without captured values, run off the main thread, picked by kind. Kind 5: reverses the
 * current navigation, its last point becoming the departure, and builds its segments and log
 * again.
 */
public final class StaticLambda implements Invokable {
    public final int kind;

    public StaticLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (this.kind == 5) {
            Navigation navigation = NavManager.getNavigation();
            Collections.reverse(navigation.getNavigationPoints());
            NavManager.loadNavigation(navigation);
            NavManager.updateTitle();
        }
        return Unit.INSTANCE;
    }
}
