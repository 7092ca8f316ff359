package unnamed;

import android.widget.TextView;

import java.util.Arrays;
import java.util.Locale;
import com.mapbox.maps.MapView;
import com.mapbox.maps.Style;
import android.graphics.Bitmap;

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

    /** The map's loaded style; fails when none is loaded yet. */
    public static Style requireStyle(MapView mapView) {
        return MapStyles.requireStyle(mapView);
    }

    /** The map's loaded style; fails when none is loaded yet. */
    public static Style styleOf(MapView mapView) {
        return MapStyles.requireStyle(mapView);
    }

    /** The map's loaded style; fails when none is loaded yet. */
    public static Style getStyle(MapView mapView) {
        return MapStyles.requireStyle(mapView);
    }

    /** A new GeoJSON source with no data yet. */
    public static GeoJsonDataSource createSource(String sourceId) {
        return new GeoJsonDataSource(sourceId);
    }

    /** Gives an image source in a style its bitmap. */
    public static void setImage(ImageSourceBuilder source, Bitmap bitmap) {
        source.setImage(bitmap);
    }

    public static String appendClosing(StringBuilder builder, String value, char closing) {
        return builder.append(value).append(closing).toString();
    }

    public static String appendAndClose(StringBuilder builder, String value, char closing) {
        return builder.append(value).append(closing).toString();
    }

    /** One step of a data class hash: (hash + text's hash) * multiplier. */
    public static int hashCombine(String text, int hash, int multiplier) {
        return (hash + text.hashCode()) * multiplier;
    }
}
