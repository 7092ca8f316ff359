/*
 * Bundles many unrelated one-argument callbacks into one ActionFunction2 implementation: the
 * constructor stores a kind code and a captured payload, and invoke switches on kind to cast the
 * payload and the argument to the types that branch expects. The branches fall into three groups.
 * Predicates return a Boolean, matching items by code or filtering stations. UI actions set up
 * RecyclerViews, dismiss dialogs, reload maps or start a refresh timer, and return Unit. One
 * database read returns a trace with its points. Any kind without its own case falls to the
 * default branch, so a kind paired with the wrong payload type fails at the cast with a
 * ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.MainActivity;
import fr.alvatix.sdvfrnext.activities.WeatherMapActivity;
import fr.alvatix.sdvfrnext.models.Alternate;
import fr.alvatix.sdvfrnext.models.GeoMap;
import fr.alvatix.sdvfrnext.models.NavigationStation;
import fr.alvatix.sdvfrnext.models.Product;
import fr.alvatix.sdvfrnext.models.Trace;
import fr.alvatix.sdvfrnext.models.TraceWithTracePoints;
import fr.alvatix.sdvfrnext.models.WeatherZone;
import fr.alvatix.sdvfrnext.ui.ProfileNavView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import kotlin.Unit;
import kotlin.collections.MapsKt;

public final class LambdaDispatcher implements ActionFunction2 {
    // Several single-argument lambdas share this class; kind selects the body, payload is the captured value.
    public final int kind;
    public final Object payload;

    /**
     * Both values are fixed for the life of the instance, and the caller must pair each kind with
     * a payload of the type its case casts to, for example kind 13 with an ArrayList of station
     * ids.
     */
    public LambdaDispatcher(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Returns Unit for the action branches, a Boolean for the match and filter branches, a
     * TraceWithTracePoints or null for kind 22, and whatever the captured Invokable returns for
     * kind 20; arg is ignored by kinds 1, 7, 8, 10, 18, 20 and the default branch.
     */
    @Override
    public Object invoke(Object arg){

        int int_kind = kind;
        Unit result = Unit.INSTANCE;

        switch (int_kind) {
            // Calls the captured no-argument Invokable and discards arg, so a zero-argument
            // callback can be used where a one-argument one is expected.
            case 20:
                Invokable lambda = ((Invokable)this.payload);
                return lambda.invoke();
            case 0: // element rendering for a collection's toString

                final Object o = (Object) arg;
                // Compares by reference rather than equals, so a collection that contains itself
                // prints a placeholder instead of recursing into its own toString; a null element
                // becomes "null" through String.valueOf.
                return (Object) ((o== this.payload)
                        ? "(this Collection)"
                        : String.valueOf(o));

            case 1:
                // starts a timer firing every 5 seconds on the main looper
                AccountFragment accountFragment = ((AccountFragment)this.payload);

                // The handler targets the main looper, while the Timer runs its tasks on its own
                // background thread; both are handed to DelayedTask together with the fragment.
                final Handler handler = new Handler(Looper.getMainLooper());

                // The Timer is stored on the fragment so that the fragment holds the handle needed
                // to cancel it.
                accountFragment.refreshTimer = new Timer();

                // Timer.schedule with a delay and a period uses fixed-delay scheduling, so the
                // first run is immediate and the later runs follow about every 5 seconds (0 s, 5
                // s, 10 s and so on).
                accountFragment.refreshTimer.schedule(
                        new DelayedTask(handler, 0, accountFragment),
                0L, //  delay 0
                5000L //period
                );

                return (Object) Unit.INSTANCE;
            case 2:
                final AirportDialog airportDialog = ((AirportDialog)this.payload);

                final File file = ((File) arg);
                // requireContext throws if the dialog is not attached, so this branch must run
                // while the dialog is still attached.
                ByteUtils.copyToFile(airportDialog.requireContext(), file, true);
                final PopupWindow popup = airportDialog.popupWindow;
                // The popup may not exist, so it is dismissed only when present.
                if (popup != null){
                    popup.dismiss();
                }
                return (Object) Unit.INSTANCE;
            case 3:
                // shows the list of alternates, reusing the adapter if one is already set
                AlternatesDialog other = ((AlternatesDialog)this.payload);
                final List value = (List) arg;

                // The layout manager is replaced on every call, while the divider is added only
                // when the list has no decoration yet, so repeated calls never stack dividers.
                other.alternatesRecyclerView.setLayoutManager(new LinearLayoutManager(other.alternatesRecyclerView.getContext()));

                other.alternatesRecyclerView.setHasFixedSize(true);
                final Context alternatesContext = other.requireContext();
                if (other.alternatesRecyclerView.getItemDecorationCount() == 0) {
                    final DividerDecoration alternatesDivider = new DividerDecoration(alternatesContext);
                    final Drawable alternatesDrawable = alternatesContext.getDrawable(R.drawable.divider_list);
                    alternatesDivider.setDrawable(alternatesDrawable);
                    other.alternatesRecyclerView.addItemDecoration(alternatesDivider);
                }


                // A listener is built on each call but reaches only a newly created adapter; a
                // reused adapter keeps the listener it was created with.
                final AlternateListener listener = new AlternateListener();
                final RouteListAdapter adapter;

                // An existing adapter must be a RouteListAdapter. Its items are swapped and
                // refreshed instead of a new adapter being set.
                if (other.alternatesRecyclerView.getAdapter() != null){
                    adapter = (RouteListAdapter) other.alternatesRecyclerView.getAdapter();
                    adapter.items = value;
                    ((RouteListAdapter)(other.alternatesRecyclerView.getAdapter())).refresh();
                }
                else {
                    // The final flag is true here, while the route list in kind 21 passes false;
                    // these lists differ only in this flag, the items and the listener.
                    adapter = new RouteListAdapter(value, listener, other.getViewLifecycleOwner(), true);
                    other.alternatesRecyclerView.setAdapter(adapter);
                }

                return (Object) Unit.INSTANCE;
            case 5:
                final GeoMap geoMap;
                geoMap = (GeoMap) this.payload;
                // Returns true when the argument GeoMap has the same code as the captured one, as
                // judged by Intrinsics.areEqual.
                return (Object) Intrinsics.areEqual(((GeoMap) arg).getCode(), geoMap.getCode());
            case 7:
                // The fragment must have a parent fragment that is a DialogFragment; dismissing
                // that parent closes the whole dialog hosting this page.
                NavigationListPage navigationListFragment = (NavigationListPage)this.payload;
                ((DialogFragment) navigationListFragment.getParentFragment()).dismiss();
                return (Object) Unit.INSTANCE;
            case 8:
                // Same rule as kind 7: the parent fragment must be a DialogFragment, and that
                // parent is what gets dismissed.
                NavigationFragment navigationFragment = (NavigationFragment)this.payload;
                ((DialogFragment) navigationFragment.getParentFragment()).dismiss();
                return (Object) Unit.INSTANCE;

            case 9:
                // location marker symbol rotated by the feature's "heading" property
                final RotationAlignment rotationAlignment = (RotationAlignment) this.payload;
                final SymbolLayerBuilder symbolLayerBuilder = (SymbolLayerBuilder)arg;

                symbolLayerBuilder.withProperties(new PropertyEntry("icon-image", "dynamic_location_marker"));
                // Builds the expression get("heading"), which reads each feature's heading
                // property, so each marker's rotation comes from its own data.
                final ExpressionBuilder getBuilder = new ExpressionBuilder("get");
                getBuilder.addArgument(new Expression("heading"));
                final Expression headingRotation = getBuilder.build();
                symbolLayerBuilder.withProperties(new PropertyEntry("icon-rotate", headingRotation));
                // The captured payload supplies the rotation alignment, the only value in this
                // layer setup that varies between instances.
                symbolLayerBuilder.withProperties(new PropertyEntry("icon-rotation-alignment", rotationAlignment));
                symbolLayerBuilder.allowIconOverlap();
                return (Object) Unit.INSTANCE;

            case 10:

                ItemListAdapter adapter_398 = (ItemListAdapter)this.payload;
                // The adapter's source must be the MainActivity; the cast fails at runtime for any
                // other source.
                MainActivity activityref_398 = (MainActivity)(Context)adapter_398.source;
                activityref_398.updateNavigationLayers();
                // The profile navigation view is shown only after the navigation layers have been
                // refreshed.
                activityref_398.setProfileNavVisible(true);
                return (Object) Unit.INSTANCE;


            case 13: // keeps stations whose id is not in the captured list

                final NavigationStation station = (NavigationStation) arg;
                final ArrayList<String> excludedStationIds = (ArrayList<String>)this.payload;

                // Example: with captured ids ["A", "B"], a station whose id is "B" yields false
                // and is dropped, while "C" yields true; ArrayList.contains compares with String
                // equals.
                return (Object) (!excludedStationIds.contains(station.getLocalAircraftStationId()));
            case 14:
                final Alternate alternate_486;
                alternate_486 = (Alternate) this.payload;
                // The same code-matching predicate as kind 5, applied to Alternate items.
                return (Object) Intrinsics.areEqual(((Alternate) arg).getCode(), alternate_486.getCode());

            case 15:
                final NotamsFragment routeNotamFragment_46 = (NotamsFragment)this.payload;
                final List finalThisKtB3 = (List)arg;

                RecyclerView recyclerView = routeNotamFragment_46.notamsRecyclerView;

                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                final RecyclerView.Adapter adapter_56;

                // Unlike the route and alternates lists, a new NotamAdapter replaces any existing
                // adapter on every call, so the old items are never refreshed in place.
                adapter_56 = new NotamAdapter(finalThisKtB3);


                RecyclerView recyclerView_62 = routeNotamFragment_46.notamsRecyclerView;
                recyclerView_62.setAdapter(adapter_56);

                RecyclerView recyclerView_69 = routeNotamFragment_46.notamsRecyclerView;
                final Context notamContext = routeNotamFragment_46.requireContext();
                // The divider is added only when none exists, for the same reason as in the
                // alternates list, because this branch can run more than once.
                if (recyclerView_69.getItemDecorationCount() == 0) {
                    final DividerDecoration notamDivider = new DividerDecoration(notamContext);
                    final Drawable notamDrawable = notamContext.getDrawable(R.drawable.divider_list);
                    notamDivider.setDrawable(notamDrawable);
                    recyclerView_69.addItemDecoration(notamDivider);
                }
                return result;

            case 17:
                final Product product_546 = (Product) this.payload;
                // The same code-matching predicate, applied to Product items.
                return Intrinsics.areEqual(((Product)arg).getCode(), product_546.getCode());
            case 18:
                // fills the profile's airspace list, then updates the view
                ProfileNavView navView = ((ProfileNavView)this.payload);

                // Without a callback the list is left untouched, but the profile width is still
                // updated below.
                if (navView.callback != null){
                    ProfileNavCallback diCT_callback = navView.callback;
                    // The callback must be a ProfileFragment; it is wrapped as the adapter's data
                    // source and also supplies the profile view and the list that the adapter
                    // fills.
                    DataSource2 wrapped = new DataSource2(((ProfileFragment) diCT_callback));
                    ProfileNavView profileNavView = ((ProfileFragment) diCT_callback).profileNavView;
                    SortComparator cp = new SortComparator(26);
                    // The airspaces from the profile data pass through ListUtils.sortedCopy with
                    // SortComparator(26), and the result feeds a fresh ItemListAdapter on each
                    // call.
                    List airspaceList = ListUtils.sortedCopy(profileNavView.getProfileView().getProfileData().getCAirspaces(), cp);


                    ItemListAdapter rvAdapter = new ItemListAdapter(airspaceList, wrapped);
                    RecyclerView b = ((ProfileFragment) diCT_callback).navProfileRecyclerView;
                    b.setLayoutManager(new LinearLayoutManager(b.getContext()));
                    RecyclerView b2 = ((ProfileFragment) diCT_callback).navProfileRecyclerView;
                    b2.setAdapter(rvAdapter);
                }

                // Runs whether or not a callback was set, so the view's width tracks the profile
                // even when no list is shown.
                navView.updateProfileWidth();

                return(Object)result;



            case 21:
                // shows the route list, reusing the adapter if one is already set
                final List finalThisKtB3_2 = (List)arg;
                final RouteFragment routeFragment_47 = (RouteFragment)this.payload;
                RecyclerView routeRecyclerView = routeFragment_47.routeRecyclerView;

                routeRecyclerView.setLayoutManager(new LinearLayoutManager(routeRecyclerView.getContext()));


                routeRecyclerView.setHasFixedSize(true);
                final Context routeContext = routeFragment_47.requireContext();
                if (routeRecyclerView.getItemDecorationCount() == 0) {
                    final DividerDecoration routeDivider = new DividerDecoration(routeContext);
                    final Drawable routeDrawable = routeContext.getDrawable(R.drawable.divider_list);
                    routeDivider.setDrawable(routeDrawable);
                    routeRecyclerView.addItemDecoration(routeDivider);
                }

                // LoaderType(20) serves as the listener only when a new route adapter is created;
                // a reused adapter keeps its own.
                final LoaderType routeListener = new LoaderType(20);

                final RecyclerView.Adapter alternateAdapter;
                // An existing adapter must be a RouteListAdapter. routeListener is used only when
                // a new adapter is created.
                if (routeRecyclerView.getAdapter() != null) {
                    ((RouteListAdapter) routeRecyclerView.getAdapter()).items = finalThisKtB3_2;

                    ((RouteListAdapter) (routeRecyclerView.getAdapter())).refresh();


                } else {
                    alternateAdapter = new RouteListAdapter(
                            finalThisKtB3_2,
                            routeListener,
                            routeFragment_47.getViewLifecycleOwner(),
                            false
                    );
                    routeRecyclerView.setAdapter(alternateAdapter);

                }


                return (Object) result;


            case 22:
                // loads the unfinished trace with its points, or null when there is none
                final Aggregator aggregator = (Aggregator)this.payload;
                final SQLiteConnection oo = (SQLiteConnection)arg;
                // Selects the most recently started trace that is still open (endTime 0) and not
                // soft-deleted; LIMIT 1 returns at most one row.
                final String sqlQuery = "SELECT * FROM trace WHERE endTime = 0 AND softDeleted = 0 ORDER BY startTime DESC LIMIT 1";

                final SQLiteStatement query = oo.prepare(sqlQuery);
                TraceWithTracePoints traceWithTracePoints = null;
                try {
                    // Column indices are looked up by name once, before any stepping, so the row
                    // reads below do not depend on the table's column order.
                    final int columnIndexOrThrow8 = Closeables.getColumnIndex(query, (String)"localId");
                    final int columnIndexOrThrow9 = Closeables.getColumnIndex(query, (String)"version");
                    final int columnIndexOrThrow10 = Closeables.getColumnIndex(query, (String)"softDeleted");
                    final int columnIndexOrThrow11 = Closeables.getColumnIndex(query, (String)"id");
                    final int columnIndexOrThrow12 = Closeables.getColumnIndex(query, (String)"startTime");
                    final int columnIndexOrThrow13 = Closeables.getColumnIndex(query, (String)"endTime");
                    final int columnIndexOrThrow14 = Closeables.getColumnIndex(query, (String)"departure");
                    final int columnIndexOrThrow15 = Closeables.getColumnIndex(query, (String)"arrival");
                    final int columnIndexOrThrow16 = Closeables.getColumnIndex(query, (String)"distance");
                    final int columnIndexOrThrow17 = Closeables.getColumnIndex(query, (String)"type");
                    final int columnIndexOrThrow18 = Closeables.getColumnIndex(query, (String)"crc");
                    // Starts empty and is filled with one entry per trace localId, each holding
                    // that trace's point list.
                    final MultiMap multiMapPoints = new MultiMap(0);

                    // First pass: registers an empty list under each localId returned, and leaves
                    // an id that is already present untouched.
                    while (query.step()) {
                        final String string;
                        string = query.getText(columnIndexOrThrow8);
                        if (!multiMapPoints.containsKey(string)) {
                            multiMapPoints.put(string, new ArrayList());
                        }
                    }

                    // Rewinds the statement so that the same row can be read again once the points
                    // have been gathered.
                    query.reset();

                    // The aggregator receives the connection and the map keyed by localId before
                    // the row is turned into a Trace.
                    aggregator.aggregate(oo, multiMapPoints);
                    String key2_in_multiMapTracepoints;
                    List list;
                    // The second pass reads only the first row; if no row matched,
                    // traceWithTracePoints stays null and null is returned.
                    if (query.step()) {
                        final Trace trace = new Trace();
                        trace.setLocalId(query.getText(columnIndexOrThrow8));
                        trace.setVersion((int) query.getLong(columnIndexOrThrow9));
                        // softDeleted is stored as an integer, and any non-zero value becomes
                        // true: 1 gives true and 0 gives false.
                        final int n = (int) query.getLong(columnIndexOrThrow10);
                        boolean softDeleted = false;
                        if (n != 0) {
                            softDeleted = true;
                        }
                        trace.setSoftDeleted(softDeleted);
                        // id is the only column checked for SQL NULL; the other columns are read
                        // directly.
                        if (query.isNull(columnIndexOrThrow11)) {
                            trace.setId(null);
                        }
                        else {
                            trace.setId(query.getText(columnIndexOrThrow11));
                        }
                        trace.setStartTime(query.getLong(columnIndexOrThrow12));
                        trace.setEndTime(query.getLong(columnIndexOrThrow13));
                        trace.setDeparture(query.getText(columnIndexOrThrow14));
                        trace.setArrival(query.getText(columnIndexOrThrow15));
                        trace.setDistance(query.getDouble(columnIndexOrThrow16));
                        trace.setType(query.getText(columnIndexOrThrow17));

                        trace.setCrc(query.getText(columnIndexOrThrow18));


                        key2_in_multiMapTracepoints = query.getText(columnIndexOrThrow8);
                        // The localId key was registered during the first pass; MapsKt.getValue
                        // throws NoSuchElementException if the key is absent.
                        list = (List)MapsKt.getValue(multiMapPoints, key2_in_multiMapTracepoints);

                        traceWithTracePoints = new TraceWithTracePoints();
                        traceWithTracePoints.setTrace(trace);
                        traceWithTracePoints.setTracePoints(list);
                    }

                } finally {
                    // Closing in finally releases the prepared statement even when a read throws.
                    query.close();
                }

                return traceWithTracePoints;

            case 23:
                final WeatherZone wz = (WeatherZone)this.payload;

                final WeatherZone wz2 = ((WeatherZone) arg);
                // WeatherZones are matched by their toString text rather than by a code field.
                return Intrinsics.areEqual(wz2.toString(), wz.toString());


            default:
                // Every kind without its own case lands here, including 4, 6, 11, 12, 16 and 19,
                // so the payload must be a WeatherZonesDialog.
                final WeatherZonesDialog wzd = ((WeatherZonesDialog)this.payload);
                final WeatherMapActivity weatherMapActivity = wzd.weatherMapActivity;
                // No reload happens when the dialog holds no activity reference.
                if (weatherMapActivity != null){
                    weatherMapActivity.loadWeatherMaps();
                }

                return (Object) Unit.INSTANCE;
        }

    }
}
