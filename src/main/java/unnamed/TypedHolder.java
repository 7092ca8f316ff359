/*
 * Routes UI callbacks from several screens through one class: the int type picks the behaviour,
 * and the stored value is cast to the matching screen. The main path is showSelectedItem, which
 * onItemClick calls for every type except 14. It hides the bottom sheet first. In USER mode it
 * then opens a weather dialog, shows a callout, or moves the camera and fills the circle menu and
 * callout for airports, navigation points, waypoints and other data models. In ADD or DRAG mode it
 * instead sends a waypoint request at the item's position. Airport handling reads
 * DocumentManager's shared node map under its lock, builds a row of geomap buttons and can start
 * downloads of charts missing from disk. The Context constructor builds an OkHttp-backed image
 * downloader with a size-bounded disk cache, and the other constructor stores any value as given.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.StatFs;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;
import org.locationtech.jts.geom.GeometryFactory;

import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import kotlin.collections.CollectionsKt;
import org.locationtech.jts.geom.Geometry;
import com.squareup.picasso.OkHttp3Downloader;
import fr.alvatix.sdvfrnext.activities.RegionActivity;
import fr.alvatix.sdvfrnext.models.Region;
import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Holder whose behaviour depends on {@code type}; each constructor decides what kind of value it keeps.
 * Kind 2: the tapped-area listener of a ManTempoAirspaceFragment; 9: the image downloader; 14: the
 * region switches of a RegionActivity; 25: the list callback of a UserWaypointsFragment; 28: the
 * nearest-stations switch of a MetarTafWidgetDialog; a MainActivity value shows the item picked
 * in a list.
 */
public final class TypedHolder implements AreaListener, PreferenceChangeListener {
    /**
     * Set once by the constructor. onItemClick branches on it (14 or anything else), while the
     * other methods cast value without checking it, so the type and the stored object must agree.
     */
    public final int type;
    /**
     * What this holds depends on type: 9 the image downloader, else the screen given to the
     * constructor. A method whose cast does not match the stored value throws ClassCastException.
     */
    public Object value;

