// Stands in for the Mapbox Maps SDK (common): log levels, lowest first.
package com.mapbox.common;

public enum LoggingLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR
}
