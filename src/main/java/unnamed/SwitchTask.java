/*
 * Runs a small action picked by an integer id against one captured argument, which each branch
 * casts to the type it needs. The actions refresh data sources and timers, update aircraft
 * ordering and reload the route, remove navigation points, load a navigation, launch an I/O
 * coroutine, rebuild 3D geometry for recorded traces, or run a wrapped Callable or Runnable. Most
 * branches return Unit.INSTANCE, but case 2 returns null, case 9 returns the launched job and case
 * 18 returns the callable's result. Any throwable, checked or not, leaves invoke unchanged through
 * sneakyThrow.
 */
package unnamed;

import android.view.View;

import com.google.gson.JsonObject;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;

import fr.alvatix.sdvfrnext.activities.AircraftFormActivity;
import fr.alvatix.sdvfrnext.models.Navigation;
import fr.alvatix.sdvfrnext.models.NavigationPoint;
import fr.alvatix.sdvfrnext.models.Trace;
import fr.alvatix.sdvfrnext.models.Trace3d;
import fr.alvatix.sdvfrnext.models.TracePoint;

import java.io.IOException;
import androidx.room.util.DBUtil;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.fragment.app.FragmentActivity;

// Runs one of several small tasks, chosen by taskId, on the captured argument.
public final class SwitchTask implements Invokable {
    /**
     * Selects the switch branch in invoke; ids with no case of their own, such as 3 to 6 and 13 to
     * 17, do nothing and return Unit.
     */
    public final int taskId;
    /**
     * Cast per branch, so an argument of the wrong type raises ClassCastException, which is
     * rethrown as is.
     */
    public final Object argument;

