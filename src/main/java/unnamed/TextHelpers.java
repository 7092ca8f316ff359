package unnamed;

import android.widget.TextView;

import java.util.Arrays;
import java.util.Locale;

/**
 * The app's text setters: Kotlin's String.format of the first count arguments.
 */
public final class TextHelpers {
    private TextHelpers() {
    }

    /** Sets the text to format applied to the first count arguments. */
    public static void setFormattedText(Object[] args, int count, Locale locale, String format, TextView view) {
        view.setText(String.format(locale, format, Arrays.copyOf(args, count)));
    }

    public static void setFormattedTextNoLocale(Object[] args, int count, String format, TextView view) {
        view.setText(String.format(format, Arrays.copyOf(args, count)));
    }

    /** Appends value then end to builder, e.g. for toString forms like "Tag(tag=x)". */
    public static String appendAndFinish(StringBuilder builder, String value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }
}
