/*
 * Shows a search dialog whose list mixes places found by typed coordinates or grid references,
 * online geocoding, local database matches and user waypoints, each with distance and bearing from
 * the last known position. onCreateView runs a one-time filter migration and inflates the layout.
 * onViewCreated wires the text field, filter button and list, then runs search(). search() either
 * sends a geocoding request, whose response goes to a callback built from this fragment and the
 * filter set, or calls buildResults with an empty list. getQuery reads edtDirect, so neither path
 * may run before onViewCreated.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.mapbox.geojson.Point;

import fr.alvatix.sdvfrnext.App;
import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.DataModel;
import fr.alvatix.sdvfrnext.models.OneTapTypes;
import fr.alvatix.sdvfrnext.models.ParsedLocation;
import fr.alvatix.sdvfrnext.models.UserWaypoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.regex.Pattern;
import kotlin.Result;
import kotlin.ResultKt;

public final class DirectSearchFragment extends BaseDialogFragment {

    /**
     * Assigned in onViewCreated; getQuery reads it, so any search before view creation would fail.
     */
    public TextInputEditText edtDirect;
    public RecyclerView directRecyclerView;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Cancelled in onDestroy, after which java.util.Timer rejects any new task.
     */
    public Timer debounceTimer = new Timer();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // One-time migration: make sure the "coordinate" filter is part of the saved filters
        if (!PrefsHelper.prefs.getBoolean("DIRECT_COORDINATE_PATCH", false)) {
            // The flag is committed before the list is examined, so later opens skip this block
            // whether or not the list needed a change.
            PrefsHelper.getEditor().putBoolean("DIRECT_COORDINATE_PATCH", true).commit();
            // The default already contains "coordinate", so with no stored value nothing is added
            // below.
            String filtersString = PrefsHelper.getStringOrDefault("PREF_DIRECT_FILTERS",
                    "airport,heliport,ulbase,vor,ndb,vfr,ifr,user,geocoding,coordinate");
            ArrayList<String> filters;
            // An empty stored string gives an empty list, so after the check the saved value is
            // just "coordinate".
            if (filtersString.length() == 0) {
                filters = new ArrayList<String>();
            } else {
                filters = new ArrayList<String>(StringUtils.split(filtersString, new String[]{","}, 6));
            }
            if (!filters.contains("coordinate")) {
                filters.add("coordinate");
                // Written only when the entry was missing, e.g. "airport,vor" becomes
                // "airport,vor,coordinate".
                PrefsHelper.getEditor().putString("PREF_DIRECT_FILTERS", TextUtils.join(",", filters)).commit();
            }
        }
        return inflater.inflate(R.layout.dialog_direct, container, false);
    }

    @Override
    public final void onDestroy() {
        // Stops pending debounce tasks so none run after the fragment is gone.
        this.debounceTimer.cancel();
        super.onDestroy();
    }

    @Override
    public final void onViewCreated(View view) {
        View edtDirect = view.findViewById(R.id.edtDirect);
        this.edtDirect = (TextInputEditText) edtDirect;
        this.edtDirect.addTextChangedListener(new TextChangeWatcher(0, this));

        View btnFilter = view.findViewById(R.id.btnDirectTypesFilter);
        ((Button) btnFilter).setOnClickListener(new ClickHandler3(6, this));

        View rv = view.findViewById(R.id.directRecyclerView);
        directRecyclerView = (RecyclerView) rv;

        // Runs once with the current text; on first open the query is "", so geocoding is skipped
        // and only local results appear.
        search();
    }

    /**
     * A UserWaypoint is placed at its lon/lat; any other object must be a DataModel, placed at the
     * first point of its geometry, or the cast throws.
     */
    public static Point toPoint(Object obj) {
        if (obj instanceof UserWaypoint) {
            UserWaypoint wp = (UserWaypoint) obj;
            return Point.fromLngLat(wp.getLon(), wp.getLat());
        } else {
            org.locationtech.jts.geom.Geometry geom = ((DataModel) obj).getGeom();
            return GeoUtils.firstPoint(geom);
        }
    }

    /**
     * Trims, then lowercases with the root locale; anything under 3 characters counts as no query,
     * e.g. " Pa " gives "" and " Paris " gives "paris".
     */
    public final String getQuery() {
        String input = StringUtils.trim(String.valueOf(edtDirect.getText())).toString();
        String lower = input.toLowerCase(Locale.ROOT);
        if (lower.length() >= 3) return lower;
        return "";
    }

    public final void search() {
        OneTapTypes types = new OneTapTypes();
        types.fromDirect();

        // Geocoding needs all three: a query of at least 3 characters, a network connection and
        // the geocoding filter enabled in the filters loaded by fromDirect.
        if (getQuery().length() > 0 && CoroutineUtils.isOnline() && types.getGeocoding()) {
            String query = getQuery();
            DispatchLambda callback = new DispatchLambda(this, 1, types);
            Log.d("GeocodingManager", "search");
            // The in-flight request is shared across searches, so cancelling it leaves only the
            // latest query's request running.
            okhttp3.Call previousCall = GeocodingManager.currentCall;
            if (previousCall != null) {
                previousCall.cancel();
            }
            Context context = App.instance;
            String accessToken = context.getResources().getString(R.string.mapbox_access_token);
            // Formatted as "lon,lat" with five decimals under Locale.US so the separator is a dot,
            // e.g. "2.35222,48.85661"; lastLocation must be non-null here.
            String proximity = String.format(Locale.US, "%.5f,%.5f",
                    CompassSensor.lastLocation.getLongitude(),
                    CompassSensor.lastLocation.getLatitude());
            okhttp3.HttpUrl.Builder urlBuilder = new okhttp3.HttpUrl.Builder();
            urlBuilder.scheme("https");
            urlBuilder.host("api.mapbox.com");
            // Appends the path one '/'-separated segment at a time
            urlBuilder.addPathSegments("search/geocode/v6/forward");
            urlBuilder.addQueryParameter("access_token", accessToken);
            urlBuilder.addQueryParameter("q", query);
            urlBuilder.addQueryParameter("types", "postcode,place,locality,address,street");
            // The first configured device locale picks the language of the returned names.
            String language = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
            urlBuilder.addQueryParameter("language", language);
            urlBuilder.addQueryParameter("proximity", proximity);
            // The built URL string goes through HostSetting.url and is parsed again; HttpUrl.get
            // throws if the result is not a valid URL.
            okhttp3.HttpUrl url = okhttp3.HttpUrl.get(HostSetting.url(urlBuilder.build().toString()));
            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            requestBuilder.url(url);
            okhttp3.Request request = requestBuilder.build();
            okhttp3.Call call = GeocodingManager.client.newCall(request);
            call.enqueue(new ResponseCallback(22, callback));
            // Stored after enqueueing so the next search can cancel it.
            GeocodingManager.currentCall = call;
            return;
        }
        // Offline, short query or geocoding disabled: only local sources are used.
        buildResults(new ArrayList<Object>(), types);
    }

    /**
     * locations holds extra results already found, such as geocoding hits; they are merged with
     * local matches, scored against the last location and sorted before display.
     */
    public final void buildResults(List locations, final OneTapTypes types) {
        final Point ref = GeoUtils.pointFromLocation(CompassSensor.lastLocation);
        org.locationtech.jts.geom.Envelope bounds = GeoUtils.boundingBoxAround(ref, 100.0);
        ArrayList<Object> results = new ArrayList<Object>();

        String query = getQuery();
        String queryUpper = query.toUpperCase(Locale.ROOT);

        // Coordinate parsing needs the coordinate filter and a query of at least 3 characters.
        if (types.getCoordinate() && queryUpper.length() > 0) {
            // "lat,lon" input
            List<String> parts = StringUtils.split(queryUpper, new String[]{","}, 6);
            // Only the first two comma-separated parts are used, e.g. "48.85,2.35,x" ignores "x".
            if (parts.size() > 1) {
                // Any character other than hemisphere letters, digits, '.', '-' or whitespace
                // becomes a space, e.g. "48°51'N" becomes "48 51 N".
                Pattern badCharsPattern = Pattern.compile("[^NSEW0-9.\\-\\s]", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
                String latStr = badCharsPattern.matcher(parts.get(0)).replaceAll(" ");
                String lonStr = badCharsPattern.matcher(parts.get(1)).replaceAll(" ");
                // The boolean selects latitude or longitude parsing; a null from either means the
                // text did not parse, and no entry is added.
                Double lat = GeoUtils.parseCoordinate(latStr, true);
                Double lon = GeoUtils.parseCoordinate(lonStr, false);
                if (lat != null && lon != null) {
                    ParsedLocation loc = new ParsedLocation();
                    // The code shows the formatted "lat,lon", the label keeps the uppercased
                    // query, and the coordinates are stored as WKT of the point.
                    loc.setCode(String.format("%s,%s", MiscHelpers.formatCoordinate(lat, true, null), MiscHelpers.formatCoordinate(lon, false, null)));
                    loc.setLabel(queryUpper);
                    loc.setCoordinates(GeoUtils.wktWriter.write(GeoUtils.toGeometry(Point.fromLngLat(lon, lat))));
                    results.add(loc);
                }
            }
            // Grid reference input
            String mgrsQuery = StringUtils.trim(queryUpper).toString().toUpperCase(Locale.ROOT);
            Object mgrsResult;
            try {
                mil.nga.grid.features.Point position = mil.nga.mgrs.MGRS.parse(mgrsQuery).toPoint();
                mgrsResult = Point.fromLngLat(position.getLongitude(), position.getLatitude());
            } catch (Throwable t) {
                mgrsResult = ResultKt.createFailure(t);
            }
            // Any exception from parsing, including invalid grid text, becomes a failure and adds
            // nothing.
            Point mgrsPoint = mgrsResult instanceof Result.Failure ? null : (Point) mgrsResult;
            if (mgrsPoint != null) {
                ParsedLocation loc2 = new ParsedLocation();
                loc2.setCode(String.format("%s,%s", MiscHelpers.formatCoordinate(mgrsPoint.latitude(), true, null), MiscHelpers.formatCoordinate(mgrsPoint.longitude(), false, null)));
                loc2.setLabel(queryUpper);
                loc2.setCoordinates(GeoUtils.wktWriter.write(GeoUtils.toGeometry(mgrsPoint)));
                results.add(loc2);
            }
        }

        results.addAll(locations);
        // Database matches are limited to the bounding box around the reference point and use the
        // same query, which may be "".
        results.addAll(DatabaseManager.searchOneTap(GeoUtils.wgs84Crs.toGeometry(bounds), getQuery(), types));

        if (types.getUser()) {
            ArrayList<UserWaypoint> userWpts;
            // With no query, waypoints are filtered by the bounding box; with a query, by text
            // only, with no area limit.
            if (getQuery().length() == 0) {
                userWpts = new ArrayList<UserWaypoint>();
                // If the lock is held, no waypoints are added rather than waiting for it.
                if (!FilterPrefs.lock.isLocked()) {
                    for (UserWaypoint wpt : FilterPrefs.waypoints) {
                        double lon = wpt.getLon();
                        double lat = wpt.getLat();
                        // A null envelope is empty, so it excludes every waypoint.
                        if (!bounds.isNull() && lon >= bounds.getMinX() && lon <= bounds.getMaxX() && lat >= bounds.getMinY() && lat <= bounds.getMaxY()) {
                            userWpts.add(wpt);
                        }
                    }
                }
            } else {
                userWpts = FilterPrefs.filter(getQuery(), "");
            }
            results.addAll(userWpts);
        }

        final ArrayList<ScoredItem> scored = new ArrayList<ScoredItem>();
        for (Object item : results) {
            Point p = toPoint(item);
            double dist = GeoUtils.vincentyDistance(ref, p);
            String unit = PrefsHelper.getStringOrDefault("PREF_DISTANCE_UNIT", "NM");
            // The raw distance is in nautical miles, so kilometres multiply by 1.852, e.g. 10 NM
            // becomes 18.52 km; any other unit stores -1.
            if (unit.equals("KM")) dist *= 1.852;
            else if (!unit.equals("NM")) dist = -1.0;
            double bearing = GeoUtils.bearing(ref, p, true);
            scored.add(new ScoredItem(item, dist, bearing));
        }

        // Results are shown in the comparator's order, not in the order they were added above.
        List<ScoredItem> sortedResults = ListUtils.sortedCopy(scored, new SortComparator(9));
        directRecyclerView.setLayoutManager(new LinearLayoutManager(directRecyclerView.getContext()));
        directRecyclerView.setHasFixedSize(true);

        ResultCallback callback = new ResultCallback(this);
        // An existing adapter gets the new items and a refresh; a new adapter is created only when
        // the list has none.
        if (directRecyclerView.getAdapter() != null) {
            DirectAdapter adapter = (DirectAdapter) directRecyclerView.getAdapter();
            adapter.items = sortedResults;
            ((DirectAdapter) directRecyclerView.getAdapter()).refresh();
        } else {
            DirectAdapter adapter2 = new DirectAdapter(sortedResults, callback);
            directRecyclerView.setAdapter(adapter2);
        }
    }
}
