package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mapbox.geojson.Point;
import com.mapbox.maps.MapView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.MainActivity;
import fr.alvatix.sdvfrnext.models.Airport;
import fr.alvatix.sdvfrnext.models.DataModel;
import fr.alvatix.sdvfrnext.models.GeoMap;
import fr.alvatix.sdvfrnext.models.Metar;
import fr.alvatix.sdvfrnext.models.Navigation;
import fr.alvatix.sdvfrnext.models.NavigationPoint;
import fr.alvatix.sdvfrnext.models.Taf;
import fr.alvatix.sdvfrnext.models.TappedArea;
import fr.alvatix.sdvfrnext.models.TreeNode;
import fr.alvatix.sdvfrnext.models.UserWaypoint;
import fr.alvatix.sdvfrnext.models.WintemFeature;
import fr.alvatix.sdvfrnext.settings.SettingView;
import fr.alvatix.sdvfrnext.ui.CircleMenuView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.MissingFormatArgumentException;
import java.util.Optional;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import okhttp3.ResponseBody;

/**
 * Holder whose behaviour depends on {@code type}; each constructor decides what kind of value it keeps.
 */
public final class TypedHolder implements TaskExecutor, CallHolder, PreferenceChangeListener, MenuListener, ResponseMapper, ViewSource, ConfigReader, ActionSink, NotificationParser, FileChannelProvider {
    public final int type;
    /**
     * What this holds depends on type: 8 a Bundle, 18 SharedPreferences, 21 a thread pool, 23 an
     * int[], 27 a WeakReference. A method whose cast does not match the stored value throws
     * ClassCastException.
     */
    public Object value;

    public static boolean isEmergency(Bundle bundle) {
        // Only the exact string "1" marks a message as emergency, under either the short or the
        // legacy prefix.
        return "1".equals(bundle.getString("gcm.n.e")) || "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
    }

    public boolean getBoolean(String key) {
        String value = getValue(key);
        // Accepts "1" or "true" in any case. A missing value reads as false.
        return "1".equals(value) || Boolean.parseBoolean(value);
    }

