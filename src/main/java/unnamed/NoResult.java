package unnamed;

import kotlin.Unit;

/**
 * kotlin.Unit's instance under the name its callers use.
 */
public final class NoResult {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private NoResult() {
    }
}