    /**
     * Requires value to be a MainActivity and item to be non-null, because item.getClass() fails
     * first on null. Each late-initialised activity view read here throws through
     * Coroutines.throwUninitialized when still unset.
     */
    public void showSelectedItem(Object item) {
        item.getClass();
        MainActivity activity = (MainActivity) this.value;
        MapLayerStore sheetDialog = activity.getBottomSheet();
        if (sheetDialog == null) {
            Coroutines.throwUninitialized("bottomSheetDialog");
            throw null;
        }
        // The sheet's behavior state is set to 5 for every item and mode, before any mode check.
        sheetDialog.getBehavior().setState(5);
        // USER mode shows details for the item. After this branch, control still reaches the
        // ADD/DRAG check further down.
        if (activity.getLocationMode() == ProfileMode.USER) {
            // Metar and Taf go to the weather dialog in the outer else branch. A WintemFeature
            // only gets a two-line code/label callout, with no camera move and no menu.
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
                    calloutView.setVisibility(View.VISIBLE);
                } else {
                    // Kept because the final else-if in this chain handles data models that are
                    // not airports.
                    boolean isDataModel = item instanceof DataModel;
                    Point point;
                    // Picks the camera target: the centre of a data model's geometry, a navigation
                    // point's own GeoJSON point, or a waypoint's coordinates (Point.fromLngLat
                    // takes longitude first). Any other item gets the default point.
                    if (isDataModel) {
                        GeometryFactory factory = Geometries.factory;
                        Geometry geom = ((DataModel) item).getGeom();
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
                    // This path zooms to 9, while the ADD/DRAG path below passes null for the
                    // zoom.
                    activity.moveCameraTo(point, 9.0);
                    if (item instanceof Airport) {
                        Airport airport = (Airport) item;
                        ReentrantLock lock = DocumentManager.lock;
                        // The chart lookup reads the shared nodesById map while holding
                        // DocumentManager.lock. The finally block releases the lock even if a
                        // getter throws.
                        lock.lock();
                        TreeNode chartNode;
                        try {
                            String airportType = airport.getType();
                            List chartTypes;
                            // The wanted chart types depend on the airport type: "UB" gives ULM
                            // only, "HP" gives VACH and AIP, and any other type gives VAC and AIP.
                            // The same list then feeds the sort below.
                            if (Coroutines.areEqual(airportType, "UB")) {
                                chartTypes = CollectionsKt.listOf("ULM");
                            } else if (Coroutines.areEqual(airportType, "HP")) {
                                chartTypes = ArrayHelper.asList(new String[]{"VACH", "AIP"});
                            } else {
                                chartTypes = ArrayHelper.asList(new String[]{"VAC", "AIP"});
                            }
                            Iterable nodes = DocumentManager.nodesById.values();
                            nodes.getClass();
                            ArrayList matches = new ArrayList<>();
                            for (Object candidate : nodes) {
                                TreeNode node = (TreeNode) candidate;
                                // Only leaf nodes (no children) of a wanted type whose code starts
                                // with the airport code become candidates.
                                if (node.getChildren().isEmpty() && chartTypes.contains(node.getType())
                                        && TextHelper.startsWith(node.getCode(), airport.getCode(), false)) {
                                    matches.add(candidate);
                                }
                            }
                            TypeRank rank = new TypeRank(chartTypes, 0);
                            // Candidates are sorted with a comparator built from chartTypes, and
                            // only the first becomes chartNode. When nothing matched, chartNode
                            // stays null and the menu later gets no PDF entry.
                            List sorted = CollectionsKt.sortedWith(matches, new SelectorComparator(1, rank));
                            if (!sorted.isEmpty()) {
                                chartNode = (TreeNode) sorted.get(0);
                            } else {
                                chartNode = null;
                            }
                        } finally {
                            lock.unlock();
                        }
                        List rootNodes = DocumentManager.currentTree;
                        String code = airport.getCode();
                        code.getClass();
                        // A second locked scan of the same map collects leaf GEOMAP nodes whose
                        // code starts with the airport code, sorted with SortComparator(11).
                        ReentrantLock geoMapLock = DocumentManager.lock;
                        geoMapLock.lock();
                        List geoMaps;
                        try {
                            Iterable nodes = DocumentManager.nodesById.values();
                            nodes.getClass();
                            ArrayList matches = new ArrayList<>();
                            for (Object candidate : nodes) {
                                TreeNode node = (TreeNode) candidate;
                                if (node.getChildren().isEmpty() && Coroutines.areEqual(node.getType(), "GEOMAP")
                                        && TextHelper.startsWith(node.getCode(), code, false)) {
                                    matches.add(candidate);
                                }
                            }
                            geoMaps = CollectionsKt.sortedWith(matches, new SortComparator(11));
                        } finally {
                            geoMapLock.unlock();
                        }
                        // charts holds the main chart first, when there is one, and then every
                        // geomap. It is used both to detect absent files and to build the download
                        // list.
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
                            // Stops with missing set to null when charts is empty or every file
                            // exists; otherwise missing is the first entry whose file is absent.
                            // Example: [VAC on disk, GEOMAP A absent] gives missing = GEOMAP A.
                            if (i >= size) {
                                missing = null;
                                break;
                            }
                            missing = charts.get(i);
                            i++;
                            candidateNode = (TreeNode) missing;
                            List roots = DocumentManager.currentTree;
                        } while (DocumentManager.fileForNode(candidateNode, false).exists());
                        // hasMissing and canDownload are 0/1 flags. A download is allowed only
                        // with a network connection and no DocumentManager job already running.
                        int hasMissing;
                        if (missing != null) {
                            hasMissing = 1;
                        } else {
                            hasMissing = 0;
                        }
                        int canDownload;
                        if (UnitConverter.isConnected()) {
                            List roots = DocumentManager.currentTree;
                            if (!DocumentManager.isRunning()) {
                                canDownload = 1;
                            } else {
                                canDownload = 0;
                            }
                        } else {
                            canDownload = 0;
                        }
                        // The chart entry is dropped when its file is absent and cannot be fetched
                        // now, unless DocumentManager's current title equals this airport's code.
                        if (chartNode != null) {
                            List roots = DocumentManager.currentTree;
                            if (!DocumentManager.fileForNode(chartNode, false).exists() && canDownload == 0 && !Coroutines.areEqual(DocumentManager.INSTANCE.getCurrentTitle(), airport.getCode())) {
                                chartNode = null;
                            }
                        }
                        // The icon, colour and payload lists stay parallel, one index per menu
                        // slot. The fourth slot (PDF) exists only when there is a chart and
                        // carries chartNode as its payload.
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
                        // The airport code is passed as the last argument; the navigation point,
                        // waypoint and plain data model branches pass null there.
                        menu.setItems(activity, icons, colors, payloads, airport.getCode());
                        View vacsView = activity.flexboxVacs;
                        if (vacsView == null) {
                            Coroutines.throwUninitialized("flexboxVacs");
                            throw null;
                        }
                        vacsView.setVisibility(View.VISIBLE);
                        ViewGroup vacsGroup = activity.flexboxVacs;
                        if (vacsGroup == null) {
                            Coroutines.throwUninitialized("flexboxVacs");
                            throw null;
                        }
                        // Cleared before refilling so buttons from a previously selected airport
                        // do not pile up.
                        vacsGroup.removeAllViews();
                        Iterator iterator = geoMaps.iterator();
                        // position is 1-based and counts every geomap, including those skipped
                        // below. It is compared with the downloaded count further down.
                        int position = 0;
                        while (iterator.hasNext()) {
                            position++;
                            TreeNode geoNode = (TreeNode) iterator.next();
                            List roots = DocumentManager.currentTree;
                            boolean exists = DocumentManager.fileForNode(geoNode, false).exists();
                            // A geomap gets a button only when its file exists, a download may
                            // start, or the current title equals this airport code.
                            if (exists || canDownload != 0 || Coroutines.areEqual(DocumentManager.INSTANCE.getCurrentTitle(), airport.getCode())) {
                                File file = DocumentManager.fileForNode(geoNode, false);
                                GeoMap map = new GeoMap(geoNode);
                                String absolutePath = file.getAbsolutePath();
                                absolutePath.getClass();
                                map.setPath(absolutePath);
                                FrameLayout layout = new FrameLayout(activity);
                                layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                // The geomap node is kept as the frame's tag.
                                layout.setTag(geoNode);
                                Button button = new Button(activity, null, 0, R.style.ButtonTheme);
                                button.setText(map.getType());
                                ProgressBar bar = new ProgressBar(activity);
                                bar.setIndeterminate(true);
                                bar.setVisibility(View.GONE);
                                bar.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                bar.setIndeterminateTintList(ColorStateList.valueOf(activity.getColor(R.color.primary)));
                                MapView mapView = activity.mapView;
                                if (mapView == null) {
                                    Coroutines.throwUninitialized("mapView");
                                    throw null;
                                }
                                // The button tint shows whether the map style already has a layer
                                // named "geomap_" plus the map code: primary when it has one,
                                // disabled otherwise.
                                if (MathUtil.styleOf(mapView).styleLayerExists("geomap_" + map.getCode())) {
                                    button.setBackgroundTintList(ContextCompat.getColorStateList(button.getContext(), R.color.primary));
                                } else {
                                    button.setBackgroundTintList(ContextCompat.getColorStateList(button.getContext(), R.color.disabled));
                                }
                                button.setOnClickListener(new GeoMapButtonListener(button, activity, map, 2));
                                // An absent file whose position has reached the downloaded count
                                // shows a spinner instead of the button. Example: with a
                                // downloaded count of 2, an absent first geomap (position 1) keeps
                                // its button, while an absent second geomap (2 <= 2) shows the
                                // spinner.
                                if (!exists && DocumentManager.INSTANCE.getDownloadedCount() <= position) {
                                    bar.setVisibility(View.VISIBLE);
                                    button.setVisibility(View.GONE);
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
                        // Downloads start automatically only when some chart file is absent and
                        // downloading is allowed.
                        if (hasMissing != 0 && canDownload != 0) {
                            ArrayList pending = new ArrayList<>();
                            int count = charts.size();
                            int j = 0;
                            while (j < count) {
                                Object entry = charts.get(j);
                                j++;
                                TreeNode entryNode = (TreeNode) entry;
                                // A chart is queued when its checked flag is FALSE, even if its
                                // file exists, or when its file is absent. A null flag counts as
                                // not FALSE.
                                if (!Coroutines.areEqual(entryNode.getChecked(), Boolean.FALSE)) {
                                    List roots = DocumentManager.currentTree;
                                    if (DocumentManager.fileForNode(entryNode, false).exists()) {
                                        continue;
                                    }
                                }
                                pending.add(entry);
                            }
                            ArrayList toDownload = new ArrayList<>(pending);
                            if (!toDownload.isEmpty()) {
                                List roots = DocumentManager.currentTree;
                                // Queued nodes are matched by id against the flattened current
                                // tree, so the tree's own instances are toggled and passed on.
                                // Nodes whose id has no match are left out.
                                ArrayList allNodes = (ArrayList) DocumentManager.flattenAll(DocumentManager.currentTree);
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
                                        // Unchecked matches are toggled to checked before the
                                        // download starts.
                                        if (Coroutines.areEqual(found.getChecked(), Boolean.FALSE)) {
                                            List rootList = DocumentManager.currentTree;
                                            DocumentManager.toggleChecked(found);
                                        }
                                        selected.add(found);
                                    }
                                }
                                List rootList = DocumentManager.currentTree;
                                // The download is started under the airport code, with the matched
                                // tree nodes and true as the third argument.
                                DocumentManager.startDownload(model.getCode(), selected, true);
                            }
                        }
                        TextView calloutText = activity.lblCallout;
                        if (calloutText == null) {
                            Coroutines.throwUninitialized("lblCallout");
                            throw null;
                        }
                        // The airport callout is its code and label on two lines.
                        MathUtil.setFormattedText(new Object[]{model.getCode(), model.getLabel()}, 2, "%s\n%s", calloutText);
                    } else if (item instanceof NavigationPoint) {
                        // A navigation point gets five entries (information, trash, direct, flag,
                        // pin), all in the primary colour and without payloads.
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
                        List rootNodes = DocumentManager.currentTree;
                        UserWaypoint waypoint = (UserWaypoint) item;
                        // findFileForWaypoint may return null. In that case the PDF slot is tinted
                        // with the disabled colour and its payload is null.
                        File file = DocumentManager.findFileForWaypoint(waypoint);
                        List icons = ArrayHelper.asList(new Integer[]{R.drawable.ic_information, R.drawable.ic_add_location,
                                R.drawable.ic_direct, R.drawable.ic_pdf, R.drawable.ic_trash});
                        int primary = activity.getColor(R.color.primary);
                        int disabled = activity.getColor(R.color.disabled);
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
                        // When code and label are equal, the callout shows the text once instead
                        // of on two identical lines.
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
                    // Shared ending for every USER-mode item except Metar, Taf and WintemFeature:
                    // show the callout and the menu, store the item in the menu, then show it.
                    View calloutView = activity.lblCallout;
                    if (calloutView == null) {
                        Coroutines.throwUninitialized("lblCallout");
                        throw null;
                    }
                    calloutView.setVisibility(View.VISIBLE);
                    View menuView = activity.circleMenu;
                    if (menuView == null) {
                        Coroutines.throwUninitialized("circleMenu");
                        throw null;
                    }
                    menuView.setVisibility(View.VISIBLE);
                    CircleMenuView circleMenu = activity.circleMenu;
                    if (circleMenu == null) {
                        Coroutines.throwUninitialized("circleMenu");
                        throw null;
                    }
                    circleMenu.selectedItem = item;
                    circleMenu.show(true, true);
                }
            } else {
                // Only one weather dialog at a time: nothing happens when a fragment tagged
                // "WeatherStationDialog" already exists.
                FragmentManager manager = activity.getSupportFragmentManager();
                manager.getClass();
                if (manager.findFragmentByTag("WeatherStationDialog") == null) {
                    WeatherStationDialog dialog = new WeatherStationDialog();
                    dialog.item = item;
                    dialog.showIn(manager, "WeatherStationDialog");
                }
            }
        }
        ProfileMode mode = activity.getLocationMode();
        ProfileMode addMode = ProfileMode.ADD;
        // Only ADD and DRAG go on; any other mode returns here.
        if (mode != addMode && mode != ProfileMode.DRAG) {
            return;
        }
        boolean isDataModel = item instanceof DataModel;
        Point point;
        // Same target rules as above, except that NavigationPoint is not handled here and falls to
        // the default point.
        if (isDataModel) {
            GeometryFactory factory = Geometries.factory;
            Geometry geom = ((DataModel) item).getGeom();
            geom.getClass();
            point = Geometries.centerOf(geom);
        } else if (item instanceof UserWaypoint) {
            UserWaypoint waypoint = (UserWaypoint) item;
            point = Point.fromLngLat(waypoint.getLon(), waypoint.getLat());
        } else {
            point = Geometries.defaultPoint();
        }
        String label;
        // The label is the code and the label joined by a space and trimmed, so code "ABCD" with
        // an empty label gives "ABCD". Waypoints use their name, and all other items get an empty
        // string.
        if (isDataModel) {
            DataModel model = (DataModel) item;
            label = TextHelper.trim(model.getCode() + " " + model.getLabel()).toString();
        } else {
            label = item instanceof UserWaypoint ? ((UserWaypoint) item).getName() : "";
        }
        point.getClass();
        activity.moveCameraTo(point, null);
        int index;
        // ADD uses the current point count as the index, which places the new point after the
        // existing ones. DRAG uses NavManager.pendingIndex instead.
        if (activity.getLocationMode() == addMode) {
            Navigation navigation = NavManager.navigation;
            index = NavManager.getPointCount();
        } else {
            index = NavManager.pendingIndex;
        }
        // The waypoint request runs behind a progress dialog, and its result goes to a
        // MainActivityCallback of kind 11.
        LoaderType.runWithProgressDialog(activity, new WaypointRequest(index, 1, point, label), new MainActivityCallback(activity, 11), true);
    }

