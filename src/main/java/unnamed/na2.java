package unnamed;

import kotlin.Unit;

/**
 * kotlin.Unit's instance under the name its callers use.
 */
public final class na2 {
    public static final Unit a = Unit.INSTANCE;

    private na2() {
    }
}
