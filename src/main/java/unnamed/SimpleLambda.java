package unnamed;

import kotlin.Unit;

/**
 * Follow-up without captured values, run on the main thread after a background task, picked by
 * kind. Kind 7 follows the flight report request, which reports on its own: nothing is left to do.
 */
public final class SimpleLambda implements ActionFunction2 {
    public final int kind;

    public SimpleLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object result) {
        return Unit.INSTANCE;
    }
}