    /**
     * A row of a list was picked. Kind 14: turns the region's switch, adding its code to the
     * activity's selectedRegions or taking it out. Any other kind holds a MainActivity, which shows
     * the item.
     */
    public void onItemClick(Object item) {
        switch (this.type) {
            case 14:
                ArrayList selectedRegions = ((RegionActivity) this.value).selectedRegions;
                String code = ((Region) item).getCode();
                // Toggle: a code already present is removed, otherwise it is added, so two taps on
                // the same region restore the original set.
                if (selectedRegions.contains(code)) {
                    selectedRegions.remove(code);
                } else {
                    selectedRegions.add(code);
                }
                return;
            // Every type other than 14 assumes value is a MainActivity.
            default:
                showSelectedItem(item);
                return;
        }
    }

    @Override
    public void onAreaTapped(TappedArea tappedArea) {
        ManTempoAirspaceFragment fragment = (ManTempoAirspaceFragment) value;
        if (fragment.getActivity() instanceof MainActivity) {
            FragmentActivity host = fragment.getActivity();
            host.getClass();
            ((MainActivity) host).showTappedAreas(CollectionsKt.listOf(tappedArea));
            fragment.dismiss();
        }
    }

    @Override
    public void onPreferenceChanged(String str) {
        MetarTafWidgetDialog fragment = (MetarTafWidgetDialog) value;
        str.getClass();
        // With nearest-stations on (default true), the widget stations are refreshed from the
        // current CompassSensor location and both the METAR and TAF settings redraw. The dialog
        // reloads in every case.
        if (PrefsHelper.prefs.getBoolean("PREF_WIDGET_NEAREST", true)) {
            WidgetStations.update(CompassSensor.location, true);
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

    /**
     * Builds the image downloader; type records i, but value always becomes the downloader.
     */
    public TypedHolder(Context context, int i) {
        this.type = i;
        // Builds the image downloader: an HTTP client with a disk cache under the app cache
        // directory.
        File cacheDir = context.getApplicationContext().getCacheDir();
        File cacheFile = new File(cacheDir, "picasso-cache");
        // Created when absent, so that StatFs is given an existing directory.
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        // Starts at 5 MiB, which is kept if StatFs rejects the path. Otherwise the size becomes
        // 1/50 of the volume's total bytes (block count times block size).
        long j = 5242880;
        try {
            StatFs statFs = new StatFs(cacheFile.getAbsolutePath());
            j = (statFs.getBlockCountLong() * statFs.getBlockSizeLong()) / 50;
        } catch (IllegalArgumentException unused) {
        }
        // Clamped to the range 5–50 MiB. Example: a 16 GiB volume gives about 327 MiB, cut to 50
        // MiB; a 100 MiB volume gives 2 MiB, raised to 5 MiB.
        long max = Math.max(Math.min(j, 52428800L), 5242880L);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cache(new Cache(cacheFile, max));
        OkHttp3Downloader client = new OkHttp3Downloader(builder.build());
        this.value = client;
    }

    /**
     * Stores the screen object as given. The caller must pair the type with the class that the
     * later callbacks cast value to.
     */
    public TypedHolder(int i, Object obj) {
        this.type = i;
        this.value = obj;
    }
}