    public SwitchTask(int taskId, Object argument) {
        this.taskId = taskId;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        try {
            Unit unit = Unit.INSTANCE;
            Object argument = this.argument;
            switch (this.taskId) {
                case 0:
                    AccountFragment accountFragment = (AccountFragment) argument;
                    try {
                        // If this first cancel throws, the DataManager timer is not cancelled
                        // before the catch restarts it.
                        accountFragment.refreshTimer.cancel();
                        DataManager.timer.cancel();
                        DataManager.updateSources(true);
                        DataManager.restartTimer();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Restarting in the catch as well keeps the periodic refresh running even
                        // when the source update fails.
                        DataManager.restartTimer();
                    }
                    return unit;
                case 1:
                    AircraftFormActivity aircraftFormActivity = (AircraftFormActivity) argument;
                    AircraftManager.updateOrders(aircraftFormActivity.aircraft, true);
                    // The aircraft is reloaded and the route recalculated only when Intrinsics.areEqual holds
                    // for the edited aircraft's id and the navigation's aircraft id.
                    if (Intrinsics.areEqual(aircraftFormActivity.aircraft.getLocalId(), NavManager.getAircraft().getLocalId())) {
                        String localId = aircraftFormActivity.aircraft.getLocalId();
                        Objects.requireNonNull(localId);
                        NavManager.loadAircraft(localId);
                        NavManager.recalculate();
                    }
                    return unit;
                case 2:
                    ((FragmentActivity) argument).reportFullyDrawn();
                    return null;
                case 7:
                    // The view's tag must hold an Integer index of a navigation point; the
                    // getClass calls throw NullPointerException on a missing view or tag.
                    View view = ((LogFragment) argument).tagView;
                    view.getClass();
                    Object tag = view.getTag();
                    tag.getClass();
                    int intValue = ((Integer) tag).intValue();
                    NavManager.removePoint(intValue);
                    return unit;
                case 8:
                    Navigation navigation = (Navigation) argument;
                    NavManager.loadNavigation(navigation);
                    return unit;
                case 9:
                    NavigationFragment navigationFragment = (NavigationFragment) argument;
                    // Starts the runner on the IO dispatcher context with default start and
                    // returns the resulting job without waiting for it.
                    return BuildersKt.launch(DefaultDispatchers.withContext(IoDispatchers.INSTANCE), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTaskRunner(navigationFragment, null, 6));
                case 10: {
                    // Holds source ids to keep; a trace is rebuilt only when its underline id, the
                    // prefix plus its local id, is absent from this list.
                    ArrayList keptSources = (ArrayList) argument;
                    ArrayList traces = TraceRegistry.recordedTraces;
                    int size = traces.size();
                    for (int i = 0; i < size; i++) {
                        Trace trace = (Trace) traces.get(i);
                        if (!keptSources.contains("dynamic_recordedtrace_underline" + trace.getLocalId())) {
                            SpatialDataStore spatialDataStore = DatabaseManager.getFirstSpatialDatabase();
                            NavigationHolder tracePointDao = LoaderType.TYPE_7.getDatabase().tracePointDao();
                            String traceId = trace.getLocalId();
                            // Loads the trace's points with a blocking database call; the list
                            // must hold at least one point, since get(0) on an empty list throws
                            // and the outer catch passes that on.
                            List tracePoints = (List) DBUtil.performBlocking(tracePointDao.database, true, false, new WorkDatabaseQuery(traceId, 17));
                            ArrayList<Feature> features = new ArrayList<>();
                            ArrayList<Point> points = new ArrayList<>();
                            ArrayList<Coordinate> segment = new ArrayList<>();
                            TracePoint first = (TracePoint) tracePoints.get(0);
                            segment.add(new Coordinate(first.getLon(), first.getLat()));
                            // Reference altitude and height above ground of the current segment,
                            // reset each time a segment is closed.
                            double alt = first.getAlt();
                            double height = first.getAlt() - first.getEle();
                            int pointCount = tracePoints.size();
                            int maxAltitude = 0;
                            int maxHeight = 0;
                            // With a single point the loop never runs, so the line and the feature
                            // collection end up empty and both maxima stay 0.
                            for (int index = 1; index < pointCount; index++) {
                                TracePoint previous = (TracePoint) tracePoints.get(index - 1);
                                TracePoint current = (TracePoint) tracePoints.get(index);
                                segment.add(new Coordinate(current.getLon(), current.getLat()));
                                // The first point is added only once, at index 1, so points ends
                                // up with one entry per trace point.
                                if (index == 1) {
                                    Point fromLngLat = Point.fromLngLat(previous.getLon(), previous.getLat());
                                    fromLngLat.getClass();
                                    points.add(fromLngLat);
                                }
                                Point fromLngLat2 = Point.fromLngLat(current.getLon(), current.getLat());
                                fromLngLat2.getClass();
                                points.add(fromLngLat2);
                                // A new 3D segment starts when altitude or height above ground drifts by more than 25.
                                if (Math.abs(current.getAlt() - alt) > 25.0d || Math.abs((current.getAlt() - current.getEle()) - height) > 25.0d || index == tracePoints.size() - 1) {
                                    org.locationtech.jts.geom.LineString geometry = GeoUtils.wgs84Crs.createLineString((Coordinate[]) segment.toArray(new Coordinate[0]));
                                    String write = GeoUtils.wktWriter.write(geometry);
                                    write.getClass();
                                    // The segment line goes to the spatial store as WKT along with
                                    // 2 and 30.0, and the buffered shape comes back as WKT.
                                    String bufferGeometry = spatialDataStore.bufferGeometry(write, 2, 30.0d);
                                    bufferGeometry.getClass();
                                    Geometry parseWkt = GeoUtils.parseGeometry(bufferGeometry);
                                    alt = current.getAlt();
                                    height = current.getAlt() - current.getEle();
                                    segment.clear();
                                    // The closing point also starts the next segment, so
                                    // neighbouring segments share an endpoint and leave no gap.
                                    segment.add(new Coordinate(current.getLon(), current.getLat()));
                                    // Values are truncated to int with a floor of 10; alt 5 and
                                    // ele 8 give height -3, which becomes 10.
                                    int max = Math.max((int) (current.getAlt() - current.getEle()), 10);
                                    maxHeight = Math.max(maxHeight, max);
                                    int max2 = Math.max((int) current.getAlt(), 10);
                                    maxAltitude = Math.max(maxAltitude, max2);
                                    JsonObject jsonObject = new JsonObject();
                                    jsonObject.addProperty("height", Integer.valueOf(max));
                                    jsonObject.addProperty("altitude", Integer.valueOf(max2));
                                    Feature fromGeometry = Feature.fromGeometry(GeoJsonCodec.geometryToPolygon(parseWkt), jsonObject);
                                    fromGeometry.getClass();
                                    features.add(fromGeometry);
                                }
                            }
                            // The results are written into the trace's existing Trace3d, replacing
                            // its line string, features and maxima.
                            Trace3d trace3d = trace.getTrace3d();
                            LineString fromLngLats = LineString.fromLngLats(points);
                            fromLngLats.getClass();
                            trace3d.setLineString(fromLngLats);
                            Trace3d trace3d2 = trace.getTrace3d();
                            FeatureCollection fromFeatures = FeatureCollection.fromFeatures(features);
                            fromFeatures.getClass();
                            trace3d2.setFeatureCollection(fromFeatures);
                            trace.getTrace3d().setMaxHeight(maxHeight);
                            trace.getTrace3d().setMaxAltitude(maxAltitude);
                        }
                    }
                    return unit;
                }
                case 11:
                    NavigationPoint navigationPoint = (NavigationPoint) argument;
                    // indexOf matches through equals and gives the first match, and that position
                    // is passed to removePoint.
                    NavManager.removePoint(NavManager.getNavigation().getNavigationPoints().indexOf(navigationPoint));
                    return unit;
                case 12:
                    NavigationPoint selectedPoint = (NavigationPoint) argument;
                    // Same removal as case 11, by the point's position in the current navigation.
                    NavManager.removePoint(NavManager.getNavigation().getNavigationPoints().indexOf(selectedPoint));
                    return unit;
                case 18:
                    // Exceptions from call, checked ones included, escape invoke unwrapped through
                    // sneakyThrow.
                    return ((Callable) argument).call();
                case 19:
                    ((Runnable) argument).run();
                    return unit;
                // The other kinds were library bodies and are not here.
                default:
                    return unit;
            }
        } catch (Throwable thrown) {
            // invoke declares no checked exceptions, yet this lets any throwable through as its
            // own type, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
