package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates of the temporary airspace search, stored in preferences as "yyyy-MM-dd HH:mm:ss" in UTC.
 */
public final class DateUtils {
    private DateUtils() {
    }

    private static SimpleDateFormat format() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /**
     * The stored text of a date, e.g. "2024-05-01 23:59:59".
     */
    public static String formatDate(Date date) {
        return format().format(date);
    }

    /**
     * The date of a stored text, or null when there is none (a permanent airspace's validity) or it
     * does not parse.
     */
    public static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        try {
            return format().parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The same UTC day at the given time, with milliseconds 0.
     */
    public static Date setTimeOfDay(Date date, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
