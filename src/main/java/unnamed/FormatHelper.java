package unnamed;

import android.widget.TextView;

import java.util.Arrays;
import java.util.Locale;

/**
 * The app's text setters (Kotlin's String.format of the first count arguments) and string joins.
 */
public final class FormatHelper {
    private FormatHelper() {
    }

    /** Sets the text to format applied to the first count arguments. */
    public static void setFormattedText(Object[] args, int count, Locale locale, String format, TextView view) {
        view.setText(String.format(locale, format, Arrays.copyOf(args, count)));
    }

    public static void format(Object[] args, int count, Locale locale, String format, TextView view) {
        view.setText(String.format(locale, format, Arrays.copyOf(args, count)));
    }

    public static void formatInto(Object[] args, int count, Locale locale, String format, TextView view) {
        view.setText(String.format(locale, format, Arrays.copyOf(args, count)));
    }

    public static void formatTo(Object[] args, int count, Locale locale, String format, TextView view) {
        view.setText(String.format(locale, format, Arrays.copyOf(args, count)));
    }

    public static void formatToView(Object[] args, int count, Locale locale, String format, TextView view) {
        view.setText(String.format(locale, format, Arrays.copyOf(args, count)));
    }

    public static void setFormattedTextLocale(Object[] args, int count, Locale locale, String format, TextView view) {
        view.setText(String.format(locale, format, Arrays.copyOf(args, count)));
    }

    public static void setLocaleFormattedText(Object[] args, int count, Locale locale, String format, TextView view) {
        view.setText(String.format(locale, format, Arrays.copyOf(args, count)));
    }

    public static void setFormattedText(Object[] args, int count, String format, TextView view) {
        view.setText(String.format(format, Arrays.copyOf(args, count)));
    }

    public static String concat(String first, String second, char last) {
        return first + second + last;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    public static String join(String first, String second, String third) {
        return first + second + third;
    }
}
