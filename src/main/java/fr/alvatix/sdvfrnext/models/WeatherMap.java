/*
 * Describes one downloaded weather map and converts between the map and its file name.
 * fromFilename parses a name made of six underscore-separated parts into source, zone, type,
 * level, time label and map time. filename builds such a name with a ".pdf" extension. dataTime
 * and link are not part of the name, so a parsed map keeps their defaults: the time of creation
 * and an empty string.
 */
package fr.alvatix.sdvfrnext.models;

import java.util.Date;
import java.util.List;

import unnamed.ByteUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.CsvSanitizer;
import unnamed.StringUtils;

public final class WeatherMap {
    public static final Companion Companion = new Companion(null);
    private Date dataTime = new Date();
    private String source = "";
    private String zone = "";
    private String type = "";
    private String level = "";
    private String strTime = "";
    private Date mapTime = new Date();
    private String link = "";

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Takes the parts in the order source, zone, type, level, strTime, and parses the last one
         * as epoch milliseconds. Fewer than six parts or a non-numeric last part ends in the catch
         * block: fields set before the failure keep their values and zone becomes "error". For
         * example, "a_b_c.pdf" sets source "a" and type "c", and zone ends up as "error".
         */
        public final WeatherMap fromFilename(String filename) {
            filename.getClass();
            WeatherMap weatherMap = new WeatherMap();
            List list = StringUtils.split(ByteUtils.withoutExtension(filename), new String[]{"_"}, 6);
            try {
                weatherMap.setSource((String) list.get(0));
                weatherMap.setZone((String) list.get(1));
                weatherMap.setType((String) list.get(2));
                weatherMap.setLevel((String) list.get(3));
                weatherMap.setStrTime((String) list.get(4));
                weatherMap.setMapTime(new Date(Long.parseLong((String) list.get(5))));
            } catch (Exception e) {
                e.printStackTrace();
                weatherMap.setZone("error");
            }
            return weatherMap;
        }
    }

    public final String filename() {
        // Replaces underscores inside zone with "-" so the zone stays a single part when the name
        // is parsed again. Source "S", zone "A_B", type "T", level "L", strTime "06" and mapTime
        // 1000 give "S_A-B_T_L_06_1000.pdf", which parses back with zone "A-B", not "A_B". No
        // other field is escaped.
        return this.source + '_' + CsvSanitizer.replace(this.zone, "_", "-") + '_' + this.type + '_' + this.level + '_' + this.strTime + '_' + this.mapTime.getTime() + ".pdf";
    }

    public final Date getDataTime() {
        return this.dataTime;
    }

    public final String getLevel() {
        return this.level;
    }

    public final String getLink() {
        return this.link;
    }

    public final Date getMapTime() {
        return this.mapTime;
    }

    public final String getSource() {
        return this.source;
    }

    public final String getStrTime() {
        return this.strTime;
    }

    public final String getType() {
        return this.type;
    }

    public final String getZone() {
        return this.zone;
    }

    public final void setDataTime(Date dataTime) {
        dataTime.getClass();
        this.dataTime = dataTime;
    }

    public final void setLevel(String level) {
        level.getClass();
        this.level = level;
    }

    public final void setLink(String link) {
        link.getClass();
        this.link = link;
    }

    public final void setMapTime(Date mapTime) {
        mapTime.getClass();
        this.mapTime = mapTime;
    }

    public final void setSource(String source) {
        source.getClass();
        this.source = source;
    }

    public final void setStrTime(String strTime) {
        strTime.getClass();
        this.strTime = strTime;
    }

    public final void setType(String type) {
        type.getClass();
        this.type = type;
    }

    public final void setZone(String zone) {
        zone.getClass();
        this.zone = zone;
    }
}
