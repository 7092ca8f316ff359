/*
 * Acts as a one-argument map callback whose behaviour depends on variant, and every variant works
 * on the shared GestureState owner. Variant 0 stores the style, 1 handles a tap and 2 a long
 * press; 3, 4 and any other value handle move gestures. Tap and long press convert the screen
 * coordinate into a map Point through the camera delegate and pass it to the first registered
 * listener. Each owner field read here is checked for null first, and a null field ends in
 * CommonUtils.throwUninitialized with that field's name. Variants 1 to 3 return Boolean.TRUE, and
 * the rest return VoidResult.INSTANCE.
 */
package unnamed;

import android.graphics.PointF;

import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.InteractionContext;
import com.mapbox.maps.MapView;
import com.mapbox.maps.MapboxStyleManager;
import com.mapbox.maps.RenderedQueryGeometry;
import com.mapbox.maps.RenderedQueryOptions;
import com.mapbox.maps.ScreenCoordinate;
import com.mapbox.maps.util.CoreGesturesHandler;

import fr.alvatix.sdvfrnext.activities.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class MapInteractionHandler extends BaseCoroutine implements UnaryFunction {
    public final int variant;
    public final GestureState owner;

    public MapInteractionHandler(GestureState gestureState, int variant) {
        super(1);
        this.variant = variant;
        this.owner = gestureState;
    }

    @Override
    public final Object invoke(Object obj) {
        Object obj2;
        VoidResult unit;
        switch (variant) {
            case 0:
                // Variant 0 only records the given style on the shared owner.
                MapboxStyleManager style = (MapboxStyleManager) obj;
                this.owner.style = style;
                unit = VoidResult.INSTANCE;
                obj2 = unit;
                return obj2;
            case 1:
                InteractionContext context = (InteractionContext) obj;
                ScreenCoordinate screenCoordinate = context.getScreenCoordinate();
                CopyOnWriteArraySet<MapClickListener> clickListeners = this.owner.clickListeners;
                // With no click listeners the coordinate is never converted, but the tap is still
                // reported as handled by returning TRUE.
                if (!clickListeners.isEmpty()) {
                    CameraDelegate cameraDelegate = this.owner.mapCameraManagerDelegate;
                    if (cameraDelegate == null) {
                        // throwUninitialized is expected to throw, and the throw null after it
                        // makes sure the branch can never continue with a null delegate.
                        CommonUtils.throwUninitialized("mapCameraManagerDelegate");
                        throw null;
                    }
                    Point point = cameraDelegate.coordinateForPixel(screenCoordinate);
                    Iterator<MapClickListener> it = clickListeners.iterator();
                    // only the first listener receives the click
                    if (it.hasNext()) {
                        MapClickListener next = it.next();
                        next.activity.onMapClicked(point, ProfileMode.USER);
                    }
                }
                obj2 = Boolean.TRUE;
                return obj2;
            case 2:
                InteractionContext context2 = (InteractionContext) obj;
                ScreenCoordinate screenCoordinate2 = context2.getScreenCoordinate();
                CopyOnWriteArraySet<MapLongClickListener> longClickListeners = this.owner.longClickListeners;
                if (!longClickListeners.isEmpty()) {
                    CameraDelegate cameraDelegate2 = this.owner.mapCameraManagerDelegate;
                    if (cameraDelegate2 == null) {
                        CommonUtils.throwUninitialized("mapCameraManagerDelegate");
                        throw null;
                    }
                    Point point2 = cameraDelegate2.coordinateForPixel(screenCoordinate2);
                    Iterator<MapLongClickListener> it2 = longClickListeners.iterator();
                    // only the first listener receives the long press
                    if (it2.hasNext()) {
                        MapLongClickListener next2 = it2.next();
                        MainActivity mainActivity = next2.activity;
                        // speed in m/s converted to knots
                        if (!PrefsHelper.prefs.getBoolean("PREF_DISABLE_LONG_PRESS_IN_FLIGHT", false)
                                || !(CompassSensor.lastLocation.getSpeed() * 1.94384 > 10.0d)) {
                            // Hides the circle menu, then asks the map for rendered features of
                            // the dynamic_nav_point layer inside the touch box around the pressed
                            // point. The result goes to a MultiTask built with code 6 and that
                            // point.
                            mainActivity.hideCircleMenu();
                            ArrayList<String> arrayList = new ArrayList<>();
                            arrayList.add("dynamic_nav_point");
                            RenderedQueryOptions renderedQueryOptions = new RenderedQueryOptions(arrayList, null);
                            MapView mapView = mainActivity.mapView;
                            if (mapView == null) {
                                CommonUtils.throwUninitialized("mapView");
                                throw null;
                            }
                            mapView.getMapboxMap().queryRenderedFeatures(new RenderedQueryGeometry(mainActivity.getTouchBox(point2)), renderedQueryOptions, new MultiTask(mainActivity, 6, point2));
                        }
                    }
                }
                obj2 = Boolean.TRUE;
                return obj2;
            case 3:
                // prepareMove runs before the listener and detector checks, so it happens even
                // when one of those checks then throws.
                this.owner.prepareMove();
                PanGestureHandler panGestureHandler = this.owner.moveGestureListener;
                if (panGestureHandler == null) {
                    CommonUtils.throwUninitialized("moveGestureListener");
                    throw null;
                }
                MoveDetector detector = panGestureHandler.gestureState;
                if (detector == null) {
                    CommonUtils.throwUninitialized("detector");
                    throw null;
                }
                Iterator<MapMoveListener> it3 = this.owner.moveListeners.iterator();
                while (it3.hasNext()) {
                    it3.next().getClass();
                }
                obj2 = Boolean.TRUE;
                return obj2;
            case 4:
                InteractionContext context4 = (InteractionContext) obj;
                ScreenCoordinate screenCoordinate3 = context4.getScreenCoordinate();
                PanGestureHandler panGestureHandler2 = this.owner.moveGestureListener;
                if (panGestureHandler2 == null) {
                    CommonUtils.throwUninitialized("moveGestureListener");
                    throw null;
                }
                MoveDetector detector2 = panGestureHandler2.gestureState;
                if (detector2 == null) {
                    CommonUtils.throwUninitialized("detector");
                    throw null;
                }
                // Listeners refresh the scale view and the map layers before the camera moves.
                for (MapMoveListener listener : this.owner.moveListeners) {
                    listener.activity.updateScaleView();
                    listener.activity.updateMapLayers();
                }
                // The drag runs from the detector's focal point to the current touch coordinate,
                // and cameraForDrag turns that pair of points into new camera options.
                PointF pointF = detector2.focalPoint;
                double d = pointF.x;
                double d2 = pointF.y;
                CoreGesturesHandler coreGesturesHandler = this.owner.coreGesturesHandler;
                if (coreGesturesHandler == null) {
                    CommonUtils.throwUninitialized("coreGesturesHandler");
                    throw null;
                }
                // Every move step notifies core gestures as started before the new camera is
                // applied.
                coreGesturesHandler.notifyCoreGestureStarted();
                CameraDelegate cameraDelegate3 = this.owner.mapCameraManagerDelegate;
                if (cameraDelegate3 == null) {
                    CommonUtils.throwUninitialized("mapCameraManagerDelegate");
                    throw null;
                }
                CameraOptions camera = cameraDelegate3.cameraForDrag(new ScreenCoordinate(d, d2), screenCoordinate3);
                CameraAnimator animator = this.owner.cameraAnimationsPlugin;
                if (animator == null) {
                    CommonUtils.throwUninitialized("cameraAnimationsPlugin");
                    throw null;
                }
                // The camera is applied through the animation plugin, so both the plugin and the
                // delegate must already be set.
                CommonUtils.applyCamera(animator, camera);
                unit = VoidResult.INSTANCE;
                obj2 = unit;
                return obj2;
            default:
                // Any variant other than 0 to 4 lands here. After the gesture objects are checked,
                // each move listener hides the circle menu and starts a camera snapshot.
                PanGestureHandler panGestureHandler3 = this.owner.moveGestureListener;
                if (panGestureHandler3 == null) {
                    CommonUtils.throwUninitialized("moveGestureListener");
                    throw null;
                }
                MoveDetector detector3 = panGestureHandler3.gestureState;
                if (detector3 == null) {
                    CommonUtils.throwUninitialized("detector");
                    throw null;
                }
                Iterator<MapMoveListener> it4 = this.owner.moveListeners.iterator();
                while (it4.hasNext()) {
                    MapMoveListener next3 = it4.next();
                    next3.activity.hideCircleMenu();
                    next3.activity.startCameraSnapshot();
                }
                obj2 = VoidResult.INSTANCE;
                return obj2;
        }
    }
}
