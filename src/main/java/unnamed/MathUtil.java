package unnamed;

import android.widget.TextView;

import java.util.Arrays;

import kotlin.ResultKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import com.mapbox.maps.MapView;
import com.mapbox.maps.Style;

/**
 * Kotlin math, range, result and coroutine-scope calls under the names their callers use, and two
 * string helpers of the app.
 */
public final class MathUtil {
    private MathUtil() {
    }

    public static int roundToInt(double value) {
        return MathKt.roundToInt(value);
    }

    public static int roundToInt(float value) {
        return MathKt.roundToInt(value);
    }

    public static int round(double value) {
        return MathKt.roundToInt(value);
    }

    public static double coerceIn(double value, double minimum, double maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    public static void checkResult(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static CoroutineScope createScope(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    public static CoroutineScope wrap(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    /** Appends value then the closing character: wrap(new StringBuilder("<"), "a", '>') is "<a>". */
    public static String wrap(StringBuilder builder, String value, char closing) {
        return builder.append(value).append(closing).toString();
    }

    /** Sets the text to format applied to the first count arguments. */
    public static void setFormattedText(Object[] args, int count, String format, TextView view) {
        view.setText(String.format(format, Arrays.copyOf(args, count)));
    }

    /** The map's loaded style; fails when none is loaded yet. */
    public static Style styleOf(MapView mapView) {
        return MapStyles.requireStyle(mapView);
    }
}