    /**
     * Returns null for a missing, empty or non-integer value; only the non-integer case is logged.
     */
    public Integer getInt(String key) {
        String value = getValue(key);
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                Log.w("NotificationParams", "Couldn't parse value of " + stripPrefix(key) + "(" + value + ") into an int");
            }
        }
        return null;
    }

    public JSONArray getJsonArray(String key) {
        String value = getValue(key);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return new JSONArray(value);
        } catch (JSONException e) {
            Log.w("NotificationParams", "Malformed JSON for key " + stripPrefix(key) + ": " + value + ", falling back to default");
            return null;
        }
    }

    public static String stripPrefix(String key) {
        return !key.startsWith("gcm.n.") ? key : key.substring("gcm.n.".length());
    }

    /**
     * A literal value wins over the localized key. Returns null, meaning the caller's default
     * applies, when the key is missing, the resource is not found, or the arguments do not fill
     * the format.
     */
    public String getLocalizedString(Resources resources, String packageName, String key) {
        String text = getValue(key);
        if (!TextUtils.isEmpty(text)) {
            return text;
        }
        String locKey = getValue(key + "_loc_key");
        if (TextUtils.isEmpty(locKey)) {
            return null;
        }
        int identifier = resources.getIdentifier(locKey, "string", packageName);
        // An identifier of 0 means no string resource with that name exists in the package.
        if (identifier == 0) {
            Log.w("NotificationParams", stripPrefix(key + "_loc_key") + " resource not found: " + key + " Default value will be used.");
            return null;
        }
        // Missing or malformed arguments leave formatArgs null, so the resource text is returned
        // unformatted.
        JSONArray jsonArray = getJsonArray(key + "_loc_args");
        String[] formatArgs = null;
        if (jsonArray != null) {
            int length = jsonArray.length();
            formatArgs = new String[length];
            for (int i = 0; i < length; i++) {
                formatArgs[i] = jsonArray.optString(i);
            }
        }
        if (formatArgs == null) {
            return resources.getString(identifier);
        }
        try {
            return resources.getString(identifier, (Object[]) formatArgs);
        } catch (MissingFormatArgumentException e) {
            Log.w("NotificationParams", "Missing format argument for " + stripPrefix(key) + ": " + Arrays.toString(formatArgs) + " Default value will be used.", e);
            return null;
        }
    }

    /**
     * Falls back to the legacy "gcm.notification." key only when the "gcm.n." key is absent and
     * the legacy key exists. Returns null when neither is present.
     */
    public String getValue(String key) {
        Bundle bundle = (Bundle) this.value;
        if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
            String legacyKey;
            if (!key.startsWith("gcm.n.")) {
                legacyKey = key;
            } else {
                legacyKey = key.replace("gcm.n.", "gcm.notification.");
            }
            if (bundle.containsKey(legacyKey)) {
                key = legacyKey;
            }
        }
        return bundle.getString(key);
    }

    /**
     * Keeps only "google.c.a." keys and "from". Keys are removed from the copy while the loop
     * reads the original, so the map being iterated is never changed.
     */
    public Bundle stripNonGoogleExtras() {
        Bundle bundle = (Bundle) this.value;
        Bundle filtered = new Bundle(bundle);
        for (String key : bundle.keySet()) {
            if (!key.startsWith("google.c.a.") && !key.equals("from")) {
                filtered.remove(key);
            }
        }
        return filtered;
    }

    public TypedHolder(Bundle bundle) {
        this.type = 8;
        // Copies the bundle, so later changes to the caller's bundle are not seen here.
        this.value = new Bundle(bundle);
    }

    /**
     * Throws NullPointerException on a null item. In USER mode, METAR and TAF items open the
     * weather dialog. Wintem items show only the callout, with no recentering and no menu. All
     * other items center the map at zoom 9 and fill the circle menu. ADD and DRAG modes then queue
     * a waypoint request.
     */
    public void showSelectedItem(Object item) {
        item.getClass();
        MainActivity activity = (MainActivity) this.value;
        SheetDialog sheetDialog = activity.bottomSheetDialog;
        if (sheetDialog == null) {
            Coroutines.throwUninitialized("bottomSheetDialog");
            throw null;
        }
        if (sheetDialog.behavior == null) {
            sheetDialog.ensureBehavior();
        }
        sheetDialog.behavior.setState(5);
        if (activity.mapMode == MapMode.USER) {
            if (!(item instanceof Metar) && !(item instanceof Taf)) {
                if (item instanceof WintemFeature) {
                    TextView callout = activity.lblCallout;
                    if (callout == null) {
                        Coroutines.throwUninitialized("lblCallout");
                        throw null;
                    }
                    Object[] args = new Object[2];
                    DataModel model = (WintemFeature) item;
                    args[0] = model.getCode();
                    args[1] = model.getLabel();
                    MathUtil.setFormattedText(args, 2, "%s\n%s", callout);
                    View calloutView = activity.lblCallout;
                    if (calloutView == null) {
                        Coroutines.throwUninitialized("lblCallout");
                        throw null;
                    }
                    calloutView.setVisibility(0);
                } else {
                    boolean isDataModel = item instanceof DataModel;
                    Point point;
                    if (isDataModel) {
                        GeometryFactory factory = Geometries.factory;
                        GeoJsonPayload geom = ((DataModel) item).getGeom();
                        geom.getClass();
                        point = Geometries.centerOf(geom);
                    } else if (item instanceof NavigationPoint) {
                        point = ((NavigationPoint) item).toGeojsonPoint();
                    } else if (item instanceof UserWaypoint) {
                        UserWaypoint waypoint = (UserWaypoint) item;
                        point = Point.fromLngLat(waypoint.getLon(), waypoint.getLat());
                    } else {
                        point = Geometries.defaultPoint();
                    }
                    point.getClass();
                    activity.centerMap(point, 9.0);
                    if (item instanceof Airport) {
                        Airport airport = (Airport) item;
                        ReentrantLock lock = ChartStore.lock;
                        // The lock is held only while the node map is read. File checks and view
                        // work happen after it is released.
                        lock.lock();
                        TreeNode chartNode;
                        try {
                            String airportType = airport.getType();
                            List chartTypes;
                            // The chart types depend on the airport type: "UB" looks for ULM only,
                            // "HP" for VACH then AIP, and any other type for VAC then AIP.
                            if (Coroutines.areEqual(airportType, "UB")) {
                                chartTypes = EmptyObjects.listOf("ULM");
                            } else if (Coroutines.areEqual(airportType, "HP")) {
                                chartTypes = ArrayHelper.asList(new String[]{"VACH", "AIP"});
                            } else {
                                chartTypes = ArrayHelper.asList(new String[]{"VAC", "AIP"});
                            }
                            Iterable nodes = ChartStore.nodes.values();
                            nodes.getClass();
                            ArrayList matches = new ArrayList<>();
                            for (Object candidate : nodes) {
                                TreeNode node = (TreeNode) candidate;
                                // Only leaf nodes count, with a listed type and a code starting
                                // with the airport code. The first node after sorting becomes the
                                // single chart.
                                if (node.getChildren().isEmpty() && chartTypes.contains(node.getType())
                                        && TextHelper.startsWith(node.getCode(), airport.getCode(), false)) {
                                    matches.add(candidate);
                                }
                            }
                            TypeRank rank = new TypeRank(chartTypes, 0);
                            List sorted = CollectionHelper.sortedWith(matches, new SelectorComparator(1, rank));
                            if (!sorted.isEmpty()) {
                                chartNode = (TreeNode) sorted.get(0);
                            } else {
                                chartNode = null;
                            }
                        } finally {
                            lock.unlock();
                        }
                        List rootNodes = ChartStore.roots;
                        String code = airport.getCode();
                        code.getClass();
                        ReentrantLock geoMapLock = ChartStore.lock;
                        geoMapLock.lock();
                        List geoMaps;
                        try {
                            Iterable nodes = ChartStore.nodes.values();
                            nodes.getClass();
                            ArrayList matches = new ArrayList<>();
                            for (Object candidate : nodes) {
                                TreeNode node = (TreeNode) candidate;
                                if (node.getChildren().isEmpty() && Coroutines.areEqual(node.getType(), "GEOMAP")
                                        && TextHelper.startsWith(node.getCode(), code, false)) {
                                    matches.add(candidate);
                                }
                            }
                            // Geomaps are matched the same way as charts but are all kept, sorted,
                            // for the button row.
                            geoMaps = CollectionHelper.sortedWith(matches, new NodeComparator(11));
                        } finally {
                            geoMapLock.unlock();
                        }
                        ArrayList charts = new ArrayList<>();
                        if (chartNode != null) {
                            charts.add(chartNode);
                        }
                        charts.addAll(geoMaps);
                        int size = charts.size();
                        int i = 0;
                        Object missing;
                        TreeNode candidateNode;
                        // Finds the first chart whose file is not on disk yet.
                        do {
                            if (i >= size) {
                                missing = null;
                                break;
                            }
                            missing = charts.get(i);
                            i++;
                            candidateNode = (TreeNode) missing;
                            List roots = ChartStore.roots;
                        } while (ChartStore.fileFor(candidateNode, false).exists());
                        int hasMissing;
                        if (missing != null) {
                            hasMissing = 1;
                        } else {
                            hasMissing = 0;
                        }
                        int canDownload;
                        // Downloading needs both a connection and an idle chart store.
                        if (Connectivity.isConnected()) {
                            List roots = ChartStore.roots;
                            if (!ChartStore.isBusy()) {
                                canDownload = 1;
                            } else {
                                canDownload = 0;
                            }
                        } else {
                            canDownload = 0;
                        }
                        if (chartNode != null) {
                            List roots = ChartStore.roots;
                            // Drops the chart from the menu only when all three hold: no local
                            // file, no way to download now, and no download already running for
                            // this airport. In every other case the chart button stays.
                            if (!ChartStore.fileFor(chartNode, false).exists() && canDownload == 0 && !Coroutines.areEqual(ChartStore.downloadingCode, airport.getCode())) {
                                chartNode = null;
                            }
                        }
                        // Icons, colors and payloads must stay the same length and in the same
                        // order. The fourth slot exists only when a chart was kept, and its
                        // payload is that chart node.
                        List icons = chartNode != null
                                ? ArrayHelper.asList(new Integer[]{Integer.valueOf(R.drawable.ic_information),
                                Integer.valueOf(R.drawable.ic_add_location), Integer.valueOf(R.drawable.ic_direct),
                                Integer.valueOf(R.drawable.ic_pdf)})
                                : ArrayHelper.asList(new Integer[]{Integer.valueOf(R.drawable.ic_information),
                                Integer.valueOf(R.drawable.ic_add_location), Integer.valueOf(R.drawable.ic_direct)});
                        int primary = activity.getColor(R.color.primary);
                        List colors = chartNode != null
                                ? ArrayHelper.asList(new Integer[]{Integer.valueOf(primary), Integer.valueOf(primary),
                                Integer.valueOf(primary), Integer.valueOf(primary)})
                                : ArrayHelper.asList(new Integer[]{Integer.valueOf(primary), Integer.valueOf(primary),
                                Integer.valueOf(primary)});
                        List payloads = chartNode != null ? ArrayHelper.asList(new TreeNode[]{null, null, null, chartNode})
                                : ArrayHelper.asList(new Void[]{null, null, null});
                        CircleMenuView menu = activity.circleMenu;
                        if (menu == null) {
                            Coroutines.throwUninitialized("circleMenu");
                            throw null;
                        }
                        menu.setItems(activity, icons, colors, payloads, airport.getCode());
                        View vacsView = activity.flexboxVacs;
                        if (vacsView == null) {
                            Coroutines.throwUninitialized("flexboxVacs");
                            throw null;
                        }
                        vacsView.setVisibility(0);
                        ViewGroup vacsGroup = activity.flexboxVacs;
                        if (vacsGroup == null) {
                            Coroutines.throwUninitialized("flexboxVacs");
                            throw null;
                        }
                        vacsGroup.removeAllViews();
                        Iterator iterator = geoMaps.iterator();
                        int position = 0;
                        while (iterator.hasNext()) {
                            position++;
                            TreeNode geoNode = (TreeNode) iterator.next();
                            List roots = ChartStore.roots;
                            boolean exists = ChartStore.fileFor(geoNode, false).exists();
                            // A geomap button is shown when its file exists, when it can be
                            // downloaded, or while this airport's download is running.
                            if (exists || canDownload != 0 || Coroutines.areEqual(ChartStore.downloadingCode, airport.getCode())) {
                                File file = ChartStore.fileFor(geoNode, false);
                                GeoMap map = new GeoMap(geoNode);
                                String absolutePath = file.getAbsolutePath();
                                absolutePath.getClass();
                                map.setPath(absolutePath);
                                FrameLayout layout = new FrameLayout(activity);
                                layout.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
                                layout.setTag(geoNode);
                                Button button = new Button(activity, null, 0, R.style.ButtonTheme);
                                button.setText(map.getType());
                                ProgressBar bar = new ProgressBar(activity);
                                bar.setIndeterminate(true);
                                bar.setVisibility(8);
                                bar.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
                                bar.setIndeterminateTintList(ColorStateList.valueOf(activity.getColor(R.color.primary)));
                                MapView mapView = activity.mapView;
                                if (mapView == null) {
                                    Coroutines.throwUninitialized("mapView");
                                    throw null;
                                }
                                // A geomap whose layer is already in the map style is tinted
                                // primary, otherwise disabled.
                                if (MathUtil.styleOf(mapView).styleLayerExists("geomap_" + map.getCode())) {
                                    button.setBackgroundTintList(EmptyObjects.colorStateList(button.getContext(), R.color.primary));
                                } else {
                                    button.setBackgroundTintList(EmptyObjects.colorStateList(button.getContext(), R.color.disabled));
                                }
                                button.setOnClickListener(new ClickHandler(button, activity, map, 2));
                                // position is 1-based. A missing file at or past the store's
                                // progressIndex shows the spinner in place of the button.
                                if (!exists && ChartStore.progressIndex <= position) {
                                    bar.setVisibility(0);
                                    button.setVisibility(8);
                                }
                                layout.addView(button);
                                layout.addView(bar);
                                ViewGroup group = activity.flexboxVacs;
                                if (group == null) {
                                    Coroutines.throwUninitialized("flexboxVacs");
                                    throw null;
                                }
                                group.addView(layout);
                            }
                        }
                        DataModel model = airport;
                        if (hasMissing != 0 && canDownload != 0) {
                            ArrayList pending = new ArrayList<>();
                            int count = charts.size();
                            int j = 0;
                            while (j < count) {
                                Object entry = charts.get(j);
                                j++;
                                TreeNode entryNode = (TreeNode) entry;
                                // Queues a chart when it is explicitly unchecked or its file is
                                // missing. A checked chart whose file exists is skipped.
                                if (!Coroutines.areEqual(entryNode.getChecked(), Boolean.FALSE)) {
                                    List roots = ChartStore.roots;
                                    if (ChartStore.fileFor(entryNode, false).exists()) {
                                        continue;
                                    }
                                }
                                pending.add(entry);
                            }
                            ArrayList toDownload = new ArrayList<>(pending);
                            if (!toDownload.isEmpty()) {
                                List roots = ChartStore.roots;
                                ArrayList allNodes = ChartStore.flatten(ChartStore.roots);
                                ArrayList selected = new ArrayList<>();
                                int pendingCount = toDownload.size();
                                int k = 0;
                                while (k < pendingCount) {
                                    Object entry = toDownload.get(k);
                                    k++;
                                    TreeNode wanted = (TreeNode) entry;
                                    int total = allNodes.size();
                                    int m = 0;
                                    Object match;
                                    TreeNode known;
                                    // Looks the chart up again by id in the flattened tree. Only
                                    // the node found there is enabled and downloaded; a chart with
                                    // no match by id is dropped.
                                    do {
                                        if (m >= total) {
                                            match = null;
                                            break;
                                        }
                                        match = allNodes.get(m);
                                        m++;
                                        known = (TreeNode) match;
                                    } while (!Coroutines.areEqual(wanted.getId(), known.getId()));
                                    TreeNode found = (TreeNode) match;
                                    if (found != null) {
                                        // An unchecked node has to be enabled before the download,
                                        // or it would stay deselected in the store.
                                        if (Coroutines.areEqual(found.getChecked(), Boolean.FALSE)) {
                                            List rootList = ChartStore.roots;
                                            ChartStore.enable(found);
                                        }
                                        selected.add(found);
                                    }
                                }
                                List rootList = ChartStore.roots;
                                ChartStore.download(model.getCode(), selected, true);
                            }
                        }
                        TextView calloutText = activity.lblCallout;
                        if (calloutText == null) {
                            Coroutines.throwUninitialized("lblCallout");
                            throw null;
                        }
                        MathUtil.setFormattedText(new Object[]{model.getCode(), model.getLabel()}, 2, "%s\n%s", calloutText);
                    } else if (item instanceof NavigationPoint) {
                        List icons = ArrayHelper.asList(new Integer[]{R.drawable.ic_information, R.drawable.ic_trash,
                                R.drawable.ic_direct, R.drawable.ic_flag, R.drawable.ic_pin});
                        Integer[] colorValues = new Integer[5];
                        int primary = activity.getColor(R.color.primary);
                        colorValues[0] = primary;
                        colorValues[1] = primary;
                        colorValues[2] = primary;
                        colorValues[3] = primary;
                        colorValues[4] = primary;
                        List colors = ArrayHelper.asList(colorValues);
                        List payloads = ArrayHelper.asList(new Void[]{null, null, null, null, null});
                        CircleMenuView menu = activity.circleMenu;
                        if (menu == null) {
                            Coroutines.throwUninitialized("circleMenu");
                            throw null;
                        }
                        int defaults = CircleMenuView.DEFAULT_FLAGS;
                        menu.setItems(activity, icons, colors, payloads, null);
                        TextView callout = activity.lblCallout;
                        if (callout == null) {
                            Coroutines.throwUninitialized("lblCallout");
                            throw null;
                        }
                        callout.setText(((NavigationPoint) item).getName());
                    } else if (item instanceof UserWaypoint) {
                        List rootNodes = ChartStore.roots;
                        UserWaypoint waypoint = (UserWaypoint) item;
                        File file = ChartStore.documentFor(waypoint);
                        List icons = ArrayHelper.asList(new Integer[]{R.drawable.ic_information, R.drawable.ic_add_location,
                                R.drawable.ic_direct, R.drawable.ic_pdf, R.drawable.ic_trash});
                        int primary = activity.getColor(R.color.primary);
                        int disabled = activity.getColor(R.color.disabled);
                        // The document slot is greyed out when the waypoint has no document, and
                        // its payload is that file or null.
                        List colors = ArrayHelper.asList(new Integer[]{primary, primary, primary, file != null ? primary : disabled, primary});
                        List payloads = ArrayHelper.asList(new File[]{null, null, null, file, null});
                        CircleMenuView menu = activity.circleMenu;
                        if (menu == null) {
                            Coroutines.throwUninitialized("circleMenu");
                            throw null;
                        }
                        int defaults = CircleMenuView.DEFAULT_FLAGS;
                        menu.setItems(activity, icons, colors, payloads, null);
                        TextView callout = activity.lblCallout;
                        if (callout == null) {
                            Coroutines.throwUninitialized("lblCallout");
                            throw null;
                        }
                        MathUtil.setFormattedText(new Object[]{waypoint.getName(), waypoint.getDescription()}, 2, "%s\n%s", callout);
                    } else if (isDataModel) {
                        List icons = ArrayHelper.asList(new Integer[]{R.drawable.ic_add_location, R.drawable.ic_direct});
                        Integer[] colorValues = new Integer[2];
                        int primary = activity.getColor(R.color.primary);
                        colorValues[0] = primary;
                        colorValues[1] = primary;
                        List colors = ArrayHelper.asList(colorValues);
                        List payloads = ArrayHelper.asList(new Void[]{null, null});
                        CircleMenuView menu = activity.circleMenu;
                        if (menu == null) {
                            Coroutines.throwUninitialized("circleMenu");
                            throw null;
                        }
                        int defaults = CircleMenuView.DEFAULT_FLAGS;
                        menu.setItems(activity, icons, colors, payloads, null);
                        DataModel model = (DataModel) item;
                        // Shows a single line when the code and label are equal, so the same text
                        // is not printed twice.
                        boolean sameText = Coroutines.areEqual(model.getCode(), model.getLabel());
                        TextView callout = activity.lblCallout;
                        if (sameText) {
                            if (callout == null) {
                                Coroutines.throwUninitialized("lblCallout");
                                throw null;
                            }
                            callout.setText(model.getCode());
                        } else {
                            if (callout == null) {
                                Coroutines.throwUninitialized("lblCallout");
                                throw null;
                            }
                            MathUtil.setFormattedText(new Object[]{model.getCode(), model.getLabel()}, 2, "%s\n%s", callout);
                        }
                    }
                    View calloutView = activity.lblCallout;
                    if (calloutView == null) {
                        Coroutines.throwUninitialized("lblCallout");
                        throw null;
                    }
                    calloutView.setVisibility(0);
                    View menuView = activity.circleMenu;
                    if (menuView == null) {
                        Coroutines.throwUninitialized("circleMenu");
                        throw null;
                    }
                    menuView.setVisibility(0);
                    CircleMenuView circleMenu = activity.circleMenu;
                    if (circleMenu == null) {
                        Coroutines.throwUninitialized("circleMenu");
                        throw null;
                    }
                    // The selected item must be set before show, because it is what the menu acts
                    // on.
                    circleMenu.selectedItem = item;
                    circleMenu.show(true, true);
                }
            } else {
                FragmentManager manager = activity.getSupportFragmentManager();
                manager.getClass();
                // Opens the weather dialog only when none is showing, so repeated taps do not
                // stack dialogs.
                if (manager.findFragmentByTag("WeatherStationDialog") == null) {
                    WeatherStationDialog dialog = new WeatherStationDialog();
                    dialog.item = item;
                    dialog.showIn(manager, "WeatherStationDialog");
                }
            }
        }
        MapMode mode = activity.mapMode;
        MapMode addMode = MapMode.ADD;
        // Only ADD and DRAG modes go on to create a waypoint; every other mode ends here.
        if (mode != addMode && mode != MapMode.DRAG) {
            return;
        }
        boolean isDataModel = item instanceof DataModel;
        Point point;
        if (isDataModel) {
            GeometryFactory factory = Geometries.factory;
            GeoJsonPayload geom = ((DataModel) item).getGeom();
            geom.getClass();
            point = Geometries.centerOf(geom);
        } else if (item instanceof UserWaypoint) {
            UserWaypoint waypoint = (UserWaypoint) item;
            point = Point.fromLngLat(waypoint.getLon(), waypoint.getLat());
        } else {
            point = Geometries.defaultPoint();
        }
        String label;
        if (isDataModel) {
            DataModel model = (DataModel) item;
            // Trimming drops the space when the label is empty, so the result is just the code.
            label = TextHelper.trim(model.getCode() + " " + model.getLabel()).toString();
        } else {
            label = item instanceof UserWaypoint ? ((UserWaypoint) item).getName() : "";
        }
        point.getClass();
        activity.centerMap(point, null);
        int index;
        // ADD appends at the next index of the current navigation, and DRAG inserts at the stored
        // insert index.
        if (activity.mapMode == addMode) {
            Navigation navigation = NavigationStore.current;
            index = NavigationStore.nextIndex();
        } else {
            index = NavigationStore.insertIndex;
        }
        Dispatcher.launch(activity, new WaypointRequest(index, 1, point, label), new ActivityCallback(activity, 11), true);
    }

    // 2 means undecided; any other status ends the search.
    public static int resolveStatus(ChildContext context, GeoJsonPayload payload) {
        if (payload instanceof RouteGroup) {
            return resolveGroupStatus(context, (RouteGroup) payload);
        }
        // Visits the parts depth-first and returns the first decided status; an empty composite
        // stays undecided.
        if (payload instanceof CompositeGeometry) {
            CompositeGeometry composite = (CompositeGeometry) payload;
            GeoJsonPayload[] parts = composite.parts;
            int length = parts.length;
            int index = 0;
            GeometryIterator nested = null;
            int first = 1;
            while (true) {
                int hasNext;
                findNext: {
                    if (first == 0) {
                        if (nested != null) {
                            if (nested.hasNext()) {
                                hasNext = 1;
                                break findNext;
                            }
                            nested = null;
                        }
                        if (index >= length) {
                            hasNext = 0;
                        } else {
                            hasNext = 1;
                        }
                    } else {
                        hasNext = 1;
                    }
                }
                if (hasNext == 0) {
                    return 2;
                }
                Object next;
                takeNext: {
                    // The first item produced is the composite itself. It is skipped by the
                    // identity check below, so it does not recurse forever.
                    if (first != 0) {
                        next = composite;
                        first = 0;
                    } else {
                        if (nested != null) {
                            if (nested.hasNext()) {
                                next = nested.next();
                                break takeNext;
                            }
                            nested = null;
                        }
                        if (index >= length) {
                            ErrorUtils.throwNoSuchElement();
                            return 0;
                        }
                        int nextIndex = index + 1;
                        next = parts[index];
                        // A nested composite is walked through its own iterator, and its items
                        // come before the next sibling part.
                        if (next instanceof CompositeGeometry) {
                            nested = new GeometryIterator((CompositeGeometry) next);
                            next = nested.next();
                        }
                        index = nextIndex;
                    }
                }
                GeoJsonPayload part = (GeoJsonPayload) next;
                if (part != payload) {
                    int status = resolveStatus(context, part);
                    if (status != 2) {
                        return status;
                    }
                }
            }
        }
        return 2;
    }

    /**
     * A skipped first node leaves the result undecided. A decided status (1 or 2) from the first
     * node is returned at once. When the first node gives 0, the others are checked in order: 1
     * returns 1, 0 returns 2, and 2 moves on; when none decides, the result is 0. For example,
     * others giving [2, 1] return 1, [2, 0] return 2, and no others return 0.
     */
    public static int resolveGroupStatus(ChildContext context, RouteGroup group) {
        if (!group.first.isSkipped()) {
            RouteNode routeNode = group.first;
            int status;
            // A node outside the context's scope counts as undecided and is not matched.
            if (!routeNode.getScope().accepts(context)) {
                status = 2;
            } else {
                status = Coroutines.matchStatus(context, routeNode.target.key);
            }
            if (status != 0) {
                return status;
            }
            int i = 0;
            while (true) {
                RouteNode[] others = group.others;
                if (i >= others.length) {
                    return 0;
                }
                RouteNode other = others[i];
                int otherStatus;
                if (!other.getScope().accepts(context)) {
                    otherStatus = 2;
                } else {
                    otherStatus = Coroutines.matchStatus(context, other.target.key);
                }
                if (otherStatus == 1) {
                    return 1;
                }
                if (otherStatus == 0) {
                    return 2;
                }
                i++;
            }
        }
        return 2;
    }

    @Override
    public FileChannel openChannel() throws IOException {
        ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) value;
        // A stat size of -1 means the descriptor is not a regular file, so no channel can be made.
        // It is closed here because no stream owns it yet.
        if (parcelFileDescriptor.getStatSize() != -1) {
            // The auto-close stream owns the descriptor from here on; closing the channel's stream
            // also closes the descriptor.
            return new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor).getChannel();
        }
        parcelFileDescriptor.close();
        Logger.errorWith("Not a file: ", parcelFileDescriptor);
        return null;
    }

    @Override
    public Response execute() {
        try {
            IOException iOException = null;
            // Tries calls until one returns a response, the owner is canceled, or no routes
            // remain. Cancelation ends in the "Canceled" error path.
            while (!((CallState) value).owner.canceled) {
                try {
                    Call call = ((CallState) value).nextCall();
                    if (!call.isReady()) {
                        ResponseResult result = call.tryConnect();
                        boolean noResult = true;
                        // The slower connect is tried only when the quick attempt produced neither
                        // a follow-up call nor an error.
                        if (result.next != null || result.error != null) {
                            noResult = false;
                        }
                        if (noResult) {
                            result = call.connect();
                        }
                        Call next = result.next;
                        Throwable error = result.error;
                        if (error != null) {
                            throw error;
                        }
                        if (next != null) {
                            ((CallState) value).pending.addFirst(next);
                            continue;
                        }
                    }
                    return call.getResponse();
                } catch (IOException e) {
                    // The first IOException is the one finally thrown; later ones are attached to
                    // it as suppressed.
                    if (iOException == null) {
                        iOException = e;
                    } else {
                        Result.addSuppressed(iOException, e);
                    }
                    if (!((CallState) value).hasMore(null)) {
                        throw iOException;
                    }
                }
            }
            Logger.error("Canceled");
            return null;
        } catch (Throwable thrown) {
            // Throwables other than IOException, and the final IOException, leave unchanged and
            // without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public CallState getCall() {
        return (CallState) value;
    }

    @Override
    public int getStartPadding() {
        androidx.recyclerview.widget.a manager = (androidx.recyclerview.widget.a) value;
        return manager.getPaddingLeft();
    }

    @Override
    public int getEndPadding() {
        androidx.recyclerview.widget.a manager = (androidx.recyclerview.widget.a) value;
        return manager.p - manager.getPaddingRight();
    }

    @Override
    public int getStartPosition(View view) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ItemLayoutParams) view.getLayoutParams();
        // The left margin is counted as part of the item's extent.
        return androidx.recyclerview.widget.a.L(view) - marginLayoutParams.leftMargin;
    }

    @Override
    public int getEndPosition(View view) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ItemLayoutParams) view.getLayoutParams();
        // The right margin is counted as part of the item's extent.
        return androidx.recyclerview.widget.a.O(view) + marginLayoutParams.rightMargin;
    }

    @Override
    public View getChildAt(int i) {
        androidx.recyclerview.widget.a manager = (androidx.recyclerview.widget.a) value;
        return manager.F(i);
    }

    @Override
    public Object toOptional(Object obj) {
        ResponseBody body = (ResponseBody) obj;
        // A null result becomes an empty Optional instead of null.
        return Optional.ofNullable(((ResponseMapper) value).toOptional(body));
    }

    @Override
    public boolean onNavigationItemSelected(MenuPresenter menuPresenter, MenuItem menuItem) {
        PositiveClickListener positiveClickListener = ((BottomNavigationView) value).g;
        // The item listener is optional; the selection is passed on only when one is set.
        if (positiveClickListener != null) {
            positiveClickListener.onItemSelected(menuItem);
        }
        return false;
    }

    @Override
    public void onNavigationItemReselected(MenuPresenter menuPresenter) {
    }

    @Override
    public void onCancel() {
        ((Cancelable) value).cancel();
    }

    @Override
    public void onAreaTapped(TappedArea tappedArea) {
        ManTempoAirspaceFragment fragment = (ManTempoAirspaceFragment) value;
        // Only a MainActivity host can show tapped areas. The fragment is closed after handing the
        // area over, and left open for any other host.
        if (fragment.getActivity() instanceof MainActivity) {
            FragmentActivity host = fragment.getActivity();
            host.getClass();
            ((MainActivity) host).showTappedAreas(EmptyObjects.listOf(tappedArea));
            fragment.close(false, false);
        }
    }

    // Whether every slot still holds -1.
    public boolean isAllUnset() {
        // An empty array counts as all unset.
        int i = 0;
        while (true) {
            int[] slots = (int[]) value;
            if (i >= slots.length) {
                return true;
            }
            if (slots[i] != -1) {
                return false;
            }
            i++;
        }
    }

    public void runOnUi() {
        ActivityHolder holder = (ActivityHolder) value;
        Activity activity = holder.getAttachedActivity();
        // Does nothing when no activity is attached.
        if (activity != null) {
            activity.runOnUiThread(new Runnable2(holder, 0));
        }
    }

    @Override
    public void onPreferenceChanged(String str) {
        MapLayerFragment fragment = (MapLayerFragment) value;
        str.getClass();
        // The nearest widgets are refreshed only when the preference is on, which is the default.
        // The fragment reloads in every case.
        if (PrefsHelper.prefs.getBoolean("PREF_WIDGET_NEAREST", true)) {
            CursorUtil.update(CompassSensor.current, true);
            SettingView metarSetting = fragment.settingWidgetMetar;
            if (metarSetting == null) {
                Coroutines.throwUninitialized("settingWidgetMetar");
                throw null;
            }
            metarSetting.refresh();
            SettingView tafSetting = fragment.settingWidgetTaf;
            if (tafSetting == null) {
                Coroutines.throwUninitialized("settingWidgetTaf");
                throw null;
            }
            tafSetting.refresh();
        }
        fragment.reload();
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 20:
                // Type 20 wraps the string in angle brackets.
                return MathUtil.wrap(new StringBuilder("<"), (String) this.value, '>');
            case 23:
                StringBuffer stringBuffer = new StringBuffer();
                // With more than one slot it prints slot 1, slot 0, then slot 2, so {5, 7, 9}
                // prints the text of 7, 5, 9. A single slot prints slot 0 only.
                if (((int[]) this.value).length > 1) {
                    stringBuffer.append(StringUtils.toText(((int[]) this.value)[1]));
                }
                stringBuffer.append(StringUtils.toText(((int[]) this.value)[0]));
                if (((int[]) this.value).length > 1) {
                    stringBuffer.append(StringUtils.toText(((int[]) this.value)[2]));
                }
                return stringBuffer.toString();
            default:
                return super.toString();
        }
    }

    public TypedHolder(Context context, int i) {
        this.type = i;
        if (i == 18) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
            this.value = sharedPreferences;
            File noBackupFilesDir = context.getNoBackupFilesDir();
            File markerFile = new File(noBackupFilesDir, "com.google.android.gms.appid-no-backup");
            // The marker lives in the no-backup directory, so a restore from backup brings back
            // the preferences but not the marker. Finding stored entries when the marker has to be
            // created means the state was restored from another install, so it is cleared.
            if (!markerFile.exists()) {
                try {
                    // Only the call that actually creates the marker checks and clears; if the
                    // file appears in between, createNewFile returns false and nothing is cleared.
                    if (markerFile.createNewFile()) {
                        boolean notEmpty = false;
                        synchronized (this) {
                            if (!sharedPreferences.getAll().isEmpty()) {
                                notEmpty = true;
                            }
                        }
                        if (notEmpty) {
                            Log.i("FirebaseMessaging", "App restored, clearing state");
                            synchronized (this) {
                                sharedPreferences.edit().clear().commit();
                            }
                        }
                    }
                } catch (IOException e) {
                    // A failure to create the marker is logged only when debug logging (level 3)
                    // is enabled, and the preferences are left untouched.
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        String message = e.getMessage();
                        StringBuilder sb = new StringBuilder(String.valueOf(message).length() + 33);
                        sb.append("Error creating file in no backup dir: ");
                        sb.append(message);
                        Log.d("FirebaseMessaging", sb.toString());
                    }
                }
            }
            return;
        }
        // Any type other than 18 builds an HTTP client with a disk cache under the app cache
        // directory.
        StringBuilder sharedBuilder = StringBuilderHolder.builder;
        File cacheDir = context.getApplicationContext().getCacheDir();
        File cacheFile = new File(cacheDir, "picasso-cache");
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        // Stays at 5 MiB when StatFs rejects the path; the clamp below then keeps it as is.
        long j = 5242880;
        try {
            StatFs statFs = new StatFs(cacheFile.getAbsolutePath());
            // Takes one fiftieth (2%) of the volume's total size, not its free space. Both factors
            // are longs, so the product does not overflow int range.
            j = (statFs.getBlockCountLong() * statFs.getBlockSizeLong()) / 50;
        } catch (IllegalArgumentException unused) {
        }
        // Keeps the disk cache between 5 MiB and 50 MiB. For example, a 16 GiB volume gives about
        // 327 MiB, which is cut to 50 MiB. A 100 MiB volume gives 2 MiB, which is raised to 5 MiB.
        long max = Math.max(Math.min(j, 52428800L), 5242880L);
        HttpClientBuilder builder = new HttpClientBuilder();
        builder.cache = new DiskCache(cacheFile, max);
        PicassoCache client = new PicassoCache(builder);
        this.value = client;
    }

    public TypedHolder(LifecycleOwner owner) {
        this.type = 27;
        // A weak reference, so this holder does not keep the owner alive.
        this.value = new WeakReference<>(owner);
    }

    public TypedHolder(ThreadFactory2 threadFactory) {
        this.type = 21;
        // With no core threads and a SynchronousQueue, each task goes straight to an idle thread
        // or a new one. Threads idle for 60 seconds end, so the pool shrinks to zero when unused.
        this.value = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), threadFactory);
    }

    public TypedHolder() {
        this.type = 23;
        this.value = new int[3];
        int i = 0;
        int[] slots;
        while (true) {
            slots = (int[]) this.value;
            if (i >= slots.length) {
                break;
            }
            slots[i] = -1;
            i++;
        }
        slots[0] = -1;
        slots[1] = -1;
        slots[2] = -1;
    }

    public TypedHolder(TypedHolder other) {
        this.type = 23;
        // The copy keeps the source length and ends holding the source values.
        this.value = new int[((int[]) other.value).length];
        int i = 0;
        int i2 = 0;
        while (true) {
            int[] slots = (int[]) this.value;
            if (i2 >= slots.length) {
                break;
            }
            slots[i2] = -1;
            i2++;
        }
        while (true) {
            int[] slots = (int[]) this.value;
            if (i < slots.length) {
                slots[i] = ((int[]) other.value)[i];
                i++;
            } else {
                return;
            }
        }
    }

    public TypedHolder(int i) {
        this.type = 23;
        // A single slot, set to -1.
        this.value = new int[1];
        int i2 = 0;
        while (true) {
            int[] slots = (int[]) this.value;
            if (i2 >= slots.length) {
                slots[0] = -1;
                return;
            }
            slots[i2] = -1;
            i2++;
        }
    }

    public TypedHolder(int i, Object obj) {
        this.type = i;
        this.value = obj;
    }

    public TypedHolder(int i, byte b) {
        // value stays null with this constructor.
        this.type = i;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
