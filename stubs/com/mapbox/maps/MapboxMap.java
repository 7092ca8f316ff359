// Stands in for the Mapbox Maps SDK: the map of a MapView. It keeps the style and the camera; pixels
// and coordinates convert by Web Mercator (512-pixel tiles scaled by the screen density) from the
// camera and the view size; rendered-features queries answer from the GeoJSON features of the named
// layers' sources that lie under the screen point or box. Nothing is drawn, and the pitch does not
// tilt the projection.
package com.mapbox.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.mapbox.bindgen.ExpectedFactory;
import com.mapbox.common.Cancelable;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.GeometryCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.MultiLineString;
import com.mapbox.geojson.MultiPoint;
import com.mapbox.geojson.MultiPolygon;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.maps.plugin.animation.CameraAnimationsPlugin;
import com.mapbox.maps.plugin.gestures.GesturesPlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MapboxMap {
    public static final Companion Companion = new Companion();

    private static final double MAX_LATITUDE = 85.051128779806604;
    private static final double MAX_ZOOM = 22.0;
    private static final double MAX_PITCH = 85.0;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final MapView view;
    private volatile CameraState camera = new CameraState(Point.fromLngLat(0.0, 0.0), new EdgeInsets(0.0, 0.0, 0.0, 0.0), 0.0, 0.0, 0.0);
    private volatile Style style;
    private int styleRequests;
    private final List<Style.OnStyleLoaded> styleWaiters = new ArrayList<>();
    private final CopyOnWriteArrayList<CameraChangedCallback> cameraSubscribers = new CopyOnWriteArrayList<>();

    MapboxMap(MapView view) {
        this.view = view;
    }

    public static final class Companion {
        private Companion() {
        }

        /** Clears the SDK's cached tiles and resources; this stand-in caches none, so it reports success. */
        public void clearData(AsyncOperationResultCallback callback) {
            post(() -> callback.run(ExpectedFactory.createNone()));
        }
    }

    private static Cancelable post(Runnable runnable) {
        AtomicBoolean canceled = new AtomicBoolean();
        MAIN.post(() -> {
            if (!canceled.get()) {
                runnable.run();
            }
        });
        return () -> canceled.set(true);
    }

    // ---- style

    /** Parses the style JSON, then (on the main thread) makes it the map's style and calls back. A JSON that does not parse is logged and no callback is made. */
    public void loadStyle(String styleJson, Style.OnStyleLoaded onStyleLoaded) {
        Style next = new Style(this);
        int request;
        synchronized (this) {
            request = ++styleRequests;
        }
        try {
            next.load(JsonParser.parseString(styleJson).getAsJsonObject());
        } catch (RuntimeException e) {
            MapboxLogger.logE("Mbgl-MapboxMap", "Failed to load the style: " + e.getMessage());
            return;
        }
        post(() -> {
            List<Style.OnStyleLoaded> waiters;
            synchronized (this) {
                // a later loadStyle replaces this one
                if (request != styleRequests) {
                    return;
                }
                style = next;
                waiters = new ArrayList<>(styleWaiters);
                styleWaiters.clear();
            }
            requestTiles();
            if (onStyleLoaded != null) {
                onStyleLoaded.onStyleLoaded(next);
            }
            for (Style.OnStyleLoaded waiter : waiters) {
                waiter.onStyleLoaded(next);
            }
        });
    }

    /** The loaded style, or null before the first style has loaded. */
    public Style getStyle() {
        return style;
    }

    /** Calls back with the style now if it is loaded, else once it loads. */
    public void getStyle(Style.OnStyleLoaded onStyleLoaded) {
        Style current;
        synchronized (this) {
            current = style;
            if (current == null) {
                styleWaiters.add(onStyleLoaded);
                return;
            }
        }
        onStyleLoaded.onStyleLoaded(current);
    }

    // ---- camera

    public CameraState getCameraState() {
        return camera;
    }

    /** Moves the camera at once: the fields given replace the current ones; with an anchor and no center, the place under the anchor stays there. */
    public void setCamera(CameraOptions options) {
        CameraState before = camera;
        CameraState after = apply(before, options);
        ScreenCoordinate anchor = options.getAnchor();
        if (anchor != null && options.getCenter() == null) {
            Point fixed = coordinateFor(anchor, before);
            ScreenCoordinate moved = pixelFor(fixed, after);
            ScreenCoordinate origin = pixelFor(after.getCenter(), after);
            Point center = coordinateFor(new ScreenCoordinate(origin.getX() + moved.getX() - anchor.getX(),
                    origin.getY() + moved.getY() - anchor.getY()), after);
            after = new CameraState(center, after.getPadding(), after.getZoom(), after.getBearing(), after.getPitch());
        }
        camera = after;
        CameraChanged changed = new CameraChanged(after, new Date());
        for (CameraChangedCallback callback : cameraSubscribers) {
            callback.run(changed);
        }
        requestTiles();
    }

    private static CameraState apply(CameraState state, CameraOptions options) {
        Point center = options.getCenter() != null ? options.getCenter() : state.getCenter();
        double longitude = center.longitude();
        if (longitude < -180.0 || longitude >= 180.0) {
            longitude = ((longitude + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        }
        double latitude = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, center.latitude()));
        double zoom = options.getZoom() != null ? options.getZoom() : state.getZoom();
        double bearing = options.getBearing() != null ? options.getBearing() : state.getBearing();
        double pitch = options.getPitch() != null ? options.getPitch() : state.getPitch();
        return new CameraState(Point.fromLngLat(longitude, latitude),
                options.getPadding() != null ? options.getPadding() : state.getPadding(),
                Math.max(0.0, Math.min(MAX_ZOOM, zoom)),
                ((bearing % 360.0) + 360.0) % 360.0,
                Math.max(0.0, Math.min(MAX_PITCH, pitch)));
    }

    public Cancelable subscribeCameraChanged(CameraChangedCallback callback) {
        cameraSubscribers.add(callback);
        return () -> cameraSubscribers.remove(callback);
    }

    /** Computes the camera that fits the points inside the padding, keeping the given bearing and pitch, and calls back with it on the main thread. */
    public void cameraForCoordinates(List<Point> coordinates, CameraOptions camera, EdgeInsets coordinatesPadding,
                                     Double maxZoom, ScreenCoordinate offset, Function1<? super CameraOptions, Unit> result) {
        CameraOptions fitted = cameraFor(coordinates, camera, coordinatesPadding, maxZoom, offset);
        post(() -> result.invoke(fitted));
    }

    private CameraOptions cameraFor(List<Point> points, CameraOptions options, EdgeInsets padding, Double maxZoom, ScreenCoordinate offset) {
        CameraState state = apply(camera, options);
        if (points.isEmpty()) {
            return options;
        }
        double b = Math.toRadians(state.getBearing());
        double cos = Math.cos(b);
        double sin = Math.sin(b);
        double size = worldSize(0.0);
        double minX = Double.POSITIVE_INFINITY;
        double minY = Double.POSITIVE_INFINITY;
        double maxX = Double.NEGATIVE_INFINITY;
        double maxY = Double.NEGATIVE_INFINITY;
        for (Point point : points) {
            double x = mercatorX(point.longitude()) * size;
            double y = mercatorY(point.latitude()) * size;
            double sx = x * cos + y * sin;
            double sy = -x * sin + y * cos;
            minX = Math.min(minX, sx);
            maxX = Math.max(maxX, sx);
            minY = Math.min(minY, sy);
            maxY = Math.max(maxY, sy);
        }
        EdgeInsets inner = padding != null ? padding : new EdgeInsets(0.0, 0.0, 0.0, 0.0);
        double width = Math.max(1.0, view.getWidth() - inner.getLeft() - inner.getRight());
        double height = Math.max(1.0, view.getHeight() - inner.getTop() - inner.getBottom());
        double upper = maxZoom != null ? Math.min(maxZoom, MAX_ZOOM) : MAX_ZOOM;
        double zoom = Math.log(Math.min(width / (maxX - minX), height / (maxY - minY))) / Math.log(2.0);
        zoom = Double.isNaN(zoom) ? upper : Math.max(0.0, Math.min(upper, zoom));
        double scale = Math.pow(2.0, zoom);
        // the middle of the points goes to the middle of the padded area
        ScreenCoordinate origin = origin(state.getPadding());
        double targetX = inner.getLeft() + width / 2.0 + (offset != null ? offset.getX() : 0.0);
        double targetY = inner.getTop() + height / 2.0 + (offset != null ? offset.getY() : 0.0);
        double cx = (minX + maxX) / 2.0 * scale - (targetX - origin.getX());
        double cy = (minY + maxY) / 2.0 * scale - (targetY - origin.getY());
        double wx = (cx * cos - cy * sin) / (size * scale);
        double wy = (cx * sin + cy * cos) / (size * scale);
        return new CameraOptions.Builder()
                .center(Point.fromLngLat(longitudeOf(wx), latitudeOf(wy)))
                .padding(options.getPadding())
                .zoom(zoom)
                .bearing(state.getBearing())
                .pitch(state.getPitch())
                .build();
    }

    /** The geographic bounds of the view seen with the given camera. */
    public CoordinateBounds coordinateBoundsForCamera(CameraOptions options) {
        return boundsFor(apply(camera, options));
    }

    private CoordinateBounds boundsFor(CameraState state) {
        double minLon = Double.POSITIVE_INFINITY;
        double minLat = Double.POSITIVE_INFINITY;
        double maxLon = Double.NEGATIVE_INFINITY;
        double maxLat = Double.NEGATIVE_INFINITY;
        double[][] corners = {{0, 0}, {view.getWidth(), 0}, {0, view.getHeight()}, {view.getWidth(), view.getHeight()}};
        for (double[] corner : corners) {
            Point point = coordinateFor(new ScreenCoordinate(corner[0], corner[1]), state);
            minLon = Math.min(minLon, point.longitude());
            maxLon = Math.max(maxLon, point.longitude());
            minLat = Math.min(minLat, point.latitude());
            maxLat = Math.max(maxLat, point.latitude());
        }
        return new CoordinateBounds(Point.fromLngLat(minLon, minLat), Point.fromLngLat(maxLon, maxLat));
    }

    public ScreenCoordinate pixelForCoordinate(Point coordinate) {
        return pixelFor(coordinate, camera);
    }

    public Point coordinateForPixel(ScreenCoordinate pixel) {
        return coordinateFor(pixel, camera);
    }

    static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude))));
        return 0.5 - Math.log((1.0 + sin) / (1.0 - sin)) / (4.0 * Math.PI);
    }

    private static double longitudeOf(double x) {
        return x * 360.0 - 180.0;
    }

    private static double latitudeOf(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * y))));
    }

    private double worldSize(double zoom) {
        return 512.0 * view.getResources().getDisplayMetrics().density * Math.pow(2.0, zoom);
    }

    /** Where the camera's center is shown: the middle of the view less the camera padding. */
    private ScreenCoordinate origin(EdgeInsets padding) {
        return new ScreenCoordinate(padding.getLeft() + (view.getWidth() - padding.getLeft() - padding.getRight()) / 2.0,
                padding.getTop() + (view.getHeight() - padding.getTop() - padding.getBottom()) / 2.0);
    }

    private ScreenCoordinate pixelFor(Point point, CameraState state) {
        double size = worldSize(state.getZoom());
        double dx = (mercatorX(point.longitude()) - mercatorX(state.getCenter().longitude())) * size;
        double dy = (mercatorY(point.latitude()) - mercatorY(state.getCenter().latitude())) * size;
        // with bearing b the map turns by -b, so the direction b points up
        double b = Math.toRadians(state.getBearing());
        ScreenCoordinate origin = origin(state.getPadding());
        return new ScreenCoordinate(origin.getX() + dx * Math.cos(b) + dy * Math.sin(b),
                origin.getY() - dx * Math.sin(b) + dy * Math.cos(b));
    }

    private Point coordinateFor(ScreenCoordinate pixel, CameraState state) {
        double size = worldSize(state.getZoom());
        ScreenCoordinate origin = origin(state.getPadding());
        double sx = pixel.getX() - origin.getX();
        double sy = pixel.getY() - origin.getY();
        double b = Math.toRadians(state.getBearing());
        double dx = sx * Math.cos(b) - sy * Math.sin(b);
        double dy = sx * Math.sin(b) + sy * Math.cos(b);
        return Point.fromLngLat(longitudeOf(mercatorX(state.getCenter().longitude()) + dx / size),
                latitudeOf(mercatorY(state.getCenter().latitude()) + dy / size));
    }

    /** Asks the custom geometry sources of the style for the tiles now in view (and cancels the others). */
    void requestTiles() {
        Style current = style;
        if (current == null) {
            return;
        }
        CameraState state = camera;
        CoordinateBounds bounds = view.getWidth() > 0 && view.getHeight() > 0 ? boundsFor(state) : null;
        for (Runnable call : current.updateRequestedTiles(state.getZoom(), bounds)) {
            call.run();
        }
    }

    // ---- rendered features

    /**
     * Finds the features of the named layers (all layers when the options name none) under the point or
     * box, top layer first, and calls back with them on the main thread. Fill layers are hit by their
     * polygons' area, line layers by their lines and polygon outlines, other layers by any geometry;
     * points and lines take a touch of 2 dp around a queried point. Layer filters are not evaluated.
     */
    public Cancelable queryRenderedFeatures(RenderedQueryGeometry geometry, RenderedQueryOptions options, QueryRenderedFeaturesCallback callback) {
        List<QueriedRenderedFeature> found = new ArrayList<>();
        Style current = style;
        if (current != null) {
            CameraState state = camera;
            double[] box;
            boolean point = geometry.isScreenCoordinate();
            if (point) {
                ScreenCoordinate at = geometry.getScreenCoordinate();
                box = new double[]{at.getX(), at.getY(), at.getX(), at.getY()};
            } else {
                ScreenBox screenBox = geometry.getScreenBox();
                box = new double[]{Math.min(screenBox.getMin().getX(), screenBox.getMax().getX()),
                        Math.min(screenBox.getMin().getY(), screenBox.getMax().getY()),
                        Math.max(screenBox.getMin().getX(), screenBox.getMax().getX()),
                        Math.max(screenBox.getMin().getY(), screenBox.getMax().getY())};
            }
            double touch = point ? 2.0 * view.getResources().getDisplayMetrics().density : 0.0;
            Map<Feature, List<String>> layersOf = new IdentityHashMap<>();
            for (Object[] layer : current.renderedLayers(options.getLayerIds(), state.getZoom())) {
                String layerType = (String) layer[1];
                @SuppressWarnings("unchecked")
                List<Feature> features = (List<Feature>) layer[3];
                for (int i = features.size() - 1; i >= 0; i--) {
                    Feature feature = features.get(i);
                    if (feature.geometry() == null || !hits(feature.geometry(), layerType, box, touch, state)) {
                        continue;
                    }
                    List<String> layers = layersOf.get(feature);
                    if (layers == null) {
                        layers = new ArrayList<>();
                        layersOf.put(feature, layers);
                        found.add(new QueriedRenderedFeature(new QueriedFeature(feature, (String) layer[2], null, null), layers));
                    }
                    layers.add((String) layer[0]);
                }
            }
        }
        return post(() -> callback.run(ExpectedFactory.createValue(Collections.unmodifiableList(found))));
    }

    private boolean hits(Geometry geometry, String layerType, double[] box, double touch, CameraState state) {
        boolean fill = layerType.equals("fill") || layerType.equals("fill-extrusion");
        boolean line = layerType.equals("line");
        if (!fill && !line && !layerType.equals("symbol") && !layerType.equals("circle") && !layerType.equals("heatmap")) {
            return false;
        }
        if (geometry instanceof GeometryCollection) {
            for (Geometry part : ((GeometryCollection) geometry).geometries()) {
                if (hits(part, layerType, box, touch, state)) {
                    return true;
                }
            }
            return false;
        }
        if (geometry instanceof Point || geometry instanceof MultiPoint) {
            List<Point> points = geometry instanceof Point ? Collections.singletonList((Point) geometry) : ((MultiPoint) geometry).coordinates();
            if (fill || line) {
                return false;
            }
            for (Point point : points) {
                double[] p = pixel(point, state);
                if (p[0] >= box[0] - touch && p[0] <= box[2] + touch && p[1] >= box[1] - touch && p[1] <= box[3] + touch) {
                    return true;
                }
            }
            return false;
        }
        if (geometry instanceof LineString || geometry instanceof MultiLineString) {
            if (fill) {
                return false;
            }
            List<List<Point>> lines = geometry instanceof LineString
                    ? Collections.singletonList(((LineString) geometry).coordinates()) : ((MultiLineString) geometry).coordinates();
            for (List<Point> points : lines) {
                if (lineHits(project(points, state), box, touch)) {
                    return true;
                }
            }
            return false;
        }
        List<List<List<Point>>> polygons = geometry instanceof Polygon
                ? Collections.singletonList(((Polygon) geometry).coordinates())
                : geometry instanceof MultiPolygon ? ((MultiPolygon) geometry).coordinates() : Collections.emptyList();
        for (List<List<Point>> polygon : polygons) {
            List<double[][]> rings = new ArrayList<>();
            for (List<Point> ring : polygon) {
                rings.add(project(ring, state));
            }
            for (double[][] ring : rings) {
                if (lineHits(ring, box, line ? touch : 0.0)) {
                    return true;
                }
            }
            // a box (or point) wholly inside the area
            if (!line && inside((box[0] + box[2]) / 2.0, (box[1] + box[3]) / 2.0, rings)) {
                return true;
            }
        }
        return false;
    }

    private double[] pixel(Point point, CameraState state) {
        ScreenCoordinate pixel = pixelFor(point, state);
        return new double[]{pixel.getX(), pixel.getY()};
    }

    private double[][] project(List<Point> points, CameraState state) {
        double[][] pixels = new double[points.size()][];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = pixel(points.get(i), state);
        }
        return pixels;
    }

    /** Whether a polyline comes within touch of the box: a vertex in it, or a segment crossing it. */
    private static boolean lineHits(double[][] line, double[] box, double touch) {
        double x0 = box[0] - touch;
        double y0 = box[1] - touch;
        double x1 = box[2] + touch;
        double y1 = box[3] + touch;
        for (int i = 0; i < line.length; i++) {
            double[] a = line[i];
            if (a[0] >= x0 && a[0] <= x1 && a[1] >= y0 && a[1] <= y1) {
                return true;
            }
            if (i + 1 < line.length && segmentCrossesBox(a, line[i + 1], x0, y0, x1, y1)) {
                return true;
            }
        }
        return false;
    }

    /** Clips the segment to the box (Liang-Barsky): true when some part of it lies inside. */
    private static boolean segmentCrossesBox(double[] a, double[] b, double x0, double y0, double x1, double y1) {
        double dx = b[0] - a[0];
        double dy = b[1] - a[1];
        double[] p = {-dx, dx, -dy, dy};
        double[] q = {a[0] - x0, x1 - a[0], a[1] - y0, y1 - a[1]};
        double t0 = 0.0;
        double t1 = 1.0;
        for (int i = 0; i < 4; i++) {
            if (p[i] == 0.0) {
                if (q[i] < 0.0) {
                    return false;
                }
            } else {
                double t = q[i] / p[i];
                if (p[i] < 0.0) {
                    t0 = Math.max(t0, t);
                } else {
                    t1 = Math.min(t1, t);
                }
            }
        }
        return t0 <= t1;
    }

    /** Even-odd rule over all the rings, so holes are left out. */
    private static boolean inside(double x, double y, List<double[][]> rings) {
        boolean in = false;
        for (double[][] ring : rings) {
            for (int i = 0, j = ring.length - 1; i < ring.length; j = i++) {
                if ((ring[i][1] > y) != (ring[j][1] > y)
                        && x < (ring[j][0] - ring[i][0]) * (y - ring[i][1]) / (ring[j][1] - ring[i][1]) + ring[i][0]) {
                    in = !in;
                }
            }
        }
        return in;
    }

    // ---- plugins

    /** Runs the function on the view's gestures plugin; null when the view has none. */
    public <T> T gesturesPlugin(Function1<? super GesturesPlugin, ? extends T> function) {
        GesturesPlugin plugin = view.getPlugin(MapView.GESTURES_PLUGIN_ID);
        return plugin == null ? null : function.invoke(plugin);
    }

    /** Runs the function on the view's camera animations plugin; null when the view has none. */
    public <T> T cameraAnimationsPlugin(Function1<? super CameraAnimationsPlugin, ? extends T> function) {
        CameraAnimationsPlugin plugin = view.getPlugin(MapView.CAMERA_PLUGIN_ID);
        return plugin == null ? null : function.invoke(plugin);
    }
}
