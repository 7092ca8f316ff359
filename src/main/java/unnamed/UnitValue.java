package unnamed;

import kotlin.Unit;

/**
 * kotlin.Unit's instance under the name its callers use.
 */
public final class UnitValue {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private UnitValue() {
    }
}
