package fr.alvatix.sdvfrnext.activities

import android.transition.TransitionManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.LayerPosition
import com.mapbox.maps.MapView
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.toCameraOptions
import fr.alvatix.sdvfrnext.R
import fr.alvatix.sdvfrnext.models.AutoMapConfiguration
import fr.alvatix.sdvfrnext.models.MenuItem
import fr.alvatix.sdvfrnext.ui.CircleMenuView
import fr.alvatix.sdvfrnext.ui.DataBlocksView
import fr.alvatix.sdvfrnext.ui.ProfileNavView
import fr.alvatix.sdvfrnext.ui.ProfileView
import fr.alvatix.sdvfrnext.ui.ScaleView
import fr.alvatix.sdvfrnext.ui.TopBarView
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin
import unnamed.ActivityCallbacks
import unnamed.ActivityCallbacks2
import unnamed.AutoMapRegistry
import unnamed.BaseActivity
import unnamed.Callback
import unnamed.CameraAnimator
import unnamed.ClickListener
import unnamed.CompassSensor
import unnamed.ConstraintEditor
import unnamed.DatabaseManager
import unnamed.GeoUtils
import unnamed.GesturesPlugin
import unnamed.GesturesPluginImpl
import unnamed.LifecycleCallbacks
import unnamed.MapController
import unnamed.MapEventListener
import unnamed.MapGestureCallbacks
import unnamed.MapViewUtils
import unnamed.OverlayState
import unnamed.PrefsHelper
import unnamed.ProfileDialog
import unnamed.SelectedMapHolder

