/*
 * Immutable pair of non-null zone and type strings; toString puts "|" between them, for example
 * "Z1|T".
 */
package fr.alvatix.sdvfrnext.models;

import unnamed.Util;

public final class WeatherZone {
    private final String type;
    private final String zone;

    public WeatherZone(String zone, String type) {
        zone.getClass();
        type.getClass();
        this.zone = zone;
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }

    public final String getZone() {
        return this.zone;
    }

    public String toString() {
        return Util.concatThree(this.zone, "|", this.type);
    }
}
