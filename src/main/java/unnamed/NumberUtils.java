package unnamed;

import kotlin.math.MathKt;

/**
 * kotlin.math rounding under the names their callers use.
 */
public final class NumberUtils {
    private NumberUtils() {
    }

    public static int roundToInt(double value) {
        return MathKt.roundToInt(value);
    }
}
