package unnamed;

import android.content.SharedPreferences;

import androidx.room.util.DBUtil;

import fr.alvatix.sdvfrnext.models.UserWaypoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The user waypoints in memory (the non-deleted rows of the UserWaypoint table, by name), their
 * types, the layer filter kept in PREF_UW_DISPLAYED_TYPES / _SHAPES / _COLORS, and the writes
 * that go to the database.
 */
public final class FilterPrefs {
    /**
     * One list under the names its readers use. Readers hold lock while they walk it; refresh
     * swaps its content under the same lock.
     */
    public static final ArrayList<UserWaypoint> allPoints = new ArrayList<>();
    public static final ArrayList<UserWaypoint> userWaypoints = allPoints;
    public static final ArrayList<UserWaypoint> waypoints = allPoints;
    public static final ArrayList<UserWaypoint> waypointCache = allPoints;
    public static final ReentrantLock lock = new ReentrantLock();
    public static final ReentrantLock fileLock = lock;
    /** Distinct types of the non-deleted waypoints, sorted; filled by refresh(true). */
    public static final ArrayList<String> types = new ArrayList<>();
    /** Set once refresh(true) has read the types; until then getAllTypes reads them first. */
    private static volatile boolean typesLoaded;

    private FilterPrefs() {
    }

    private static ViewBundle dao() {
        return LoaderType.TYPE_7.getDatabase().userWaypointDao();
    }

    /**
     * Reloads the list from the database; with reloadTypes the type list too.
     */
    public static void refresh(boolean reloadTypes) {
        ViewBundle dao = dao();
        List loaded = (List) DBUtil.performBlocking(dao.host, true, false, new DaoDispatcher(23));
        List loadedTypes = reloadTypes ? (List) DBUtil.performBlocking(dao.host, true, false, new DaoDispatcher(22)) : null;
        lock.lock();
        try {
            allPoints.clear();
            allPoints.addAll(loaded);
            if (loadedTypes != null) {
                types.clear();
                types.addAll(loadedTypes);
                typesLoaded = true;
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Waypoints whose name or description contains query (any case; "" matches all) and whose
     * type is type ("" matches all).
     */
    public static ArrayList<UserWaypoint> filter(String query, String type) {
        String lowerQuery = query.toLowerCase(Locale.ROOT);
        ArrayList<UserWaypoint> result = new ArrayList<>();
        lock.lock();
        try {
            for (UserWaypoint waypoint : allPoints) {
                if (type.length() > 0 && !type.equals(waypoint.getType())) {
                    continue;
                }
                if (lowerQuery.length() == 0
                        || waypoint.getName().toLowerCase(Locale.ROOT).contains(lowerQuery)
                        || waypoint.getDescription().toLowerCase(Locale.ROOT).contains(lowerQuery)) {
                    result.add(waypoint);
                }
            }
        } finally {
            lock.unlock();
        }
        return result;
    }

    public static List<String> getAllTypes() {
        if (!typesLoaded) {
            refresh(true);
        }
        lock.lock();
        try {
            return new ArrayList<>(types);
        } finally {
            lock.unlock();
        }
    }

    /**
     * The values kept under key, comma separated. Before the first choice every value of
     * defaults is shown, and that list is stored.
     */
    private static ArrayList<String> selected(String key, List<String> defaults) {
        SharedPreferences prefs = PrefsHelper.prefs;
        if (!prefs.contains(key)) {
            prefs.edit().putString(key, String.join(",", defaults)).apply();
            return new ArrayList<>(defaults);
        }
        String value = prefs.getString(key, "");
        ArrayList<String> result = new ArrayList<>();
        if (value.length() > 0) {
            result.addAll(Arrays.asList(value.split(",")));
        }
        return result;
    }

    /**
     * The types shown. A type the filter has never seen (not in PREF_UW_SEEN_TYPES) is shown and
     * seen from then on, so only a type switched off in the filter dialog is hidden.
     */
    public static ArrayList<String> getSelectedTypes() {
        ArrayList<String> shown = selected("PREF_UW_DISPLAYED_TYPES", getAllTypes());
        ArrayList<String> seen = selected("PREF_UW_SEEN_TYPES", new ArrayList<>());
        boolean changed = false;
        for (String type : getAllTypes()) {
            if (!seen.contains(type)) {
                seen.add(type);
                if (!shown.contains(type)) {
                    shown.add(type);
                }
                changed = true;
            }
        }
        if (changed) {
            PrefsHelper.prefs.edit().putString("PREF_UW_DISPLAYED_TYPES", String.join(",", shown))
                    .putString("PREF_UW_SEEN_TYPES", String.join(",", seen)).apply();
        }
        return shown;
    }

    public static ArrayList<String> getSelectedShapes() {
        ArrayList<String> values = new ArrayList<>();
        for (UserWaypoint.Shape shape : UserWaypoint.Shape.values()) {
            values.add(shape.getValue());
        }
        return selected("PREF_UW_DISPLAYED_SHAPES", values);
    }

    public static ArrayList<String> getSelectedColors() {
        ArrayList<String> values = new ArrayList<>();
        for (UserWaypoint.Color color : UserWaypoint.Color.values()) {
            values.add(color.getValue());
        }
        return selected("PREF_UW_DISPLAYED_COLORS", values);
    }

    /**
     * Inserts a new row. reload re-reads the list afterwards; sync asks for a user waypoint sync.
     */
    public static void insertWaypoint(UserWaypoint waypoint, boolean reload, boolean sync) {
        ViewBundle dao = dao();
        DBUtil.performBlocking(dao.host, false, true, new WaypointActionLambda(dao, waypoint, 1));
        if (reload) {
            refresh(true);
        }
        if (sync) {
            SynchronizationManager.requestUserWaypointsSynchronization(null, false);
        }
    }

    public static void updateWaypoint(UserWaypoint waypoint, boolean sync) {
        ViewBundle dao = dao();
        DBUtil.performBlocking(dao.host, false, true, new WaypointActionLambda(dao, waypoint, 0));
        if (sync) {
            SynchronizationManager.requestUserWaypointsSynchronization(null, false);
        }
    }

    /**
     * Updates the waypoint when the list holds one with its localId, inserts it otherwise, then
     * reloads the list.
     */
    public static void saveWaypoint(UserWaypoint waypoint, boolean sync) {
        boolean known = false;
        lock.lock();
        try {
            for (UserWaypoint existing : allPoints) {
                if (existing.getLocalId().equals(waypoint.getLocalId())) {
                    known = true;
                    break;
                }
            }
        } finally {
            lock.unlock();
        }
        if (known) {
            updateWaypoint(waypoint, false);
        } else {
            insertWaypoint(waypoint, false, false);
        }
        refresh(true);
        if (sync) {
            SynchronizationManager.requestUserWaypointsSynchronization(null, false);
        }
    }
}
