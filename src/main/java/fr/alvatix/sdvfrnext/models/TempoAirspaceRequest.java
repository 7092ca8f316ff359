/*
 * Query parameters for temporary airspaces: a text search, a start and end date, a list of
 * airspace types and a ceiling in feet. The companion builds a request from saved preferences in
 * two ways. Auto mode uses a short window starting now and honours per-type switches. Manual mode
 * uses stored dates stretched to whole days and always asks for all three types. Both modes turn
 * the stored flight level into feet, with 99999 meaning no ceiling.
 */
package fr.alvatix.sdvfrnext.models;

import android.content.SharedPreferences;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import unnamed.DateUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.PrefsHelper;

public final class TempoAirspaceRequest {
    private String search = "";
    private Date start = new Date();
    private Date end = new Date();
    private List<String> types = new ArrayList();
    /**
     * Ceiling in feet; 11500 matches the default flight level 115 times 100.
     */
    private int ceiling = 11500;

    public static final Companion Companion = new Companion(null);
    /**
     * In both factories a stored level of 195 or more maps to 99999 feet.
     */
    public static final int MAX_FL = 195;
    public static final int MAX_FT = 99999;

    public final int getCeiling() {
        return this.ceiling;
    }

    public final Date getEnd() {
        return this.end;
    }

    public final String getSearch() {
        return this.search;
    }

    public final Date getStart() {
        return this.start;
    }

    public final List<String> getTypes() {
        return this.types;
    }

    public final void setCeiling(int ceiling) {
        this.ceiling = ceiling;
    }

    public final void setEnd(Date end) {
        this.end = end;
    }

    public final void setSearch(String search) {
        this.search = search;
    }

    public final void setStart(Date start) {
        this.start = start;
    }

    public final void setTypes(List<String> types) {
        this.types = types;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final TempoAirspaceRequest forAutoMode() {
            int ceiling;
            TempoAirspaceRequest tempoAirspaceRequest = new TempoAirspaceRequest();
            SharedPreferences sharedPreferences = PrefsHelper.prefs;
            // Ceiling is stored as a flight level; at or above the max level there is no limit
            int ceilingFl = sharedPreferences.getInt("PREF_AUTO_TEMPO_AIRSPACE_CEILING", 115);
            // The default 115 gives 11500 ft, while 195 or 250 gives 99999.
            if (ceilingFl >= 195) {
                ceiling = 99999;
            } else {
                ceiling = ceilingFl * 100;
            }
            tempoAirspaceRequest.setCeiling(ceiling);
            int delayMinutes = sharedPreferences.getInt("PREF_AUTO_TEMPO_AIRSPACE_DELAY_BEFORE", 30);
            tempoAirspaceRequest.setStart(new Date());
            Date date = new Date();
            // With a delay of 45, a request made at 10:00 UTC ends at 10:45 UTC; start and end
            // come from two separate Date calls made moments apart.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            calendar.setTime(date);
            // The window runs from now to now plus the delay, which is 30 minutes by default.
            calendar.add(Calendar.MINUTE, delayMinutes);
            Date time = calendar.getTime();
            tempoAirspaceRequest.setEnd(time);
            // Each type switch defaults to on, so with no saved preferences all three types are
            // requested; with all three switched off the type list is empty.
            if (sharedPreferences.getBoolean("PREF_AUTO_TEMPO_AIRSPACE_AZBA", true)) {
                tempoAirspaceRequest.getTypes().add("AZBA");
            }
            if (sharedPreferences.getBoolean("PREF_AUTO_TEMPO_AIRSPACE_SUPAIP", true)) {
                tempoAirspaceRequest.getTypes().add("SUPAIP");
            }
            if (sharedPreferences.getBoolean("PREF_AUTO_TEMPO_AIRSPACE_ZSM", true)) {
                tempoAirspaceRequest.getTypes().add("ZSM");
            }
            return tempoAirspaceRequest;
        }

        public final TempoAirspaceRequest forManMode() {
            TempoAirspaceRequest tempoAirspaceRequest = new TempoAirspaceRequest();
            tempoAirspaceRequest.setSearch(PrefsHelper.getString("PREF_MAN_TEMPO_AIRSPACE_SEARCH", ""));
            int ceilingFl = PrefsHelper.prefs.getInt("PREF_MAN_TEMPO_AIRSPACE_CEILING", 115);
            tempoAirspaceRequest.setCeiling(ceilingFl >= 195 ? 99999 : ceilingFl * 100);
            // The stored start is parsed as UTC in yyyy-MM-dd HH:mm:ss. An unparsable value leaves
            // date null, and requireNonNull then throws NullPointerException, so a bad stored
            // start makes this method throw.
            String startValue = PrefsHelper.getString("PREF_MAN_TEMPO_AIRSPACE_START", "");
            if (startValue.length() > 0) {
                Date date;
                try {
                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                    date = format.parse(startValue);
                } catch (Exception e) {
                    e.printStackTrace();
                    date = null;
                }
                tempoAirspaceRequest.setStart(Objects.requireNonNull(date));
                // A start in the past is moved to now
                if (tempoAirspaceRequest.getStart().compareTo(new Date()) < 0) {
                    tempoAirspaceRequest.setStart(new Date());
                }
            } else {
                tempoAirspaceRequest.setStart(new Date());
            }
            // Whatever start was chosen is then moved to 00:00:00 of its day, so even a start of
            // now covers the whole current day.
            tempoAirspaceRequest.setStart(DateUtils.setTimeOfDay(tempoAirspaceRequest.getStart(), 0, 0, 0));
            String endValue = PrefsHelper.getString("PREF_MAN_TEMPO_AIRSPACE_END", "");
            if (endValue.length() > 0) {
                // The end goes through DateUtils.parseDate rather than the UTC formatter used for
                // the start, and a null result from it also throws.
                tempoAirspaceRequest.setEnd(Objects.requireNonNull(DateUtils.parseDate(endValue)));
            } else {
                tempoAirspaceRequest.setEnd(new Date());
            }
            // An end before the start is pulled up to the start as a new Date instead of the same
            // mutable instance, so after the 23:59:59 step the window spans at least the start's
            // day.
            if (tempoAirspaceRequest.getEnd().compareTo(tempoAirspaceRequest.getStart()) < 0) {
                tempoAirspaceRequest.setEnd(new Date(tempoAirspaceRequest.getStart().getTime()));
            }
            // The end covers the whole last day
            tempoAirspaceRequest.setEnd(DateUtils.setTimeOfDay(tempoAirspaceRequest.getEnd(), 23, 59, 59));
            // Manual mode ignores the per-type switches and always asks for all three types.
            tempoAirspaceRequest.getTypes().add("AZBA");
            tempoAirspaceRequest.getTypes().add("SUPAIP");
            tempoAirspaceRequest.getTypes().add("ZSM");
            return tempoAirspaceRequest;
        }
    }
}
