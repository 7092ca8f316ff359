// Stands in for the Mapbox Maps SDK (common): the lowest level the SDK's logger writes.
package com.mapbox.common;

public final class LogConfiguration {
    private static volatile LoggingLevel loggingLevel = LoggingLevel.INFO;

    private LogConfiguration() {
    }

    public static void setLoggingLevel(LoggingLevel level) {
        loggingLevel = level;
    }

    public static LoggingLevel getLoggingLevel() {
        return loggingLevel;
    }
}
