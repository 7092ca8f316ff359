/*
 * Holds one notice's fields and renders them both as text lines and as a Gson JSON tree. format()
 * builds an optional Q) line and the A) to G) lines from these fields; the Q) line appears only
 * when the PREF_NOTAMS_LINEQ preference is on. isActive() compares the validity window with the
 * current time. toJsonObject() combines Gson's field dump with an activity flag and two sort keys
 * derived from it. endValidity, itemD, itemF and itemG may be null, and each null is handled where
 * it is read.
 */
package fr.alvatix.sdvfrnext.models;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.DataCodec;
import unnamed.ListUtils;
import unnamed.PrefsHelper;
import unnamed.StringUtils;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Notam extends DataModel {
    /**
     * Tag stored per notice in the transient filtered field; NONE is the default.
     */
    public enum NotamFiltering {
        NONE,
        VALIDITY,
        LEVEL,
        OBSTACLE,
        AERODROME;

        /**
         * Built once from values() when the enum class loads, then returned unchanged by
         * getEntries.
         */
        private static final EnumEntries entries = DataCodec.enumEntries(values());

        public static EnumEntries getEntries() {
            return entries;
        }
    }

    private String fir = "";
    private String code23 = "";
    private String code45 = "";
    private String traffic = "";
    private String purpose = "";
    private String scope = "";
    private int lower;
    private int upper;
    private String coords = "";
    private int radius;
    private String itemA = "";
    private Date startValidity = new Date();
    /**
     * Null means no end: format prints PERM and isActive checks only the start.
     */
    private Date endValidity;
    private String itemE = "";
    /**
     * itemD, itemF and itemG are optional; format writes their lines only when they are non-null.
     */
    private String itemD;
    private String itemF;
    private String itemG;
    private Date timestamp = new Date();
    /**
     * transient, so the Gson call in toJsonObject leaves it out of the JSON.
     */
    private transient NotamFiltering filtered = NotamFiltering.NONE;

    public static final Notam.Companion Companion = new Notam.Companion(null);
    public static final String IFR = "I";
    public static final String OBSTACLE = "OB";

    /**
     * Collects the lines in order (code, optional Q), A), B), C), optional D), E), optional F) and
     * G)) and passes them to ListUtils.join with a newline separator.
     */
    public final String format() {
        List<String> list = new ArrayList<>();
        list.add(this.getCode());

        // The Q) line is added only when this preference is set; it defaults to false.
        if (PrefsHelper.prefs.getBoolean("PREF_NOTAMS_LINEQ", false)) {
            // List of compacted parameters
            List<Object> params = Arrays.asList(this.fir, this.code23, this.code45, StringUtils.padEnd(this.traffic, 2, ' '), StringUtils.padEnd(this.purpose, 3, ' '), StringUtils.padEnd(this.scope, 3, ' '), this.lower, this.upper, this.coords, this.radius);
            // Each %03d pads to three digits: lower 5 and upper 45 print as 005 and 045, and
            // radius 25 prints as 025 directly after the coordinates. traffic, purpose and scope
            // first go through padEnd with widths 2, 3 and 3.
            list.add(String.format(Locale.US, "Q) %s/Q%s%s/%s/%s/%s/%03d/%03d/%s%03d", Arrays.copyOf(params.toArray(), params.size())));
        }

        list.add("A) " + this.itemA);

        Date date = this.startValidity;
        Object value = new SimpleDateFormat("yyyy MMM dd HH:mm", Locale.US);
        SimpleDateFormat sdf = (SimpleDateFormat) value;

        // Times are printed in UTC with English month abbreviations, whatever the device's zone
        // and language.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        value = sdf.format(date);

        String dateStr = (String) value;
        list.add("B) " + dateStr);

        date = this.endValidity;
        // This value is kept when endValidity is null, so an open-ended notice shows C) PERM.
        String tmpEnd = "PERM";
        if (date != null) {
            value = new SimpleDateFormat("yyyy MMM dd HH:mm", Locale.US);
            sdf = (SimpleDateFormat) value;

            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            value = sdf.format(date);

            tmpEnd = (String) value;
        }

        list.add("C) " + tmpEnd);

        if (this.itemD != null) {
            list.add("D) " + this.itemD);
        }

        list.add("E) " + this.itemE);

        if (this.itemF != null) {
            list.add("F) " + this.itemF);
        }

        if (this.itemG != null) {
            list.add("G) " + this.itemG);
        }

        return ListUtils.join(list, "\n", null, null, null, 62);
    }

    /**
     * Maps a level to text: 0 gives SFC and 999 gives UNL. Any other level gives FL plus at least
     * three digits, so 55 gives FL055 and 1200 gives FL1200.
     */
    public final String formatLimit(int level) {
        String tmp;
        if (level == 0) {
            tmp = "SFC";
        } else if (level == 999) {
            tmp = "UNL";
        } else {
            tmp = String.format(Locale.US, "FL%03d", Arrays.copyOf(new Object[]{level}, 1));
        }

        return tmp;
    }

    /**
     * Both comparisons are strict, so a notice is inactive at the exact instant of its start or
     * end. startValidity must be non-null, since both paths dereference it.
     */
    public final boolean isActive() {
        Date now = new Date();
        if (this.endValidity != null) {
            return this.startValidity.before(now) && this.endValidity.after(now);
        } else {
            return this.startValidity.before(now);
        }
    }

    public final String getFir() {
        return this.fir;
    }

    public final void setFir(String fir) {
        this.fir = fir;
    }

    public final String getCode23() {
        return this.code23;
    }

    public final void setCode23(String code23) {
        this.code23 = code23;
    }

    public final String getCode45() {
        return this.code45;
    }

    public final void setCode45(String code45) {
        this.code45 = code45;
    }

    public final String getTraffic() {
        return this.traffic;
    }

    public final void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    public final String getPurpose() {
        return this.purpose;
    }

    public final void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public final String getScope() {
        return this.scope;
    }

    public final void setScope(String scope) {
        this.scope = scope;
    }

    public final int getLower() {
        return this.lower;
    }

    public final void setLower(int lower) {
        this.lower = lower;
    }

    public final int getUpper() {
        return this.upper;
    }

    public final void setUpper(int upper) {
        this.upper = upper;
    }

    public final String getCoords() {
        return this.coords;
    }

    public final void setCoords(String coords) {
        this.coords = coords;
    }

    public final int getRadius() {
        return this.radius;
    }

    public final void setRadius(int radius) {
        this.radius = radius;
    }

    public final String getItemA() {
        return this.itemA;
    }

    public final void setItemA(String itemA) {
        this.itemA = itemA;
    }

    public final Date getStartValidity() {
        return this.startValidity;
    }

    public final void setStartValidity(Date startValidity) {
        this.startValidity = startValidity;
    }

    public final Date getEndValidity() {
        return this.endValidity;
    }

    public final void setEndValidity(Date endValidity) {
        this.endValidity = endValidity;
    }

    public final String getItemE() {
        return this.itemE;
    }

    public final void setItemE(String itemE) {
        this.itemE = itemE;
    }

    public final String getItemD() {
        return this.itemD;
    }

    public final void setItemD(String itemD) {
        this.itemD = itemD;
    }

    public final String getItemF() {
        return this.itemF;
    }

    public final void setItemF(String itemF) {
        this.itemF = itemF;
    }

    public final String getItemG() {
        return this.itemG;
    }

    public final void setItemG(String itemG) {
        this.itemG = itemG;
    }

    public final Date getTimestamp() {
        return this.timestamp;
    }

    public final void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public final NotamFiltering getFiltered() {
        return this.filtered;
    }

    public final void setFiltered(NotamFiltering filtered) {
        this.filtered = filtered;
    }

    /**
     * Serializes the non-transient, non-static fields with a fresh Gson instance, then adds three
     * derived properties.
     */
    public final JsonObject toJsonObject() {
        Gson gson = new Gson();
        JsonObject jsonObject = (JsonObject) gson.toJsonTree(this);

        // Convert active from Integer to Boolean
        var active = this.isActive() ? 1 : 0;
        jsonObject.addProperty("active", active == 1);

        // lineSort is 1 for an active notice and 0 otherwise, and textSort is the reverse. An
        // ascending sort on textSort therefore puts active notices first, and one on lineSort puts
        // them last.
        jsonObject.addProperty("lineSort", active);
        jsonObject.addProperty("textSort", active == 1 ? 0 : 1);

        return jsonObject;
    }

    public Notam() {
    }

    /**
     * Holds no state; the public constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        // $FF: synthetic method
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
