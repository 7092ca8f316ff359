package unnamed;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * How long ago a time was, for the account page's data and sync times.
 */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    /**
     * A time in milliseconds since the epoch, relative to now to the minute ("il y a 5 minutes");
     * 0, a time never stored, gives "-".
     */
    public static String formatTimestamp(Context context, long timestamp) {
        if (timestamp <= 0L) {
            return "-";
        }
        return DateUtils.getRelativeTimeSpanString(timestamp, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
