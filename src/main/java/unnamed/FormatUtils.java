package unnamed;

import android.widget.TextView;

import java.util.Arrays;
import java.util.Locale;

/**
 * The app's text setter: Kotlin's String.format of the first count arguments.
 */
public final class FormatUtils {
    private FormatUtils() {
    }

    /** Sets the text to format applied to the first count arguments. */
    public static void formatInto(Object[] args, int count, Locale locale, String format, TextView view) {
        view.setText(String.format(locale, format, Arrays.copyOf(args, count)));
    }
}
