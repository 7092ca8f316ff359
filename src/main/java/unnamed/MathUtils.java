package unnamed;

import kotlin.math.MathKt;

/**
 * kotlin.math rounding under the names their callers use.
 */
public final class MathUtils {
    private MathUtils() {
    }

    public static int roundToInt(double value) {
        return MathKt.roundToInt(value);
    }

    public static long roundToLong(double value) {
        return MathKt.roundToLong(value);
    }
}