class MainActivity : BaseActivity(), MapEventListener, Callback, ActivityCallbacks,
    ActivityCallbacks2, MapGestureCallbacks, LifecycleCallbacks {
    private var appState = OverlayState()

    private lateinit var mapView: MapView
    private lateinit var mapController: MapController
    private lateinit var topBarView: TopBarView
    private var scaleView: ScaleView? = null
    private var profileView: ProfileView? = null
    private var profileNavView: ProfileNavView? = null
    private var dataBlocksView: DataBlocksView? = null
    private lateinit var lblCallout: TextView
    private lateinit var circleMenu: CircleMenuView
    private lateinit var flexboxVacs: FlexboxLayout

    private val animationOptions = ClickListener(0.0f, 1000L)

    private var lastAutoCenterTime = 0L
    private var autoMap = false
    private var cameraZoom = 0.0

    fun arrangeCallout(orientation: Int) {
        val conLyt = findViewById<ConstraintLayout>(R.id.mainCenterConstraintLayout)
        val constraints = ConstraintEditor().apply { copyFrom(conLyt) }
        // 2 is Configuration.ORIENTATION_LANDSCAPE. In landscape the callout sits beside the menu
        // and the flexbox becomes a single column to its left.
        if (orientation == 2) {
            constraints.connect(lblCallout.id, ConstraintSet.START, circleMenu.id, ConstraintSet.END)
            constraints.connect(lblCallout.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            constraints.clear(lblCallout.id, ConstraintSet.TOP, ConstraintSet.BOTTOM)

            val density: Int = resources.displayMetrics.densityDpi

            // A width of 200 dp is converted to px: 200 * densityDpi / 160. At 480 dpi that is 600
            // px.
            constraints
                .getConstraint(lblCallout.id)
                .layout
                .width = (200.0f * density / 160.0f).toInt()

            constraints
                .getConstraint(lblCallout.id)
                .layout
                .height = ConstraintSet.WRAP_CONTENT

            constraints.connect(flexboxVacs.id, ConstraintSet.END, circleMenu.id, ConstraintSet.START)
            constraints.connect(flexboxVacs.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraints.clear(flexboxVacs.id, ConstraintSet.TOP, ConstraintSet.BOTTOM)

            flexboxVacs.flexDirection = FlexDirection.COLUMN
            flexboxVacs.flexWrap = FlexWrap.NOWRAP
        } else {
            constraints.connect(lblCallout.id, ConstraintSet.BOTTOM, circleMenu.id, ConstraintSet.TOP)
            constraints.connect(lblCallout.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraints.connect(lblCallout.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

            val density: Int = resources.displayMetrics.densityDpi

            // In portrait the callout is 250 dp wide and sits above the menu. The flexbox wraps in
            // rows below it.
            constraints
                .getConstraint(lblCallout.id)
                .layout
                .width = (250.0f * density / 160.0f).toInt()

            constraints
                .getConstraint(lblCallout.id)
                .layout
                .height = ConstraintSet.WRAP_CONTENT

            constraints.connect(flexboxVacs.id, ConstraintSet.TOP, circleMenu.id, ConstraintSet.BOTTOM)
            constraints.connect(flexboxVacs.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraints.connect(flexboxVacs.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

            flexboxVacs.flexDirection = FlexDirection.ROW
            flexboxVacs.flexWrap = FlexWrap.WRAP
        }
        // The transition must start before applyTo so the constraint change is animated.
        TransitionManager.beginDelayedTransition(conLyt)
        constraints.applyTo(conLyt)
        conLyt.setConstraintSet(null)
        conLyt.requestLayout()
    }

    fun showProfileDialog() {
        val dialog = ProfileDialog().apply {
            callback = this@MainActivity
        }
        dialog.show(supportFragmentManager, "ProfileDialog")
    }

    fun applyPitchGesture() {
        val gesturePlugin = mapView.getPlugin<GesturesPlugin>("MAPBOX_GESTURES_PLUGIN_ID")!!
        val isPitchingEnabled =
            PrefsHelper.prefs.getBoolean("PREF_PITCH_GESTURE", true)
        val gesturesImpl = gesturePlugin as GesturesPluginImpl
        val settings = gesturesImpl.settings
        // Settings are rebuilt only when the preference differs from the current value. Pitch
        // defaults to on when the preference is unset.
        if (settings.pitchEnabled != isPitchingEnabled) {
            val builder = settings.toBuilder()
            builder.pitchEnabled = isPitchingEnabled
            gesturesImpl.settings = builder.build()
        }
    }

    fun applyRotationGesture() {
        val gesturePlugin = mapView.getPlugin<GesturesPlugin>("MAPBOX_GESTURES_PLUGIN_ID")!!
        val isRotatingEnabled =
            PrefsHelper.prefs.getBoolean("PREF_ROTATION_GESTURE", false)
        val gesturesImpl = gesturePlugin as GesturesPluginImpl
        val settings = gesturesImpl.settings
        // Rotation defaults to off when the preference is unset.
        if (settings.rotationEnabled != isRotatingEnabled) {
            val builder = settings.toBuilder()
            builder.rotationEnabled = isRotatingEnabled
            gesturesImpl.settings = builder.build()
        }
    }

    fun autoCenterMap() {
        // Recentering runs at most once per 5 s after lastAutoCenterTime. A value of 0 always
        // passes this check.
        if (System.currentTimeMillis() - lastAutoCenterTime > 5_000L) {
            val autoCenter =
                PrefsHelper.prefs.getBoolean("PREF_AUTO_CENTER", false)
            if (autoCenter && circleMenu.visibility != View.VISIBLE) {
                // calculate screen center offset following location bearing
                val centerY = mapView.height / 2.0 +
                    cos(Math.toRadians(CompassSensor.lastLocation.bearing.toDouble())) * (mapView.height / 2.0) * 0.7
                // With bearing 0, centerY = h/2 + 0.35h. For a 1000 px tall map that is 850 px, so
                // the location sits low and more map shows ahead. With bearing 90, centerX = w/2 -
                // 0.25w, which is 270 px on a 1080 px wide map.
                val centerX = mapView.width / 2.0 -
                    sin(Math.toRadians(CompassSensor.lastLocation.bearing.toDouble())) * (mapView.width / 2.0) * 0.5
                val orientation =
                    PrefsHelper.prefs.getBoolean("PREF_MAP_ORIENTATION", false)
                // correct the center offset check if we need to update
                val offsetY: Double
                val offsetX: Double
                if (orientation) {
                    // With the orientation preference on, the location is pinned 200 dp above the
                    // bottom edge. At 320 dpi that is 200 * 320 / 160 = 400 px.
                    offsetY = mapView.height.toDouble() -
                        200.0f * resources.displayMetrics.densityDpi / 160.0f
                    offsetX = mapView.width / 2.0
                } else if (CompassSensor.lastLocation.speed * 1.94384 < 3.0) {
                    // speed in knots
                    offsetY = mapView.height / 2.0
                    offsetX = mapView.width / 2.0
                } else {
                    offsetY = centerY
                    offsetX = centerX
                }
                val position = GeoUtils.pointFromLocation(CompassSensor.lastLocation)
                val posForLoc = mapView.mapboxMap.pixelForCoordinate(position)
                // if current location not on screen move to it
                if (posForLoc.x == -1.0 && posForLoc.y == -1.0) {
                    moveCameraTo(position, null)
                    return
                }
                // The camera only moves when the location drifts by at least 7% of a side, about
                // 76 px on a 1080 px width. Smaller drift is ignored.
                if (abs(offsetX - posForLoc.x) >= (mapView.width * 0.07) ||
                    abs(offsetY - posForLoc.y) >= (mapView.height * 0.07)
                ) {
                    // This pixel becomes the new camera center, so that the location then lands on
                    // (offsetX, offsetY).
                    val newPosition = ScreenCoordinate(
                        posForLoc.x - offsetX + mapView.width / 2.0,
                        posForLoc.y - offsetY + mapView.height / 2.0
                    )
                    moveCameraTo(mapView.mapboxMap.coordinateForPixel(newPosition), null)

                }
            }
        }
    }

    /**
     * With onlyUpdate true the preference is left as it is and only the indicators are refreshed.
     */
    fun toggleAutoCenter(onlyUpdate: Boolean) {
        var isAutoCenterEnabled =
            PrefsHelper.prefs.getBoolean("PREF_AUTO_CENTER", false)

        if (!onlyUpdate) {
            isAutoCenterEnabled = !isAutoCenterEnabled

            // commit() writes synchronously, so autoCenterMap below reads the new value.
            PrefsHelper.getEditor()
                .putBoolean("PREF_AUTO_CENTER", isAutoCenterEnabled)
                .commit()
            // Resetting to 0 lets the autoCenterMap call below act at once instead of waiting out
            // the 5 s window.
            lastAutoCenterTime = 0L
            autoCenterMap()
        }
        val indicator = findViewById<ImageView>(R.id.imgAutoCenter)
        setIndicatorState(indicator, isAutoCenterEnabled)
        topBarView.tintByType(MenuItem.MenuItemType.AUTO_CENTER, isAutoCenterEnabled)
    }

    fun updateMapLayers() {
        val zoom = mapView.mapboxMap.cameraState.zoom

        // function to update layer sources
        if (autoMap) {
            val newCodes = mutableListOf<AutoMapConfiguration>()
            val compatible = AutoMapRegistry.configurations
                .filter { it.minZoom <= zoom && zoom < it.maxZoom }

            // add missing layers and drop configurations that cannot be shown
            compatible.forEach { config ->
                if (config.mapCode !in AutoMapRegistry.activeCodes) {
                    if (showMapConfiguration(config)) {
                        newCodes.add(config)
                    } else {
                        // A configuration that cannot be shown is dropped from the registry and
                        // persisted. `compatible` is the separate list built by filter, so it
                        // still holds this entry.
                        AutoMapRegistry.configurations.remove(config)
                        AutoMapRegistry.save()
                    }
                }
            }
            // move newly added layers
            newCodes.forEach { config ->
                // do not reorder online maps
                if (config.mapType != AutoMapConfiguration.MapType.ONLINE) {
                    // get insertion point
                    val nicelyIts = if (config.mapType == AutoMapConfiguration.MapType.CUSTOM_OVERLAY) {
                        listOf(AutoMapConfiguration.MapType.CUSTOM_OVERLAY)
                    } else {
                        listOf(AutoMapConfiguration.MapType.PRODUCT, AutoMapConfiguration.MapType.CUSTOM_MAP)
                    }
                    // find point we should be at in the list
                    for (afterIt in compatible.indexOf(config) + 1 until compatible.size) {
                        val layerAfter = compatible[afterIt]
                        if (layerAfter.mapType in nicelyIts) {
                            // LayerPosition takes (above, below, at), so the new layer goes just
                            // below the first later compatible layer of the same group. Entries
                            // later in `compatible` therefore draw on top.
                            val position = LayerPosition(null, layerAfter.mapCode, null)
                            MapViewUtils.getStyle(mapView).moveStyleLayer(config.mapCode, position)
                            break
                        }
                    }
                }
            }
            val allCodes = compatible.map { it.mapCode }
            // remove old ones
            AutoMapRegistry.activeCodes.forEach { code ->
                if (code !in allCodes) {
                    // Codes outside the current zoom range are passed to showMapConfiguration
                    // again. The comment above treats this call as taking the layer off the map.
                    AutoMapRegistry.findConfiguration(code)?.let { config ->
                        showMapConfiguration(config)
                    }
                }
            }
            // activeCodes is replaced only after the loops above, so they read the previous set of
            // codes.
            AutoMapRegistry.activeCodes.clear()
            AutoMapRegistry.activeCodes.addAll(allCodes)
        } else {
            // remove all active layers
            AutoMapRegistry.activeCodes.forEach { code ->
                AutoMapRegistry.findConfiguration(code)?.let { it ->
                    showMapConfiguration(it)
                }
            }
            AutoMapRegistry.activeCodes.clear()
        }
        // Both branches end with `pending` empty.
        AutoMapRegistry.pending.clear()
    }

    fun toggleAutoGeoMap(onlyUpdate: Boolean) {
        // load preference
        var isAutoMapEnable = PrefsHelper.prefs.getBoolean("PREF_AUTO_GEOMAP", false)
        if (!onlyUpdate) {
            isAutoMapEnable = !isAutoMapEnable

            PrefsHelper.getEditor()
                .putBoolean("PREF_AUTO_GEOMAP", isAutoMapEnable)
                .commit()
        }
        // The snapshot starts whether or not the preference was toggled.
        startCameraSnapshot()

        val indicator = findViewById<ImageView>(R.id.imgAutoGeoMap)
        setIndicatorState(indicator, isAutoMapEnable)
        topBarView.tintByType(MenuItem.MenuItemType.AUTO_GEO_MAP, isAutoMapEnable)
    }

    fun fitCameraToGeometry(geometry: Geometry) {
        val cameraOptions = mapView.mapboxMap.cameraState.toCameraOptions()
        // Padding keeps the fitted geometry 100 px away from every edge.
        val camPadding = EdgeInsets(100.0, 100.0, 100.0, 100.0)
        val positions = mutableListOf<Point>()

        when (geometry) {
            is LineString ->
                positions.addAll(geometry.coordinates())
            is Polygon ->
                positions.addAll(geometry.coordinates().first())
            else ->
                return
        }
        mapView.mapboxMap
            .cameraForCoordinates(
                positions,
                cameraOptions,
                camPadding,
                null, null
            ) { camera ->
                mapView.mapboxMap.setCamera(camera)
            }

    }

    fun toggleAutoMap() {
        if (!autoMap) {
            // load displayed maps
            val displayedMaps = PrefsHelper.getStringOrDefault("PREF_DISPLAYED_MAPS", "")
            // "".split(",") would give [""], so an empty preference is turned into an empty list
            // instead.
            val visibleCarto = if (displayedMaps.isEmpty()) {
                mutableListOf()
            } else {
                displayedMaps.split(",").toMutableList()
            }
            visibleCarto.forEach { code ->
                val map = DatabaseManager.cartoDatabases[code]
                when {
                    map != null -> {
                        // add this map
                        addVectorLayer(map, true)
                    }
                    // Codes with no database entry are only tried as online maps when they end in
                    // "_online". Any other unknown code is removed as unavailable.
                    code.endsWith("_online") && SelectedMapHolder.isOnlineMap(code) -> {
                        val onlineMap = SelectedMapHolder.getOnlineMap(code)
                        addForeshoreLayer(onlineMap)
                    }
                    else -> {
                        // this layer is not available
                        removeOverlaySource(code, true)
                    }
                }
            }
            // load overlays
            val displayedOverlays = PrefsHelper.getStringOrDefault("PREF_DISPLAYED_OVERLAYS", "")
            val visibleOverlays = if (displayedOverlays.isEmpty()) {
                mutableListOf()
            } else {
                displayedOverlays.split(",").toMutableList()
            }
            visibleOverlays.forEach { code ->
                val map = DatabaseManager.cartoDatabases[code]
                if (map != null) {
                    // add this map
                    addVectorLayer(map, false)
                } else {
                    // this layer is not available
                    removeOverlaySource(code, false)
                }
            }
            // autoMap must be set before updateMapLayers, which branches on it.
            autoMap = true
            updateMapLayers()
        } else {
            autoMap = false
            updateMapLayers()
            reloadOnlineMaps()
            refreshMapList(false)
            reloadOverlays(false)
        }
        PrefsHelper.getEditor().putBoolean("PREF_AUTO_MAP", autoMap).commit()
        val visibility = if (autoMap) View.GONE else View.VISIBLE

        // Turning auto map on hides these three accordions. Only the online maps accordion below
        // follows both states.
        if (autoMap) {
            findViewById<LinearLayout>(R.id.llyAccordionProducts).visibility = visibility
            findViewById<LinearLayout>(R.id.llyAccordionMaps).visibility = visibility
            findViewById<LinearLayout>(R.id.llyAccordionOverlays).visibility = visibility
        }
        findViewById<LinearLayout>(R.id.llyAccordionOnlineMaps).visibility = visibility

        val indicator = findViewById<View>(R.id.imgAutoMapSwitcher) as ImageView
        setIndicatorState(indicator, autoMap)
        topBarView.tintByType(MenuItem.MenuItemType.AUTO_MAP, autoMap)
    }

    fun moveCameraTo(point: Point, zoomLevel: Double?) {
        // The camera never zooms out here. With the current zoom at 12, a requested 9 stays 12,
        // and a null zoom keeps the current one.
        val destZoom = max(mapView.mapboxMap.cameraState.zoom, zoomLevel ?: 0.0)
        val mapboxMap = mapView.mapboxMap
        val camera = CameraOptions.Builder()
            .center(point)
            .zoom(destZoom)
            .build()
        CameraAnimator.animateCamera(mapboxMap, camera, null, animationOptions)
    }
}
