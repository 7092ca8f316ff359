// Stands in for the Mapbox Maps SDK: the SDK's logger, to logcat, below LogConfiguration's level dropped.
package com.mapbox.maps;

import android.util.Log;

import com.mapbox.common.LogConfiguration;
import com.mapbox.common.LoggingLevel;

public final class MapboxLogger {
    private MapboxLogger() {
    }

    private static boolean enabled(LoggingLevel level) {
        return level.compareTo(LogConfiguration.getLoggingLevel()) >= 0;
    }

    public static void logW(String tag, String message) {
        if (enabled(LoggingLevel.WARNING)) {
            Log.w(tag, message);
        }
    }

    public static void logE(String tag, String message) {
        if (enabled(LoggingLevel.ERROR)) {
            Log.e(tag, message);
        }
    }
}
