/*
 * Runs the main map screen: one activity owns a Mapbox MapView and builds, updates and removes the
 * style sources and layers for base maps, overlays, weather products, navigation, traffic, the
 * aircraft's position and recorded traces. Most toggles read and commit a SharedPreferences flag
 * through PrefsHelper, change the style, and then mirror the new state on an ImageView indicator
 * (its tag holds the boolean) and on the matching TopBarView button. onLocationUpdate hands each
 * fix to the UI thread, and updateLocationLayers redraws the position objects, extends the live
 * trace, advances the navigation and recentres or rotates the camera. onCreate wires the views and
 * map plugins and starts loading the style, onResume binds the service and starts periodic timers,
 * and onPause cancels them. Style objects are keyed by fixed id strings, so the add and remove
 * code for one feature must use the same ids.
 */
package fr.alvatix.sdvfrnext.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.transition.TransitionManager
import android.util.Log
import android.view.GestureDetector
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.room.util.performBlocking
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.mapbox.geojson.BoundingBox
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CustomGeometrySourceOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.LayerPosition
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.ScreenBox
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.StyleObjectInfo
import com.mapbox.maps.TileOptions
import com.mapbox.maps.toCameraOptions
import fr.alvatix.sdvfrnext.R
import fr.alvatix.sdvfrnext.models.Aircraft
import fr.alvatix.sdvfrnext.models.AutoMapConfiguration
import fr.alvatix.sdvfrnext.models.GeoMap
import fr.alvatix.sdvfrnext.models.MenuItem
import fr.alvatix.sdvfrnext.models.OnlineMap
import fr.alvatix.sdvfrnext.models.RainViewerPathTime
import fr.alvatix.sdvfrnext.models.Sigmet
import fr.alvatix.sdvfrnext.models.TappedArea
import fr.alvatix.sdvfrnext.models.TreeNode
import fr.alvatix.sdvfrnext.models.UserWaypoint
import fr.alvatix.sdvfrnext.models.WintemLayer
import fr.alvatix.sdvfrnext.services.MainService
import fr.alvatix.sdvfrnext.ui.ChronoView
import fr.alvatix.sdvfrnext.ui.CircleMenuView
import fr.alvatix.sdvfrnext.ui.DataBlocksView
import fr.alvatix.sdvfrnext.ui.ProfileNavView
import fr.alvatix.sdvfrnext.ui.ProfileView
import fr.alvatix.sdvfrnext.ui.RadarControlView
import fr.alvatix.sdvfrnext.ui.ScaleView
import fr.alvatix.sdvfrnext.ui.StatusView
import fr.alvatix.sdvfrnext.ui.TopBarView
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.AccordionClickListener
import unnamed.ActionFunction
import unnamed.ActivityCallbacks
import unnamed.ActivityCallbacks2
import unnamed.DocumentJob
import org.locationtech.jts.geom.util.AffineTransformation
import unnamed.AircraftManager
import unnamed.AircraftSyncAction
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import unnamed.AnimationUtils2
import unnamed.AppConstants
import unnamed.AppStorage
import unnamed.ActionListener
import unnamed.AssertionHelper
import unnamed.AutoMapStore
import unnamed.BackPressedCallback
import unnamed.BaseActivity
import unnamed.BaseLayer
import unnamed.CacheRegistry
import unnamed.Callback
import unnamed.CameraSnapshotTask
import unnamed.ClickHandler
import unnamed.ClickHandler2
import unnamed.ClickListener
import unnamed.ClipboardUtils
import unnamed.CompassSensor
import unnamed.CompletionListener
import androidx.constraintlayout.widget.ConstraintSet as ConstraintEditor
import androidx.activity.result.contract.ActivityResultContracts
import org.locationtech.jts.geom.impl.CoordinateArraySequence as CoordinateBuffer
import unnamed.CoroutineUtils
import unnamed.CursorUtil
import unnamed.DataManager
import unnamed.DataRefreshTask
import unnamed.TileSourceInitializer as DataSourceSetup
import unnamed.DatabaseChanges
import unnamed.DatabaseManager
import unnamed.DialogCallback
import unnamed.DialogFactory
import unnamed.DismissAction
import unnamed.DispatchLambda
import unnamed.DocumentManager
import unnamed.EmptyObjects
import unnamed.ErrorUtils
import unnamed.ExpressionDsl
import unnamed.ExpressionFactory
import unnamed.ExpressionOpBuilder
import unnamed.Expressions
import unnamed.FeatureDialogCallback
import unnamed.FeatureSource
import unnamed.FillExtrusionLayerBuilder
import unnamed.FillLayerBuilder
import unnamed.FilterCache
import unnamed.FormatHelper
import unnamed.GeoJsonCodec
import unnamed.GeoJsonDataSource
import unnamed.GeoJsonSourceDsl
import unnamed.GeoJsonSources
import org.locationtech.jts.geom.Coordinate as GeoPoint
import unnamed.GeoUtils
import unnamed.HostSetting
import unnamed.TapGestureListener
import com.mapbox.maps.plugin.gestures.GesturesPlugin
import com.mapbox.maps.plugin.gestures.GesturesPluginImpl
import unnamed.IconCache
import unnamed.KotlinSupport
import unnamed.LambdaDispatcher as IconLayerStyleAction
import unnamed.ImageSourceBuilder
import unnamed.InterpolateExpressionBuilder
import unnamed.LabelClickListener
import unnamed.LabelPlacement
import unnamed.LayerProperty
import unnamed.LayerRegistry
import unnamed.WorkDatabaseQuery as LayerStyleAction
import unnamed.DaoDispatcher as LayerStyleBlock
import unnamed.LayerStyler
import unnamed.LayerToggleListener
import unnamed.LineLayerBuilder
import unnamed.ActionFunction as LineLayerStyleAction
import unnamed.LiteralExpression
import unnamed.LuminanceTextColorizer as LiveTraceLayersStyle
import unnamed.LoaderType
import unnamed.LongClickHandler
import unnamed.MainActivityCallback
import unnamed.MainClickListener
import unnamed.MainCoroutine
import unnamed.MainDrawerListener
import unnamed.MainLongClickListener
import unnamed.MainLongClickListener2
import unnamed.MapCallbacks
import unnamed.MapDoubleTapListener
import unnamed.MapEventListener
import unnamed.MapGestureCallbacks
import unnamed.MapMoveListener
import unnamed.MapClickListener
import unnamed.MapLayer
import unnamed.MapLayer2
import unnamed.MapLayerClickListener
import unnamed.MapLayerStore
import unnamed.MapLongClickListener
import unnamed.MapStyleLayerConfigurator
import unnamed.MapStyleCoroutine
import unnamed.MapStyles
import unnamed.MapUtils
import unnamed.MapViewUtils
import unnamed.MathUtil
import unnamed.MenuData
import unnamed.NavManager
import unnamed.NextPointDialogFragment
import unnamed.OverlayState
import unnamed.PluginCallback
import unnamed.PrefsHelper
import unnamed.ProfileDialog
import unnamed.ProfileManager
import unnamed.ProfileMode
import unnamed.QueryFeatureConsumer
import unnamed.RadarControlCallback
import unnamed.RadarData
import unnamed.RadarRefreshTask
import unnamed.RasterSourceBuilder
import unnamed.ReadOnlyMap
import unnamed.RefreshTask
import unnamed.ResultCallback
import org.locationtech.jts.geom.Polygon as RouteGroup
import org.locationtech.jts.geom.LinearRing as RouteNode
import unnamed.SeekBarListener
import unnamed.SelectedMapHolder
import unnamed.SourceDataBlock
import unnamed.SourceDsl
import unnamed.SourceFactory
import unnamed.SourceLayer
import unnamed.SourceUtils
import unnamed.StringUtils
import unnamed.StyleBoundAction
import unnamed.StyleExpression
import unnamed.StyleExpressionBuilder
import unnamed.StyleExpressions
import unnamed.StyleLayer
import unnamed.StyleLayerUtils
import unnamed.StyleLoadedListener
import unnamed.StyleProperty
import unnamed.StyleSource
import unnamed.StyleSourceUtils
import unnamed.StyleUtils
import unnamed.StyleValue
import unnamed.SymbolLayerBuilder
import unnamed.SynchronizationManager
import unnamed.TaggedLayer
import unnamed.TaskRunnable
import unnamed.TaskRunner
import unnamed.TileCallback
import unnamed.TilesProperty
import unnamed.MapStyleLayerConfigurator as TraceExtrusionStyle
import unnamed.TraceRegistry
import unnamed.TraceUnderlineStyle
import unnamed.TrafficUpdateTask
import unnamed.TypedLayer
import unnamed.TypedSource
import unnamed.UiTaskRunnable
import unnamed.UserWaypointLayerStyle
import unnamed.UserWaypointRepository
import unnamed.Util
import unnamed.ValueConverter
import unnamed.VectorSourceBuilder
import unnamed.Visibility
import unnamed.WintemDialog
import unnamed.WintemRepository
import unnamed.WorkDatabaseQuery
import unnamed.WorkerThreadHolder
import com.mapbox.maps.plugin.attribution.AttributionPlugin
import com.mapbox.maps.plugin.scalebar.ScaleBarPlugin
import unnamed.StyleSources
import unnamed.MapController2
import unnamed.ExpressionBuilder
import unnamed.Expression
import unnamed.RotationAlignment
import unnamed.requireStyle
import com.mapbox.maps.plugin.compass.CompassPlugin
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Paths
import java.util.ArrayList
import java.util.Collections
import java.util.Locale
import java.util.Timer
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class MainActivity : BaseActivity(), ActivityCallbacks2, Callback, MapEventListener, ActivityCallbacks,
    MapGestureCallbacks, DocumentJob, RadarControlCallback {
    /**
     * Assigned in onCreate. Nearly every method reads its map or style, so they can only run after
     * onCreate, and the ones that use the style need it to have loaded.
     */
    lateinit var mapView: MapView
    /**
     * Created in onCreate, started in onResume, where an IOException is only printed, and stopped
     * in onPause.
     */
    lateinit var webServer: MapController2
    var mainService: MainService? = null

    /**
     * updateLocationLayers sets this to false after flying to the first known position at zoom 11,
     * so that jump happens once per activity instance.
     */
    var firstCameraPending: Boolean = true

    @JvmField var elevationLoaded: Boolean = false
    /**
     * Set by showHillshade when a base or online map is added, and cleared by removeOverlaySource
     * when no map_ layer remains. withMapPrefix uses it to choose map_-prefixed preference keys,
     * setupLayerMenu uses it to choose its default visibilities, and addVectorLayer and
     * addForeshoreLayer call showHillshade only while it is false.
     */
    @JvmField var followCamera: Boolean = false
    /**
     * True while auto map picks base maps and overlays from the zoom. toggleAutoMap flips it and
     * stores it as PREF_AUTO_MAP, and updateMapLayers and setupAutoMapSwitcher read it.
     */
    var autoMap: Boolean = false
    @JvmField var airspaceEnabled  = false // Set once the map style load has been started
    /**
     * Read by updateRecordedTraces when a trace's layers are built. Below 10 those layers get the
     * zoom value 24, otherwise 11, and the value is not recomputed while the trace stays on the
     * map.
     */
    @JvmField var cameraZoom: Double = 0.0
    lateinit var topBarView: TopBarView
    lateinit var scaleView: ScaleView
    lateinit var profileView: ProfileView
    lateinit var profileNavView: ProfileNavView
    lateinit var dataBlocksView: DataBlocksView
    lateinit var circleMenu: CircleMenuView
    var bottomSheet: MapLayerStore? = null
    /**
     * Time in ms of the last live-trace redraw in updateLocationLayers. Redraws are spaced at
     * least 8000 ms apart, and rebuildLiveTrace or a change of current trace resets it to 0.
     */
    var lastTapTime: Long = 0L
    /**
     * Timestamp of the newest trace point already appended to itemList. Only points with a later
     * timestamp are added, so each point is drawn once.
     */
    var lastTraceTimestamp: Long = 0
    /**
     * dispatchTouchEvent stamps this on every touch. autoCenterMap and syncBearingWithCompass do
     * nothing until 5000 ms have passed since then, and toggleAutoCenter sets it to 0 so that
     * switching auto-centre on recentres at once.
     */
    var lastAutoCenterTime: Long = 0
    lateinit var gestureDetector: GestureDetector
    @JvmField var panelsEnabled: Boolean = true

    var appState: OverlayState = OverlayState()
    /**
     * Local id of the trace drawn as the live trace. When TraceRegistry.currentTrace reports
     * another id, updateLocationLayers clears the live-trace state and adopts the new id.
     */
    var activeLayerId: String = ""
    /**
     * Points of the live trace line. The list grows as new points arrive and is sent whole to the
     * dynamic_livetrace source on each redraw.
     */
    val itemList = ArrayList<Point>()
    /**
     * Holds the mode passed to the last queryFeaturesAt call.
     */
    var locationMode: ProfileMode = ProfileMode.USER

    /**
     * onResume replaces this with a timer that runs TrafficUpdateTask(this, 1) every 60 s, and
     * onPause cancels it. A cancelled java.util.Timer cannot take new tasks, so a fresh one is
     * created each time.
     */
    var refreshTimer = Timer()
    /**
     * onResume replaces this with a timer that runs TrafficUpdateTask(this, 0) every second, and
     * onPause cancels it.
     */
    var timer = Timer()
    /**
     * Connection object used by bindService in onResume and onRequestPermissionsResult and by
     * unbindService in onPause.
     */
    val serviceConnection: ClickHandler = ClickHandler(this, 0)
    /**
     * registerForActivityResult must be called before the activity reaches the started state, so
     * the three launchers are fields set at construction rather than registered later.
     */
    @JvmField val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        MapCallbacks(this, 0)
    )
    @JvmField val userLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        MapCallbacks(this, 1)
    )
    @JvmField val navLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        MapCallbacks(this, 2)
    )

    /**
     * Installed in onCreate as the map view's touch listener.
     */
    val actionListener: ActionListener = ActionListener(this, 0)
    @JvmField val mapTouchListener: ActionListener = ActionListener(this, 1)

    /**
     * Passed as the third argument of flyTo in moveCameraTo and of easeTo in zoom.
     */
    @JvmField val animationOptions: ClickListener = ClickListener(2, this)
    lateinit var lblCallout: TextView
    lateinit var flexboxVacs: FlexboxLayout
    var lastRefreshTime: Long = 0
    var lastBearingUpdateTime: Long = 0
    var currentName = ""
    /**
     * onPause clears this service's callback and sets the field to null, and only does so while
     * the field is not null.
     */
    var instance: MainService? = null
    var overlayState = OverlayState()
    /**
     * Indicator of the temporary-airspace row. setupLayerMenu assigns it again each time it
     * rebuilds the rows.
     */
    lateinit var imgTempoAirspaces : ImageView

    /**
     * Reads zoom, pitch and the visible coordinate bounds on the calling thread and passes the
     * values to a CameraSnapshotTask thread. The task reports back through a main-looper Handler
     * to MainActivityCallback(this, 2). If the previous worker is still alive the call returns
     * without starting another, so a request made during a running snapshot is dropped, not
     * queued.
     */
    fun startCameraSnapshot() {
        val t = WorkerThreadHolder.thread
        val zoom = mapView.mapboxMap.cameraState.zoom
        val pitch = mapView.mapboxMap.cameraState.pitch
        val mapboxMap = mapView.mapboxMap
        val bounds = mapboxMap.coordinateBoundsForCamera(
            mapView.mapboxMap.cameraState.toCameraOptions()
        )
        val callback = MainActivityCallback(this, 2)
        val handler = Handler(Looper.getMainLooper())
        // Only one snapshot worker runs at a time
        if (t != null && t.isAlive) return
        val worker = Thread(CameraSnapshotTask(zoom, pitch, bounds, handler, callback))
        WorkerThreadHolder.thread = worker
        worker.start()
    }

    /**
     * Refreshes the nav profile view only while PREF_PROFILE_NAV_VISIBILITY is on. With the
     * preference off, the call does nothing.
     */
    fun setProfileNavVisible(visible: Boolean) {
        val isEnabled = PrefsHelper.prefs.getBoolean("PREF_PROFILE_NAV_VISIBILITY", false)
        if (!isEnabled) return
        profileNavView.refresh(visible, true, false)
    }

    /**
     * Removes the manual (man_) temporary-airspace layers and source that
     * toggleTempoAirspace(false) adds, using the text layer as the sign that they exist. Returns
     * false when no style is loaded or the layers are absent, and true after removing them.
     */
    fun removeAirspaceLayers(): Boolean {
        val style = mapView.mapboxMap.style ?: return false
        if (style.styleLayerExists("man_tempo_airspace_text")) {
            style.run {
                removeStyleLayer("man_tempo_airspace_text")
                removeStyleLayer("man_tempo_airspace_offset")
                removeStyleLayer("man_tempo_airspace_stroke")
                removeStyleLayer("man_tempo_airspace_fill")
                removeStyleSource("man_tempo_airspace")
            }
            return true
        }
        return false
    }

    /**
     * Removes a source and the layers whose ids start with the source id, and returns false if the
     * source was absent. addVectorLayer and addForeshoreLayer call it first, which turns them into
     * toggles. With removeHillshade set and no map_ layer left, followCamera is cleared and the
     * layer menu is rebuilt, so its defaults follow the new state.
     */
    fun removeOverlaySource(sourceId: String, removeHillshade: Boolean): Boolean {
        val style = FormatHelper.requireStyle(mapView)
        if (!style.styleSourceExists(sourceId)) return false
        style.run {
            // The match is by prefix, so any layer whose id begins with the source id is removed
            // with it. All layers go before the source, because a source still used by a layer
            // cannot be removed.
            findLayersByPrefix(sourceId).forEach { removeStyleLayer(it.id) }
            removeStyleSource(sourceId)
        }
        if (removeHillshade && findLayersByPrefix("map_").isEmpty()) {
            followCamera = false
            val hillshadeLayer = StyleLayerUtils.findLayer(mapView.mapboxMap.style!!, "hillshade_layer")!!
            hillshadeLayer.setProperty(StyleProperty("visibility", Visibility.VISIBLE))
            setupLayerMenu()
        }
        return true
    }

    /**
     * Looks the layer up in the comma-separated PREF_DISPLAYED_OVERLAYS list. When it is listed,
     * addVectorLayer is called, and that call removes the layer's source if it is on the style.
     * Returns true whenever the id is listed, whether or not anything was removed. An empty
     * preference gives an empty list, whereas split on an empty string would give one blank entry.
     */
    fun hideIfDisplayed(layer: MapLayer): Boolean {
        val displayed =
            PrefsHelper.getStringOrDefault("PREF_DISPLAYED_OVERLAYS", "")
        val displayedList =
            if (displayed.isEmpty()) arrayListOf<String>() else ArrayList(displayed.split(","))
        if (displayedList.contains(layer.id)) {
            addVectorLayer(layer, false)
            return true
        }
        return false
    }

    /**
     * Removes the fill, stroke and text layers and the source drawn by showTappedAreas, using the
     * fill layer as the presence check. Returns true when no style is loaded or after a removal,
     * and false when the layers are absent.
     */
    fun removeTappedArea(): Boolean {
        val style = mapView.mapboxMap.style ?: return true
        if (style.styleLayerExists("dynamic_tapped_area_fill")) {
            style.run {
                removeStyleLayer("dynamic_tapped_area_fill")
                removeStyleLayer("dynamic_tapped_area_stroke")
                removeStyleLayer("dynamic_tapped_area_text")
                removeStyleSource("dynamic_tapped_area")
            }
            return true
        }
        return false
    }

    /**
     * Removes the three layers and two sources of one recorded trace; their ids are fixed names
     * followed by the trace's local id. The underline layer is the presence check, and the layers
     * go before the sources that feed them.
     */
    fun removeRecordedTrace(suffix: String) {
        val style = FormatHelper.requireStyle(mapView)
        if (style.styleLayerExists("dynamic_recordedtrace_underline" + suffix)) {
            style.run {
                removeStyleLayer("dynamic_recordedtrace_underline" + suffix)
                removeStyleLayer("dynamic_recordedtrace_stroke" + suffix)
                removeStyleLayer("dynamic_recordedtrace_extrusion" + suffix)
                removeStyleSource("dynamic_recordedtrace" + suffix)
                removeStyleSource("dynamic_recordedtrace_extrusion" + suffix)
            }
        }
    }

    /**
     * Divides the ceiling by 100 with integer division and formats it into the ceilingFilter
     * string with Locale.US. For example, 11500 shows 115 and 4550 shows 45.
     */
    fun updateCeilingFilterLabel(value: Int) {
        val label = findViewById<TextView>(R.id.lblCeilingFilter)
        FormatHelper.setFormattedText(
            arrayOf<Any>(value / 100),
            1,
            Locale.US,
            getString(R.string.ceilingFilter),
            label
        )
    }

    override fun getScreenName(): String {
        return "MainActivity"
    }

    /**
     * Stores the state in the view's tag and tints the image with the primary or the disabled
     * colour. The tag is read back later: toggleRadar and refreshTopBar compare it with true. It
     * is therefore the record of the state, not only of the tint.
     */
    fun setIndicatorState(view: ImageView, active: Boolean) {
        view.tag = active
        view.setColorFilter(
            getColor(if (active) R.color.primary else R.color.disabled),
            PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * Rebuilds the constraints of the callout label and of the flexbox around the circle menu. The
     * value 2 is Configuration.ORIENTATION_LANDSCAPE, which onCreate and onConfigurationChanged
     * pass from the configuration. In landscape the label sits right of the menu and the flexbox
     * left of it as one unwrapped column. Otherwise the label sits above the menu and the flexbox
     * below it in wrapping rows.
     */
    fun arrangeCallout(orientation: Int) {
        val conLyt = findViewById<ConstraintLayout>(R.id.mainCenterConstraintLayout)
        val constraints = ConstraintEditor().apply { clone(conLyt) }
        if (orientation == 2) {
            constraints.connect(lblCallout.id, ConstraintSet.START, circleMenu.id, ConstraintSet.END)
            constraints.connect(lblCallout.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            constraints.clear(lblCallout.id, ConstraintSet.TOP)
            constraints.clear(lblCallout.id, ConstraintSet.BOTTOM)

            // densityDpi / 160 converts dp to pixels, so the 200 dp width becomes 600 px at 480
            // dpi. The portrait width of 250 dp becomes 750 px at the same density.
            val density: Int = resources.displayMetrics.densityDpi

            constraints
                .getConstraint(lblCallout.id)
                .layout
                .mWidth = (200.0f * density / 160.0f).toInt()

            constraints
                .getConstraint(lblCallout.id)
                .layout
                .mHeight = ConstraintSet.WRAP_CONTENT

            constraints.connect(flexboxVacs.id, ConstraintSet.END, circleMenu.id, ConstraintSet.START)
            constraints.connect(flexboxVacs.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraints.clear(flexboxVacs.id, ConstraintSet.TOP)
            constraints.clear(flexboxVacs.id, ConstraintSet.BOTTOM)

            flexboxVacs.flexDirection = FlexDirection.COLUMN
            flexboxVacs.flexWrap = FlexWrap.NOWRAP
        } else {
            constraints.connect(lblCallout.id, ConstraintSet.BOTTOM, circleMenu.id, ConstraintSet.TOP)
            constraints.connect(lblCallout.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraints.connect(lblCallout.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

            val density: Int = resources.displayMetrics.densityDpi

            constraints
                .getConstraint(lblCallout.id)
                .layout
                .mWidth = (250.0f * density / 160.0f).toInt()

            constraints
                .getConstraint(lblCallout.id)
                .layout
                .mHeight = ConstraintSet.WRAP_CONTENT

            constraints.connect(flexboxVacs.id, ConstraintSet.TOP, circleMenu.id, ConstraintSet.BOTTOM)
            constraints.connect(flexboxVacs.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraints.connect(flexboxVacs.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

            flexboxVacs.flexDirection = FlexDirection.ROW
            flexboxVacs.flexWrap = FlexWrap.WRAP
        }
        // The delayed transition animates the move. applyTo writes the constraints, and
        // setConstraintSet(null) clears any set held by the layout, so none is applied over the
        // new constraints on the next layout pass.
        TransitionManager.beginDelayedTransition(conLyt)
        constraints.applyTo(conLyt)
        conLyt.setConstraintSet(null)
        conLyt.requestLayout()
    }

    /**
     * Shows a ProfileDialog tagged ProfileDialog, with this activity as its callback.
     */
    fun showProfileDialog() {
        val dialog = ProfileDialog().apply {
            callback = this@MainActivity
        }
        dialog.show(supportFragmentManager, "ProfileDialog")
    }

    /**
     * Casts the gestures plugin to GesturesPluginImpl to reach its settings. A rebuilt copy is
     * assigned only when PREF_PITCH_GESTURE (default on) differs from the current flag, so an
     * unchanged preference leaves the settings object as it is.
     */
    fun applyPitchGesture() {
        val gesturePlugin = mapView.getPlugin<GesturesPlugin>("MAPBOX_GESTURES_PLUGIN_ID")!!
        val isPitchingEnabled =
            PrefsHelper.prefs.getBoolean("PREF_PITCH_GESTURE", true)
        val gesturesImpl = gesturePlugin as GesturesPluginImpl
        val settings = gesturesImpl.settings
        if (settings.pitchEnabled != isPitchingEnabled) {
            val builder = settings.toBuilder()
            builder.pitchEnabled = isPitchingEnabled
            gesturesImpl.settings = builder.build()
        }
    }

    /**
     * Same pattern as applyPitchGesture, for PREF_ROTATION_GESTURE, which defaults to off.
     */
    fun applyRotationGesture() {
        val gesturePlugin = mapView.getPlugin<GesturesPlugin>("MAPBOX_GESTURES_PLUGIN_ID")!!
        val isRotatingEnabled =
            PrefsHelper.prefs.getBoolean("PREF_ROTATION_GESTURE", false)
        val gesturesImpl = gesturePlugin as GesturesPluginImpl
        val settings = gesturesImpl.settings
        if (settings.rotationEnabled != isRotatingEnabled) {
            val builder = settings.toBuilder()
            builder.rotationEnabled = isRotatingEnabled
            gesturesImpl.settings = builder.build()
        }
    }

    /**
     * Keeps the aircraft near a target point on screen. This runs only when PREF_AUTO_CENTER is
     * on, the circle menu is hidden, and more than 5000 ms have passed since the last touch. With
     * PREF_MAP_ORIENTATION on, the target is centred horizontally and sits 200 dp above the
     * bottom. Below 3 kt it is the screen centre. Otherwise it is pushed away from the centre,
     * opposite the track, which leaves more map ahead of the aircraft.
     */
    fun autoCenterMap() {
        if (System.currentTimeMillis() - lastAutoCenterTime > 5_000L) {
            val autoCenter =
                PrefsHelper.prefs.getBoolean("PREF_AUTO_CENTER", false)
            if (autoCenter && circleMenu.visibility != View.VISIBLE) {
                // calculate screen center offset following location bearing
                val centerY = mapView.height / 2.0 +
                    cos(Math.toRadians(CompassSensor.lastLocation.bearing.toDouble())) * (mapView.height / 2.0) * 0.7
                // Worked example on a 1000 × 2000 px map. Bearing 0 gives the target (500, 1700),
                // which is 0.35 of the height below the centre. Bearing 90 gives (250, 1000), a
                // quarter of the width left of the centre.
                val centerX = mapView.width / 2.0 -
                    sin(Math.toRadians(CompassSensor.lastLocation.bearing.toDouble())) * (mapView.width / 2.0) * 0.5
                val orientation =
                    PrefsHelper.prefs.getBoolean("PREF_MAP_ORIENTATION", false)
                // correct the center offset check if we need to update
                val offsetY: Double
                val offsetX: Double
                // With orientation on, syncBearingWithCompass turns the map to the track, so ahead
                // is up and the target only needs to sit low on the screen.
                if (orientation) {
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
                // A result of (-1, -1) from pixelForCoordinate is treated as off screen. In that
                // case the camera flies straight to the location instead of offsetting it.
                val posForLoc = mapView.mapboxMap.pixelForCoordinate(position)
                // if current location not on screen move to it
                if (posForLoc.x == -1.0 && posForLoc.y == -1.0) {
                    moveCameraTo(position, null)
                    return
                }
                // The camera moves only when the location is at least 7% of the width or height
                // away from the target. The new centre is shifted so the location lands on the
                // target. With the location at (500, 1000) and the target at (500, 1700), the
                // camera centres on (500, 300).
                if (abs(offsetX - posForLoc.x) >= (mapView.width * 0.07) ||
                    abs(offsetY - posForLoc.y) >= (mapView.height * 0.07)
                ) {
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
     * With onlyUpdate true, it only shows the stored PREF_AUTO_CENTER state, which is how onCreate
     * uses it. Otherwise it flips and commits the value, clears lastAutoCenterTime, and calls
     * autoCenterMap, so switching it on recentres at once instead of after the touch delay.
     */
    fun toggleAutoCenter(onlyUpdate: Boolean) {
        var isAutoCenterEnabled =
            PrefsHelper.prefs.getBoolean("PREF_AUTO_CENTER", false)

        if (!onlyUpdate) {
            isAutoCenterEnabled = !isAutoCenterEnabled

            PrefsHelper.getEditor()
                .putBoolean("PREF_AUTO_CENTER", isAutoCenterEnabled)
                .commit()
            lastAutoCenterTime = 0L
            autoCenterMap()
        }
        val indicator = findViewById<ImageView>(R.id.imgAutoCenter)
        setIndicatorState(indicator, isAutoCenterEnabled)
        topBarView.tintByType(MenuItem.MenuItemType.AUTO_CENTER, isAutoCenterEnabled)
    }

    /**
     * Brings the auto-map layers in line with the current zoom. Compatible configurations that are
     * not yet active are shown, and a configuration whose map cannot be found is deleted from
     * AutoMapStore and saved. showMapConfiguration toggles, so calling it for an active code that
     * is no longer compatible removes that map. At the end activeCodes equals the compatible
     * codes, or is empty when autoMap is off.
     */
    fun updateMapLayers() {
        val zoom = mapView.mapboxMap.cameraState.zoom

        // function to update layer sources
        if (autoMap) {
            val newCodes = mutableListOf<AutoMapConfiguration>()
            // Zoom ranges are [minZoom, maxZoom). At zoom 9.5, a configuration with range 8 to 10
            // is kept, and one starting at 10 is not; at zoom 10, the 8 to 10 one is dropped.
            val compatible = AutoMapStore.configurations
                .filter { it.minZoom <= zoom && zoom < it.maxZoom }

            // add missing layers and drop configurations that cannot be shown
            compatible.forEach { config ->
                if (config.mapCode !in AutoMapStore.activeCodes) {
                    // compatible is a separate list made by filter, so removing an entry from
                    // AutoMapStore.configurations here does not disturb this loop.
                    if (showMapConfiguration(config)) {
                        newCodes.add(config)
                    } else {
                        AutoMapStore.configurations.remove(config)
                        AutoMapStore.save()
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
                        // Moves a newly shown layer below the first later compatible entry of the
                        // same family. Custom overlays are matched against custom overlays, and
                        // products and custom maps against each other. LayerPosition's second
                        // argument is the below id. Example: with compatible [A product, B online,
                        // C custom map] and A new, B is skipped and A goes below C. With no later
                        // match, the layer stays where it was added.
                        val layerAfter = compatible[afterIt]
                        if (layerAfter.mapType in nicelyIts) {
                            val position = LayerPosition(null, layerAfter.mapCode, null)
                            MapViewUtils.getStyle(mapView).moveStyleLayer(config.mapCode, position)
                            break
                        }
                    }
                }
            }
            // Codes active before this call but now out of range are passed to
            // showMapConfiguration; because their maps are on the style, the call removes them.
            val allCodes = compatible.map { it.mapCode }
            // remove old ones
            AutoMapStore.activeCodes.forEach { code ->
                if (code !in allCodes) {
                    AutoMapStore.findConfiguration(code)?.let { config ->
                        showMapConfiguration(config)
                    }
                }
            }
            AutoMapStore.activeCodes.clear()
            AutoMapStore.activeCodes.addAll(allCodes)
        } else {
            // remove all active layers
            AutoMapStore.activeCodes.forEach { code ->
                AutoMapStore.findConfiguration(code)?.let { it ->
                    showMapConfiguration(it)
                }
            }
            AutoMapStore.activeCodes.clear()
        }
        // pending is cleared whichever branch ran.
        AutoMapStore.pending.clear()
    }

    /**
     * Flips and commits PREF_AUTO_GEOMAP unless onlyUpdate is set. It then starts a camera
     * snapshot whether the mode is on or off, and updates the indicator and the top-bar tint.
     */
    fun toggleAutoGeoMap(onlyUpdate: Boolean) {
        // load preference
        var isAutoMapEnable = PrefsHelper.prefs.getBoolean("PREF_AUTO_GEOMAP", false)
        if (!onlyUpdate) {
            isAutoMapEnable = !isAutoMapEnable

            PrefsHelper.getEditor()
                .putBoolean("PREF_AUTO_GEOMAP", isAutoMapEnable)
                .commit()
        }
        startCameraSnapshot()

        val indicator = findViewById<ImageView>(R.id.imgAutoGeoMap)
        setIndicatorState(indicator, isAutoMapEnable)
        topBarView.tintByType(MenuItem.MenuItemType.AUTO_GEO_MAP, isAutoMapEnable)
    }

    /**
     * Frames the points of a LineString, or the outer ring of a Polygon, starting from the current
     * camera with 100 px padding on each side. Any other geometry type returns without moving. The
     * computed camera is applied with setCamera, which jumps without an animation.
     */
    fun fitCameraToGeometry(geometry: Geometry) {
        val cameraOptions = mapView.mapboxMap.cameraState.toCameraOptions()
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

    /**
     * Switching auto map on replays PREF_DISPLAYED_MAPS and PREF_DISPLAYED_OVERLAYS through
     * addVectorLayer and addForeshoreLayer. Both toggle, so maps already on the style are removed,
     * and codes with no available map have their sources removed. Switching off removes the
     * automatic layers first, then rebuilds the manual lists, which adds the displayed maps back.
     * The new state is committed as PREF_AUTO_MAP.
     */
    fun toggleAutoMap() {
        if (!autoMap) {
            // load displayed maps
            val displayedMaps = PrefsHelper.getStringOrDefault("PREF_DISPLAYED_MAPS", "")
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
                    // Online map codes end with _online and are found in SelectedMapHolder rather
                    // than in the carto databases.
                    code.endsWith("_online") && SelectedMapHolder.hasMap(code) -> {
                        val onlineMap = SelectedMapHolder.getMap(code)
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

        // Only the hiding of the products, maps and overlays accordions happens here. When auto
        // map is off, refreshMapList and reloadOverlays set their visibility and show them only
        // when they have entries.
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

    /**
     * Flies to the point without ever zooming out: the target zoom is the larger of the current
     * zoom and zoomLevel, with null counting as 0. At zoom 8, a request for 11 flies to 11; at
     * zoom 12, it stays at 12.
     */
    fun moveCameraTo(point: Point, zoomLevel: Double?) {
        val destZoom = max(mapView.mapboxMap.cameraState.zoom, zoomLevel ?: 0.0)
        val mapboxMap = mapView.mapboxMap
        val camera = CameraOptions.Builder()
            .center(point)
            .zoom(destZoom)
            .build()
        mapboxMap.cameraAnimationsPlugin { it.flyTo(camera, null, animationOptions) }
    }

    /**
     * Finds the map behind a configuration and passes it to addForeshoreLayer (online) or
     * addVectorLayer (product, custom map, custom overlay), which add it when absent and remove it
     * when present. Custom overlays go in as overlays and the other database types as base maps.
     * The result is true whenever the map was found, so it says the configuration is usable, not
     * whether the map is now shown.
     */
    fun showMapConfiguration(configuration: AutoMapConfiguration): Boolean {
        when (configuration.mapType) {
            AutoMapConfiguration.MapType.ONLINE -> {
                if (SelectedMapHolder.hasMap(configuration.mapCode)) {
                    val map = SelectedMapHolder.getMap(configuration.mapCode)
                    addForeshoreLayer(map)
                    return true
                }
            }

            AutoMapConfiguration.MapType.PRODUCT,
            AutoMapConfiguration.MapType.CUSTOM_MAP,
            AutoMapConfiguration.MapType.CUSTOM_OVERLAY -> {
                val isBase = configuration.mapType != AutoMapConfiguration.MapType.CUSTOM_OVERLAY
                DatabaseManager.cartoDatabases[configuration.mapCode]
                    ?.let {
                        addVectorLayer(it, isBase)
                        return true
                    }
            }

            else -> {}
        }
        return false
    }

    /**
     * True only when both location permissions are granted and, from API 33 (TIRAMISU), the
     * notification permission too. Before API 33, the notification check counts as granted.
     */
    fun checkPermissions(): Boolean {
        Log.d("MainActivity", "checkPermissions")
        val fineLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
        val finePrecise = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)

        var permissionsNotification = PackageManager.PERMISSION_GRANTED
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionsNotification =
                ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
        }

        return (fineLocation == PackageManager.PERMISSION_GRANTED && finePrecise == PackageManager.PERMISSION_GRANTED && permissionsNotification == PackageManager.PERMISSION_GRANTED)
    }

    /**
     * With forceStatus true, the stored PREF_CHRONO_VISIBILITY is applied unchanged, as at
     * start-up. With false, it is flipped and committed first.
     */
    fun toggleChronometers(forceStatus: Boolean) {
        var bool = PrefsHelper.prefs.getBoolean("PREF_CHRONO_VISIBILITY", false)
        if (!forceStatus) {
            bool = !bool
            PrefsHelper.getEditor().putBoolean("PREF_CHRONO_VISIBILITY", bool).commit()
        }

        val chronoView: ChronoView = findViewById(R.id.chronoView)
        chronoView.visibility = if (bool) View.VISIBLE else View.GONE
        val chronoobmenu: ImageView = findViewById(R.id.imgChronometers)
        setIndicatorState(chronoobmenu, bool)
        topBarView.tintByType(MenuItem.MenuItemType.CHRONOMETERS, bool)
    }

    /**
     * If the circle menu was open, the tap only closes it. Otherwise features are queried, but not
     * below zoom 5. The query box comes from getTouchBox around the point's pixel. The user
     * waypoint layer is in every query, while navigation points, WINTEM, TAF and METAR are added
     * only in USER mode. Results go to QueryFeatureConsumer together with the tapped point.
     */
    fun queryFeaturesAt(point: Point, mode: ProfileMode) {
        locationMode = mode
        if (!hideCircleMenu()) {
            if (mapView.mapboxMap.cameraState.zoom < 5) return

            val features = ArrayList<Any>()
            val layerIds = arrayListOf( "dynamic_user_waypoint").apply {
                if (mode == ProfileMode.USER) {
                    add("dynamic_nav_point")
                    add("dynamic_wintem")
                    add("dynamic_taf")
                    add("dynamic_metar")
                }
            }

            mapView.mapboxMap.queryRenderedFeatures(
                RenderedQueryGeometry(getTouchBox(point)),
                RenderedQueryOptions(layerIds, null),
                QueryFeatureConsumer(features, this, point)
            )
        }
    }

    /**
     * Keeps the vertical flight profile and the nav profile from showing together: a user toggle
     * (forceStatus false) first switches the nav profile off through setProfileNavVisible2(false)
     * when it is on. While the profile is shown, ProfileManager holds this activity and schedules
     * refreshes. Hiding it clears the reference, cancels the timer and resets the scheduled flag.
     */
    fun toggleProfile(forceStatus: Boolean) {
        val prefs = PrefsHelper.prefs
        val wasNavVisible = prefs.getBoolean("PREF_PROFILE_NAV_VISIBILITY", false)
        if (wasNavVisible && !forceStatus) {
            setProfileNavVisible2(false)
        }

        var visible = prefs.getBoolean("PREF_PROFILE_VISIBILITY", false)
        if (!forceStatus) {
            visible = !visible
            PrefsHelper.getEditor().putBoolean("PREF_PROFILE_VISIBILITY", visible).commit()
        }
        profileView.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            ProfileManager.mainActivity = this
            ProfileManager.scheduleRefresh()
        } else {
            ProfileManager.mainActivity = null
            ProfileManager.refreshTimer.cancel()
            ProfileManager.refreshScheduled = false
        }
        val chronoobmenu: ImageView = findViewById(R.id.imgProfileView)
        setIndicatorState(chronoobmenu, visible)
        topBarView.tintByType(MenuItem.MenuItemType.FLIGHT_PROFILE, visible)
    }

    /**
     * Hides the circle menu, its callout and the flexbox, and clears the selection. The result is
     * whether the menu was visible, which queryFeaturesAt uses to let a tap dismiss the menu
     * instead of querying.
     */
    override fun hideCircleMenu(): Boolean {
        val wasVisible = circleMenu.visibility == View.VISIBLE
        circleMenu.selectedItem = null
        circleMenu.setMenuVisible(false, false)
        circleMenu.visibility = View.INVISIBLE
        lblCallout.visibility = View.INVISIBLE
        flexboxVacs.visibility = View.INVISIBLE
        return wasVisible
    }

    /**
     * Toggles a georeferenced image map. If its layer exists, the layer, its source and the
     * LayerRegistry entry are removed and false is returned. Otherwise the corner coordinates are
     * computed, an image source and a layer are added below a chosen layer, and the bitmap at
     * map.path is attached, rotated when map.rotation is not 0. Also returns false when no style
     * is loaded or the centroid is empty.
     */
    fun addGeoMapLayer(map: GeoMap): Boolean {
        val style = mapView.mapboxMap.style ?: return false

        val geomapLayerId = "geomap_${map.code}"

        // If the layer already exists, remove it
        if (style.styleLayerExists(geomapLayerId)) {
            style.removeStyleLayer(geomapLayerId)
            style.removeStyleSource(geomapLayerId)
            LayerRegistry.entries.removeIf { it == map }
            return false
        }

        // For a rotated map, the rectangle of the bounds is rotated in Web Mercator metres about
        // its centroid, converted back to degrees, and replaced by its bounding box. Working in
        // metres keeps the turn free of the different scales of longitude and latitude degrees.
        val originalGeoPoints = if (map.rotation != 0.0) {
            val poly = RouteNode(
                CoordinateBuffer(
                    arrayOf(
                        GeoJsonCodec.toWebMercator(map.minLon, map.maxLat),
                        GeoJsonCodec.toWebMercator(map.maxLon, map.maxLat),
                        GeoJsonCodec.toWebMercator(map.maxLon, map.minLat),
                        GeoJsonCodec.toWebMercator(map.minLon, map.minLat),
                        GeoJsonCodec.toWebMercator(map.minLon, map.maxLat)
                    )
                ),
                GeoJsonCodec.webMercatorCrs
            )


            val firstPoly = RouteGroup(poly, null, GeoJsonCodec.webMercatorCrs)
            val angle = Math.toRadians(map.rotation)

            val rotatedToXMP = firstPoly
            // Centroid of the polygon (by area, else by length, else by points)
            val xMarkedPoint = rotatedToXMP.centroid

            if (xMarkedPoint.coordinate == null) {
                CompletionListener.illegalState("getX called on empty Point")
                return false
            }
            val originX = xMarkedPoint.coordinate!!.x

            if (xMarkedPoint.coordinate == null) {
                CompletionListener.illegalState("getY called on empty Point")
                return false
            }
            val originY = xMarkedPoint.coordinate!!.y

            // Matrice de rotation autour de (originX, originY)
            val transfo = AffineTransformation().apply {
                val cosA = cos(angle)
                val sinA = sin(angle)
                // Rotates by angle about (originX, originY): the centroid is moved to the origin,
                // rotated counterclockwise with y pointing north, then moved back. The centroid
                // itself maps to itself.
                setTransformation(cosA, -sinA, originX - originX * cosA + originY * sinA, sinA, cosA, originY - originX * sinA - originY * cosA)
            }

            // Appliquer la rotation à firstPoly
            val rotatedPoly = rotatedToXMP.copy().also { it.apply(transfo) }

            // Conversion mercator → lon/lat
            val geoPoints = rotatedPoly
                .coordinates.map { coordinate ->
                    val x = 180.0 * (coordinate.x / 20037508.34)
                    // Turns the projected coordinates back into degrees. Longitude is linear in x.
                    // Latitude is 2·atan(exp(π·y / 20037508.34)) − π/2, converted from radians, so
                    // y = 0 gives latitude 0.
                    val y =
                        (2 * Math.atan(exp((coordinate.y / 20037508.34) * 180.0 * PI / 180.0)) - PI / 2) * (180.0 / PI)
                    GeoPoint(x, y)
                }

            // Créer un GeoPolygon et récupérer les limites
            val geoPolygon = RouteGroup(
                RouteNode(CoordinateBuffer(geoPoints.toTypedArray()), GeoUtils.wgs84Crs),
                null,
                GeoUtils.wgs84Crs
            )
            // The accumulator starts inverted (minimums at 180 and 90, maximums at −180 and −90),
            // so the first coordinate sets all four values.
            val bounds = geoPolygon.coordinates.fold(
                doubleArrayOf(180.0, 90.0, -180.0, -90.0)
            ) { acc, e ->
                if (e.x < acc[0]) acc[0] = e.x // minLon
                if (e.y < acc[1]) acc[1] = e.y // minLat
                if (e.x > acc[2]) acc[2] = e.x // maxLon
                if (e.y > acc[3]) acc[3] = e.y // maxLat
                acc
            }

            // Construction de la géométrie GeoMap en haut, haut-droit, bas-droit, bas-gauche
            listOf(
                listOf(bounds[0], bounds[3]), // top-left
                listOf(bounds[2], bounds[3]), // top-right
                listOf(bounds[2], bounds[1]), // bottom-right
                listOf(bounds[0], bounds[1]), // bottom-left
            )

        } else {
            listOf(
                listOf(map.minLon, map.maxLat),
                listOf(map.maxLon, map.maxLat),
                listOf(map.maxLon, map.minLat),
                listOf(map.minLon, map.minLat),
            )
        }

        // Préparer les propriétés du style
        val properties = hashMapOf<String, StyleProperty>().apply {
            // Corners go in as [lon, lat] pairs ordered top-left, top-right, bottom-right,
            // bottom-left, which is the order of the image source's coordinates property.
            this["coordinates"] = StyleProperty("coordinates", ValueConverter.toValue(originalGeoPoints))
        }

        val filters = hashMapOf<String, StyleProperty>()

        // Construire la source
        val styleBuilder = ImageSourceBuilder(geomapLayerId, 0)
        styleBuilder.sourceProperties().putAll(properties)
        styleBuilder.volatileProperties().putAll(filters)

        // The same geomapLayerId names both the layer and the source, and the existence check at
        // the top of the method relies on that.
        val mapLayer = MapLayer2(geomapLayerId, 6, geomapLayerId)
        styleBuilder.bindTo(style)

        // Pick the layer to insert below, from the existing geomap layers and their type priority
        val map2Layers = findLayersByPrefix("geomap_")
        val priority = listOf("PDC", "GMC", "ATT")
        // The third underscore-separated part of each geomap layer id is taken as that layer's map
        // type.
        val keyByLayerId = map2Layers.map { layer ->
            val prefix = layer.id.split("_")[2]
            Pair(layer.id, prefix)
        }

        val toto = keyByLayerId.filter { it.second in priority }
        // With no geomap layer yet, the new layer goes below sdvfr_ndb. Otherwise it starts from
        // the last layer whose type is not PDC, GMC or ATT (or sdvfr_ndb if there is none). For a
        // prioritised type, the last listed prioritised layer whose priority index is at least the
        // new map's replaces that choice. Example: existing GMC then ATT layers and a new PDC map:
        // both qualify, so it goes below the ATT layer.
        val underLayerId = if (map2Layers.isNotEmpty()) {
            var scope = keyByLayerId.reversed().find { !priority.contains(it.second) }?.first ?: "sdvfr_ndb"
            val typeIndex = priority.indexOf(map.type)
            if (typeIndex != -1) {
                for (entry in toto) {
                    if (typeIndex <= priority.indexOf(entry.second)) {
                        scope = entry.first
                    }
                }
            }
            scope
        }
        else
            "sdvfr_ndb"
        EmptyObjects.addLayerBelow(
            style, mapLayer, underLayerId
        )

        // Bitmap chargée depuis le disque
        val originalBitmap: Bitmap = BitmapFactory.decodeFile(map.path)

       if (map.rotation == 0.0) {
           FormatHelper.setImage(styleBuilder, originalBitmap)
        } else {
            val rotationInDegrees = map.rotation
            val matrix = Matrix()
            // Rotate about the centre of the bitmap
            matrix.setRotate(-rotationInDegrees.toFloat(), originalBitmap.width / 2f, originalBitmap.height / 2f)
            // createBitmap with a rotation matrix returns a bitmap grown to the rotated bounds,
            // with filtering. That matches the bounding box used for the coordinates. −rotation in
            // screen space, where y points down, turns the image the same way as the
            // counterclockwise rotation applied to the map rectangle.
            val rotatedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.width, originalBitmap.height, matrix, true)

           FormatHelper.setImage(styleBuilder, rotatedBitmap)
       }
        return true
    }

    /**
     * Adds one set of temporary-airspace layers and their source; it removes nothing. forceStatus
     * true builds the dynamic_ set and false builds the man_ set. Removal is done by
     * removeAirspaceLayers for the man_ set and by refreshTempoAirspace for the dynamic_ set.
     */
    fun toggleTempoAirspace(forceStatus: Boolean) {
        val style = MapViewUtils.requireStyle(mapView)
        val sourceName = if (forceStatus) "dynamic_tempo_airspace" else "man_tempo_airspace"
        val fillLayerId = if (forceStatus) "dynamic_tempo_airspace_fill" else "man_tempo_airspace_fill"
        val offsetLayerId = if (forceStatus) "dynamic_tempo_airspace_offset" else "man_tempo_airspace_offset"
        val strokeLayerId = if (forceStatus) "dynamic_tempo_airspace_stroke" else "man_tempo_airspace_stroke"
        val textLayerId = if (forceStatus) "dynamic_tempo_airspace_text" else "man_tempo_airspace_text"

        val source = FormatHelper.createSource(
            sourceName
        )

        val highlightColor = StyleValue("#FFFFFF")
        // Colour rule: inactive airspaces (active == false) are orange, active AZBA airspaces red,
        // and other active ones magenta.
        val colorExpr = StyleExpressions.switchCase(StyleExpressions.eq(StyleExpressions.get("active"), StyleValue(false)), StyleValue("#FF8C00"),
            StyleExpressions.switchCase(StyleExpressions.eq(StyleExpressions.get("type"), StyleValue("AZBA")), StyleValue("#FF0000"), StyleValue("#FF00FF")))

        // PREF_TEMPO_AIRSPACE_OPACITY is a percentage. The default 10 gives 0.1, and AZBA areas
        // get 0.1 more, so 0.2.
        val fillOpacity = PrefsHelper.prefs.getInt("PREF_TEMPO_AIRSPACE_OPACITY", 10) / 100.0
        val fillExpression = StyleExpressions.switchCase(
            StyleExpressions.eq(StyleExpressions.get("type"), StyleValue("AZBA")),
            StyleValue(fillOpacity + 0.1),
            StyleValue(fillOpacity))

        // fill
        val fillLayer = FillLayerBuilder(fillLayerId, sourceName).apply {
            setProperty(StyleProperty("fill-color", colorExpr))
            setProperty(StyleProperty("fill-opacity", fillExpression))
        }

        // stroke
        val strokeLayer = LineLayerBuilder( strokeLayerId, sourceName).apply {
            lineColor(colorExpr)
            lineOpacity(0.6)
            lineWidth(2.5)
        }

        val offsetLayer = LineLayerBuilder(offsetLayerId, sourceName)
        LayerStyler(colorExpr, 0).invoke(offsetLayer)

        val textLayer = SymbolLayerBuilder( textLayerId, sourceName)
        DispatchLambda(colorExpr, 6, highlightColor).invoke(textLayer)

        // The source is bound before any layer, since a layer added to the style must refer to a
        // source that already exists.
        source.bindTo(style)

        if (forceStatus) {
            fillLayer.addTo(style, null)
            offsetLayer.addTo(style, null)
            strokeLayer.addTo(style, null)
            textLayer.addTo(style, null)
        } else {
            // Manual layers go below the dynamic text layer
            val textLayerName = findLayersByPrefix("dynamic_tempo_airspace_text").first().id
            // first() on the lookup above requires the dynamic text layer to be on the style when
            // the manual set is added. Each manual layer is inserted directly below that layer.
            EmptyObjects.addLayerBelow(style, textLayer, textLayerName)
            EmptyObjects.addLayerBelow(style, strokeLayer, textLayerName)
            EmptyObjects.addLayerBelow(style, offsetLayer, textLayerName)
            EmptyObjects.addLayerBelow(style, fillLayer, textLayerName)
        }
    }

    // Toggles the dynamic GraphicalNOTAM layers
    fun toggleGraphicalNotam(): Boolean {
        val style = mapView.mapboxMap.style ?: return false
        val layerId = "dynamic_graphical_notam"
        val fillId = "${layerId}_fill"
        val offsetId = "${layerId}_offset"
        val strokeId = "${layerId}_stroke"
        val textId = "${layerId}_text"
        // The fill layer marks the set as shown. A call while it exists removes the four layers
        // and the source and returns false; otherwise everything is built and true is returned.
        if (style.styleLayerExists(fillId)) {
            style.removeStyleLayer(fillId)
            style.removeStyleLayer(offsetId)
            style.removeStyleLayer(strokeId)
            style.removeStyleLayer(textId)
            style.removeStyleSource(layerId)
            return false
        }
        // Tiles of the custom geometry source are fetched through TileCallback and cancelled
        // through AssertionHelper, between zoom 6 and 22, with a 256 buffer and clipping at tile
        // edges.
        val tileOptions = TileOptions.Builder()
            .buffer(256.toShort())
            .clip(true)
            .build()
        val sourceOptions = CustomGeometrySourceOptions.Builder()
            .apply {
                fetchTileFunction(TileCallback(style, 1))
                cancelTileFunction(AssertionHelper(19))
                minZoom(6.toByte())
                maxZoom(22.toByte())
                tileOptions(tileOptions)
            }
            .build()

        val sourceBuilder = DatabaseManager(0, sourceOptions, layerId)
        // Active NOTAMs get the darker stroke colour and others the lighter one. The fill layer
        // shares this colour at opacity 0, so the areas show as outlines and labels.
        val strokeColor = StyleExpressions.switchCase(
            StyleExpressions.eq(
                StyleExpressions.get("active"),
                StyleValue(true)
            ),
            StyleValue("#A50B5E"),
            StyleValue("#A57790")
        )
        val fillLayerBuilder = FillLayerBuilder( fillId, layerId).apply {
            setProperty(StyleProperty("fill-color", strokeColor))
            fillOpacity(0.0)
        }

        val offsetLayer = LineLayerBuilder(offsetId, layerId)
        LayerStyler(strokeColor, 1).invoke(offsetLayer)
        val strokeLayerBuilder = LineLayerBuilder(strokeId, layerId)
        LayerStyler(strokeColor, 2).invoke(strokeLayerBuilder)
        val textLayerBuilder = SymbolLayerBuilder( textId, layerId)
        LayerStyler(strokeColor, 3).invoke(textLayerBuilder)
        // The source goes first, then the fill, offset, stroke and text layers. Each is added on
        // top of the previous one, so the text ends uppermost.
        sourceBuilder.bindTo(style)
        fillLayerBuilder.addTo(style, null)
        offsetLayer.addTo(style, null)
        strokeLayerBuilder.addTo(style, null)
        textLayerBuilder.addTo(style, null)
        return true
    }

    /**
     * Runs a two-step dialog flow behind a progress dialog. The current location as a GeoJSON
     * point and the chosen point go to both callbacks, and the content string goes to the second.
     */
    fun showPointDetails(point: Point, content: String) {
        val point2 = GeoUtils.pointFromLocation(CompassSensor.location)
        LoaderType.runWithProgressDialog(
            this, DialogCallback(
                this,
                point2, point
            ),
            FeatureDialogCallback(point2, this, point, content),
            true
        )
    }

    /**
     * With keepCurrent true, it only shows the stored PREF_MAP_ORIENTATION. Otherwise it commits
     * the flipped value and lets syncBearingWithCompass act on it. When orientation was on and is
     * now off, it eases the camera back to bearing 0 with a 0 ms animation.
     */
    fun toggleMapOrientation(keepCurrent: Boolean) {
        var orientationEnabled = PrefsHelper.prefs.getBoolean("PREF_MAP_ORIENTATION", false)
        if (!keepCurrent) {
            val toggled = !orientationEnabled
            PrefsHelper.getEditor().putBoolean("PREF_MAP_ORIENTATION", toggled).commit()
            lastBearingUpdateTime = 0L
            syncBearingWithCompass()
            if (orientationEnabled) {
                // Orientation switched off: bring the map back to north-up
                val mapboxMap = mapView.getMapboxMap()
                val builder = CameraOptions.Builder()
                builder.bearing(0.0)
                val options = builder.build()
                mapboxMap.cameraAnimationsPlugin { it.easeTo(options, MapAnimationOptions(null, 0L, null), null) }
            }
            orientationEnabled = toggled
        }
        setIndicatorState(findViewById<ImageView>(R.id.imgMapOrientation), orientationEnabled)
        topBarView.tintByType(MenuItem.MenuItemType.MAP_ORIENTATION, orientationEnabled)
    }

    /**
     * METAR and TAF are never shown together: adding METAR removes the TAF layer first through
     * toggleTaf. Each feature's icon comes from its icon property through a get expression, and
     * icon overlap is allowed.
     */
    fun toggleMetar(){
        val style = MapStyles.requireStyle(mapView)
        // Already visible → remove it
        if (style.styleLayerExists("dynamic_metar")) {
            style.removeStyleLayer("dynamic_metar")
            style.removeStyleSource("dynamic_metar")
            setIndicatorState(findViewById<ImageView>(R.id.imgMetar), false)
            topBarView.tintByType(MenuItem.MenuItemType.METAR, false)
            return
        }
        // TAF and METAR together => remove TAF
        if (style.styleLayerExists("dynamic_taf")) {
            toggleTaf()
        }
        // Update UI
        setIndicatorState(findViewById<ImageView>(R.id.imgMetar), true)
        topBarView.tintByType(MenuItem.MenuItemType.METAR, true)
        val source = GeoJsonSourceDsl.create("dynamic_metar", SourceDataBlock(style, 2))
        val metarLayer = SymbolLayerBuilder("dynamic_metar", "dynamic_metar")
        val iconExpression = StyleExpressionBuilder("get")
        iconExpression.addArgument(StyleExpression("icon"))
        metarLayer.iconImage(iconExpression.build())
        metarLayer.allowIconOverlap()
        source.addTo(style)
        metarLayer.addTo(style, null)
    }

    /**
     * Stores the chosen WINTEM layer and its wind points in WintemRepository, or clears both for
     * null, then adds the dynamic_wintem source and symbol layer. Wind barb icons are drawn only
     * while IconCache.icons is empty. They are re-added to the style on every call, since images
     * belong to a style.
     */
    fun showWintem(windData : WintemLayer?){
        val style = MapStyles.requireStyle(mapView)
        setIndicatorState(findViewById<ImageView>(R.id.imgWintem), true)
        topBarView.tintByType(MenuItem.MenuItemType.WINTEM, true)
        if (windData != null) {
            WintemRepository.currentLayer = windData
            WintemRepository.windPoints = WintemRepository.buildWindPoints(windData)
        } else {
            WintemRepository.currentLayer = null
            WintemRepository.windPoints = null
        }
        val source = GeoJsonSourceDsl.create("dynamic_wintem", SourceDataBlock(style, 0))
        val wintemLayer: StyleLayer = SymbolLayerBuilder("dynamic_wintem", "dynamic_wintem")
        LayerStyleBlock(8).invoke(wintemLayer)
        val icons = IconCache.icons
        if (icons.isEmpty()) {
            // One wind barb icon per speed, from 0 to 100 in steps of 5
            for (speed in 0..100 step 5) {
                // Keys run "WINTEM_ICON0" to "WINTEM_ICON100" in steps of 5, the icon Wintem.toJsonObject names.
                val key = "WINTEM_ICON${speed}"
                // A barb splits the speed into pennants of 50, full barbs of 10 and half barbs of
                // 5. For example, 65 gives 1 pennant, 1 full barb and 1 half barb, and 30 gives 3
                // full barbs.
                val pennants = speed / 50
                val rest = speed - pennants * 50
                val fullBarbs = rest / 10
                val halfBarbs = (rest - fullBarbs * 10) / 5
                val unit = AppStorage.density.toInt()
                val size = unit * 100
                val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                val paint = Paint()
                paint.color = Color.parseColor("#000000")
                paint.style = Paint.Style.STROKE
                paint.strokeJoin = Paint.Join.ROUND
                paint.strokeCap = Paint.Cap.ROUND
                paint.isAntiAlias = true
                val strokeScale = unit.toFloat()
                paint.strokeWidth = strokeScale * 5.0f
                val path = Path()
                if (speed != 0) {
                    if (speed != 5) {
                        // Drawn on a 100-unit square (unit is the truncated density). The staff
                        // runs from the centre (50, 50) up to y 10. A pennant is a triangle out to
                        // x 62 that takes 9 units of staff, a full barb is a line to x 62 and a
                        // half barb a line to x 57, each taking 6. For 65, the pennant spans y 10
                        // to 16, the full barb sits at y 19 and the half barb at y 25.
                        val center = (unit * 50).toFloat()
                        path.moveTo(center, center)
                        path.lineTo(center, (unit * 10).toFloat())
                        var barbY = 10
                        for (n in 0 until pennants) {
                            path.lineTo((unit * 62).toFloat(), ((barbY + 3) * unit).toFloat())
                            path.lineTo(center, ((barbY + 6) * unit).toFloat())
                            barbY += 9
                            path.moveTo(center, (barbY * unit).toFloat())
                        }
                        path.moveTo(center, (barbY * unit).toFloat())
                        for (n in 0 until fullBarbs) {
                            path.lineTo((unit * 62).toFloat(), (barbY * unit).toFloat())
                            barbY += 6
                            path.moveTo(center, (barbY * unit).toFloat())
                        }
                        path.moveTo(center, (barbY * unit).toFloat())
                        for (n in 0 until halfBarbs) {
                            path.lineTo((unit * 57).toFloat(), (barbY * unit).toFloat())
                            barbY += 6
                            path.moveTo(center, (barbY * unit).toFloat())
                        }
                    } else {
                        // Speed 5 is drawn on its own: the staff plus one half barb set at y 15,
                        // below the tip instead of on it.
                        val center = (unit * 50).toFloat()
                        path.moveTo(center, center)
                        path.lineTo(center, (unit * 10).toFloat())
                        val barbY = (unit * 15).toFloat()
                        path.moveTo(center, barbY)
                        path.lineTo((unit * 57).toFloat(), barbY)
                    }
                } else {
                    // Calm wind: a circle
                    val center = (unit * 50).toFloat()
                    val radius = (unit * 5).toFloat()
                    canvas.drawCircle(center, center, radius, paint)
                    paint.color = Color.parseColor("#FF00FF")
                    paint.strokeWidth = strokeScale * 2.0f
                    canvas.drawCircle(center, center, radius, paint)
                }
                // The path is stroked twice: first a 5-unit black line, then a 2-unit magenta line
                // over it, which gives a magenta symbol with a black edge. The calm circle gets
                // the same two passes above. For speed 0 the path is empty, so these draws add
                // nothing.
                canvas.drawPath(path, paint)
                paint.color = Color.parseColor("#FF00FF")
                paint.strokeWidth = strokeScale * 2.0f
                paint.style = Paint.Style.FILL_AND_STROKE
                canvas.drawPath(path, paint)
                icons[key] = bitmap
            }
        }
        // The loop runs whether or not the icons were just drawn, so a newly loaded style also
        // receives them.
        for ((name, icon) in icons) {
            style.addImage(name, icon)
        }
        source.addTo(style)
        wintemLayer.addTo(style, null)

    }

    /**
     * Adds layers for each trace in TraceRegistry that has none yet and removes layers of traces
     * no longer in it, so repeated calls only change what differs. Each trace gets a line source
     * for a ground underline and stroke, and a feature-collection source for a 3D extrusion
     * coloured by height (with PREF_TERRAIN_3D) or by altitude. With refreshPosition, the camera
     * fits each newly added trace.
     */
    fun updateRecordedTraces(refreshPosition: Boolean) {
        val style = MapStyles.requireStyle(mapView)
        TraceRegistry.traces.forEach { traceFromApi ->
            val trace3dDomain = traceFromApi.trace3d
            if(!style.styleLayerExists("dynamic_recordedtrace_underline${traceFromApi.localId}")) {
                val prefs = PrefsHelper.prefs
                val is3D = prefs.getBoolean("PREF_TERRAIN_3D", false)
                val traceStyle = MapStyles.requireStyle(mapView)
                removeRecordedTrace(traceFromApi.localId)

                // Construction source GeoJSON (courbe)
                val geoJsonSource = GeoJsonSources.emptySource("dynamic_recordedtrace${traceFromApi.localId}")
                val geoJsonSourceExtrusion = GeoJsonSources.emptySource("dynamic_recordedtrace_extrusion${traceFromApi.localId}")
                geoJsonSource.feature(Feature.fromGeometry(trace3dDomain.lineString), "")
                geoJsonSourceExtrusion.featureCollection(trace3dDomain.featureCollection, "")

                // Paramètres style
                var colorHex = PrefsHelper.getStringOrDefault("PREF_RECORDED_TRACE_COLOR", "#FF00FF")
                // A #AARRGGBB colour is split into an opacity and a #RRGGBB colour. #80FF00FF
                // gives 128/255 ≈ 0.50 and #FF00FF; any other form keeps opacity 1.
                val lineOpacity = if (colorHex.length == 9 && colorHex.startsWith("#")) {
                    val alphaHex = colorHex.substring(1, 3)
                    colorHex = "#" + colorHex.substring(3)
                    alphaHex.toInt(16) / 255.0
                } else 1.0
                val lineWidth = prefs.getInt("PREF_RECORDED_TRACE_STROKE", 7)
                // Chosen from cameraZoom when the trace is built: 24 below zoom 10, else 11. The
                // stroke uses it as its max zoom, and the underline and extrusion styles receive
                // it too.
                val lineMinZoom = if (cameraZoom < 10.0) 24.0 else 11.0
                val underlineLayer: StyleLayer = LineLayerBuilder(
                    "dynamic_recordedtrace_underline${traceFromApi.localId}",
                    "dynamic_recordedtrace${traceFromApi.localId}"
                )
                TraceUnderlineStyle(colorHex, lineOpacity, lineWidth, lineMinZoom).invoke(underlineLayer)
                // Ligne sol
                val strokeLayer = LineLayerBuilder("dynamic_recordedtrace_stroke${traceFromApi.localId}", "dynamic_recordedtrace${traceFromApi.localId}").apply {
                    color(colorHex)
                    opacity(lineOpacity)
                    roundCap()
                    // The stroke is a thinner line over the underline. The default width 7 gives
                    // 4.0.
                    width(lineWidth / 1.75)
                    maxzoom(lineMinZoom)
                }
                // Extrusion
                val (prop, height) = if (is3D) "height" to trace3dDomain.maxHeight else "altitude" to trace3dDomain.maxAltitude
                // Linear colour ramp on the chosen property, from the first rgbOutput at 0 to the
                // second at the trace's maximum height or altitude.
                val colorRamp = InterpolateExpressionBuilder("interpolate").apply {
                    linear()
                    val propertyValue = StyleExpressionBuilder("get")
                    propertyValue.arguments.add(StyleExpression(prop))
                    arguments.add(propertyValue.build())
                    doubleLiteral(0.0)
                    rgbOutput(255.0, 0.0)
                    longLiteral(height)
                    rgbOutput(0.0, 255.0)
                }
                val extrusionLayer: StyleLayer = FillExtrusionLayerBuilder(
                    "dynamic_recordedtrace_extrusion${traceFromApi.localId}",
                    "dynamic_recordedtrace_extrusion${traceFromApi.localId}"
                )
                TraceExtrusionStyle(prop, colorRamp.build(), lineMinZoom).invoke(extrusionLayer)

                // Ajout sur la carte
                geoJsonSource.addTo(traceStyle)
                geoJsonSourceExtrusion.addTo(traceStyle)
                // Each layer is added directly below dynamic_livetrace_underline. From bottom to
                // top, this gives extrusion, underline and stroke, with the live trace above all
                // three.
                extrusionLayer.addTo(traceStyle, LayerPosition(null, "dynamic_livetrace_underline", null))
                underlineLayer.addTo(traceStyle, LayerPosition(null, "dynamic_livetrace_underline", null))
                strokeLayer.addTo(traceStyle, LayerPosition(null, "dynamic_livetrace_underline", null))

                // Rafraîchit la position si demandé
                if (refreshPosition) {
                    fitCameraToGeometry(trace3dDomain.lineString)
                }
            }
        }
        // Removing the prefix from an underline id gives the trace's local id. Any local id with
        // no matching trace in the registry has its layers and sources removed.
        findLayersByPrefix("dynamic_recordedtrace_underline").forEach { foundLayer ->
            val localTraceId = foundLayer.id.removePrefix("dynamic_recordedtrace_underline")
            if(TraceRegistry.traces.none { trace ->
                trace.localId == localTraceId
                }){
                removeRecordedTrace(localTraceId)
            }
        }
    }

    /**
     * Toggles a database layer. If its source is already on the style, removeOverlaySource deletes
     * it and false is returned; otherwise the layer is added and true is returned. Non-pbf data
     * gets a raster source and one raster layer. pbf data gets a vector source and, for each
     * visible child, circle, fill-and-outline or line layers plus an optional label layer.
     * addBeforeLocation true places it in the base-map stack and shows the hillshade while
     * followCamera is off.
     */
    fun addVectorLayer(dataLayer: MapLayer, addBeforeLocation: Boolean): Boolean {
        val isPbf = "pbf" == dataLayer.format
        val sourceId = dataLayer.id
        if (!isPbf) {
            val style = MapStyles.requireStyle(mapView)
            if (!removeOverlaySource(sourceId, addBeforeLocation)) {
                val styleSource = RasterSourceBuilder(sourceId)
                DataSourceSetup(dataLayer, 1).invoke(styleSource)
                styleSource.build().addTo(style)
                StyleUtils.insertLayer(style, TaggedLayer(sourceId, 6, sourceId), getTopmostLayerId(addBeforeLocation))
                if (addBeforeLocation && !followCamera) {
                    showHillshade()
                    return true
                }
                return true
            }
        } else {
            val style = MapStyles.requireStyle(mapView)
            val children = dataLayer.getLayers()
            // A pbf layer with no children returns false without touching the style.
            if (children.isNotEmpty() && !removeOverlaySource(sourceId, addBeforeLocation)) {
                val sourceBuilder = VectorSourceBuilder(sourceId)
                DataSourceSetup(dataLayer, 0).invoke(sourceBuilder)
                val vectorSource: StyleSource = TypedSource(sourceId, 4)
                vectorSource.sourceProperties().putAll(sourceBuilder.properties)
                vectorSource.volatileProperties().putAll(sourceBuilder.volatileProperties)
                vectorSource.addTo(style)
                for (child in children) {
                    val prefs = PrefsHelper.prefs
                    // A child switched off through its <fullId>_visibility preference gets no
                    // layers.
                    if (!prefs.getBoolean("${child.fullId}_visibility", true)) {
                        continue
                    }
                    // Colors are stored as #AARRGGBB or #RRGGBB; layers take the RGB part and a separate opacity
                    var color = PrefsHelper.getStringOrDefault("${child.fullId}_fillcolor", "#80FF00FF")
                    var strokeColor = PrefsHelper.getStringOrDefault("${child.fullId}_strokecolor", "#FF00FF")
                    val strokeWidth = prefs.getInt("${child.fullId}_stroke", 2)
                    val radius = prefs.getInt("${child.fullId}_radius", 6)
                    val labelfield = PrefsHelper.getStringOrDefault("${child.fullId}_label", "none")
                    val labelsize = prefs.getInt("${child.fullId}_labelsize", 12).toDouble()
                    val labelminzoom = prefs.getInt("${child.fullId}_labelminzoom", 11).toDouble()
                    // The label halo contrasts with the fill colour: black on a light fill, white
                    // on a dark one.
                    val labelcolor = if (StyleUtils.isLightColor(Color.parseColor(color))) "#000000" else "#FFFFFF"

                    var labelPadding = listOf(0.0, 0.0)
                    if (child.type == "Point") {
                        val circleLayer: StyleLayer = TaggedLayer(child.fullId, 1, sourceId)
                        circleLayer.setProperty(LayerProperty("source-layer", child.id))
                        circleLayer.setProperty(LayerProperty("circle-color",
                            if (color.length == 9 && color.startsWith("#")) "#" + color.substring(3) else color))
                        circleLayer.setProperty(LayerProperty("circle-opacity", StyleUtils.opacityOf(color)))
                        circleLayer.setProperty(LayerProperty("circle-stroke-color",
                            if (strokeColor.length == 9 && strokeColor.startsWith("#")) "#" + strokeColor.substring(3) else strokeColor))
                        circleLayer.setProperty(LayerProperty("circle-stroke-opacity", StyleUtils.opacityOf(strokeColor)))
                        circleLayer.setProperty(LayerProperty("circle-stroke-width", strokeWidth.toDouble()))
                        circleLayer.setProperty(LayerProperty("circle-radius", radius.toDouble()))
                        StyleUtils.insertLayer(style, circleLayer, getTopmostLayerId(addBeforeLocation))
                        // Point labels are offset downward by a sixth of the circle radius; the
                        // default radius 6 gives an offset of 1.0.
                        labelPadding = listOf(0.0, radius / 6.0)
                    } else if (child.type == "Polygon") {
                        val fillLayer = FillLayerBuilder("${child.fullId}_fill", sourceId)
                        fillLayer.setProperty(LayerProperty("source-layer", child.id))
                        fillLayer.fillColor(if (color.length == 9 && color.startsWith("#")) "#" + color.substring(3) else color)
                        fillLayer.fillOpacity(StyleUtils.opacityOf(color))
                        StyleUtils.insertLayer(style, fillLayer, getTopmostLayerId(addBeforeLocation))
                        val outlineLayer = LineLayerBuilder("${child.fullId}_stroke", sourceId)
                        outlineLayer.setProperty(LayerProperty("source-layer", child.id))
                        outlineLayer.color(if (strokeColor.length == 9 && strokeColor.startsWith("#")) "#" + strokeColor.substring(3) else strokeColor)
                        outlineLayer.opacity(StyleUtils.opacityOf(strokeColor))
                        outlineLayer.width(strokeWidth.toDouble())
                        StyleUtils.insertLayer(style, outlineLayer, getTopmostLayerId(addBeforeLocation))
                    } else if (child.type == "LineString") {
                        val lineLayer = LineLayerBuilder(child.fullId, sourceId)
                        lineLayer.setProperty(LayerProperty("source-layer", child.id))
                        lineLayer.color(if (strokeColor.length == 9 && strokeColor.startsWith("#")) "#" + strokeColor.substring(3) else strokeColor)
                        lineLayer.opacity(StyleUtils.opacityOf(strokeColor))
                        lineLayer.width(strokeWidth.toDouble())
                        lineLayer.roundJoin()
                        lineLayer.roundCap()
                        StyleUtils.insertLayer(style, lineLayer, getTopmostLayerId(addBeforeLocation))
                    }
                    // Line labels take the stroke colour. Points and polygons take the fill colour
                    // with its alpha removed.
                    if (labelfield != "none") {
                        if(child.type == "LineString"){
                            if (strokeColor.length == 9 && strokeColor.startsWith("#")) {
                                strokeColor = "#" + strokeColor.substring(3)
                            }
                        } else {
                            if (color.length == 9 && color.startsWith("#")) {
                                color = "#" + color.substring(3)
                            }
                            strokeColor = color
                        }
                        val textColor = strokeColor
                        val labelStyle: (SymbolLayerBuilder) -> Unit = { textLayer ->
                            val fieldValue = StyleExpressionBuilder("get")
                            fieldValue.addArgument(StyleExpression(labelfield))
                            textLayer.setProperty(LayerProperty("source-layer", child.id))
                            textLayer.setProperty(LayerProperty("text-field", fieldValue.build()))
                            textLayer.setProperty(LayerProperty("text-size", labelsize))
                            textLayer.setProperty(LayerProperty("text-color", textColor))
                            textLayer.setProperty(LayerProperty("text-halo-color", labelcolor))
                            textLayer.setProperty(LayerProperty("text-offset", labelPadding))
                            textLayer.setProperty(LayerProperty("minzoom", labelminzoom))
                        }
                        val textLayer = SymbolLayerBuilder("${child.fullId}_text", sourceId)
                        labelStyle(textLayer)
                        // Labels of lines follow the line geometry instead of sitting at a point.
                        if(child.type == "LineString") textLayer.placement(LabelPlacement.LINE)
                        StyleUtils.insertLayer(style, textLayer, getTopmostLayerId(addBeforeLocation))
                    }
                }

                if (addBeforeLocation && !followCamera) {
                    showHillshade()
                    return true
                }
                return true
            }
        }
        return false
    }

    /**
     * Swaps the dynamic temporary-airspace set for an empty one at once, then builds the features
     * of the automatic request on the IO dispatcher. The manual man_ set is left in place.
     */
    fun refreshTempoAirspace() {
        val style = MapStyles.requireStyle(mapView)
        if (style.styleLayerExists("dynamic_tempo_airspace_text")) {
            style.removeStyleLayer("dynamic_tempo_airspace_text")
            style.removeStyleLayer("dynamic_tempo_airspace_offset")
            style.removeStyleLayer("dynamic_tempo_airspace_stroke")
            style.removeStyleLayer("dynamic_tempo_airspace_fill")
            style.removeStyleSource("dynamic_tempo_airspace")
        }
        toggleTempoAirspace(true)
        CoroutineScope(Dispatchers.IO).launch {
            // The airspaces of the automatic request go into the new source: MapStyleCoroutine sets
            // them on the main thread.
            // Kotlin reaches the Java companion's methods through an instance of its class.
            val request = fr.alvatix.sdvfrnext.models.TempoAirspaceRequest.Companion(null).forAutoMode()
            val features = ArrayList<Feature>()
            for (airspace in DatabaseManager.getTempoAirspaces(request)) {
                val area = airspace as fr.alvatix.sdvfrnext.models.Airspace
                // Each airspace must carry a geometry (area.geom!!) and becomes a polygon feature
                // with its JSON properties.
                features.add(Feature.fromGeometry(GeoJsonCodec.geometryToPolygon(area.geom!!), area.toJsonObject()))
            }
            KotlinSupport.launch(this, Dispatchers.Main, null, MapStyleCoroutine(this@MainActivity, features, null), 2)
        }
    }

    /**
     * newState true applies the stored PREF_PROFILE_NAV_VISIBILITY, as at start-up. false handles
     * a user click: it hides the vertical profile if shown, then flips and commits the nav
     * setting. Together with toggleProfile, this keeps the two profiles from showing at once.
     */
    fun setProfileNavVisible2(newState: Boolean) {
        val prefs = PrefsHelper.prefs
        if (prefs.getBoolean("PREF_PROFILE_VISIBILITY", false)) {
            // Au clic utilisateur, le profil vertical est masqué
            if (!newState) {
                toggleProfile(false)
            }
        }
        var oldState = prefs.getBoolean("PREF_PROFILE_NAV_VISIBILITY", false)
        //Passage du oldState à newState lors d'un clic utilisateur
        if (!newState) {
            oldState = oldState xor true
            PrefsHelper.getEditor().putBoolean("PREF_PROFILE_NAV_VISIBILITY", oldState).commit()
        }
        profileNavView.setVisibility(if (oldState) View.VISIBLE else View.GONE)
        if (oldState) {
            setProfileNavVisible(true)
        }
        val imgProfile = findViewById<ImageView>(R.id.imgProfileNavView)
        setIndicatorState(imgProfile,oldState)
        topBarView.tintByType(MenuItem.MenuItemType.NAV_PROFILE, oldState)
    }

    /**
     * Feeds fresh features into whichever navigation sources exist and creates none, so nothing
     * shows until updateNavLineLayers has added them. The line and line-label sources get the same
     * segment features, and both cross-check sources get the same cross-check features. The point
     * source gets one feature per navigation point with icon, label and offsets.
     */
    fun updateNavigationLayers() {
        val style = MathUtil.styleOf(mapView)

        // 1. On met à jour la ligne de navigation
        if (style.styleSourceExists("dynamic_nav_line")) {
            // A source of another type is logged and then dereferenced with !!, so these ids must
            // hold GeoJSON sources.
            val lineSource = StyleSourceUtils.getSource(style, "dynamic_nav_line").let {
                if (it !is GeoJsonDataSource) {
                    MapboxLogger.logW(
                        "StyleSourcePlugin",
                        "Given sourceId = dynamic_nav_line is not requested type in getSourceAs."
                    )
                    null
                } else it
            }
            lineSource!!.update(
                NavManager.buildSegmentFeatures(), ""
            )
        }
        if (style.styleSourceExists("dynamic_nav_point")) {
            val pointSource = StyleSourceUtils.getSource(style, "dynamic_nav_point").let {
                if (it !is GeoJsonDataSource) {
                    MapboxLogger.logW(
                        "StyleSourcePlugin",
                        "Given sourceId = dynamic_nav_point is not requested type in getSourceAs."
                    )
                    null
                } else it
            }!!
            // PREF_NAVPOINTS_LABEL: full shows the whole name, partial the first 7 characters
            // followed by ..., and none or any other value an empty label.
            val showLabel = PrefsHelper.prefs.getString("PREF_NAVPOINTS_LABEL", "none")
            // Clé de position -> nombre de points au même endroit
            val posCount = mutableMapOf<String, Int>()
            // Positions are grouped by longitude and latitude rounded to 5 decimals, so points
            // about a metre apart count as one place.
            NavManager.getNavigation().navigationPoints.forEach { point ->
                val key = String.format(Locale.US, "%.5f,%.5f", point.lon, point.lat)
                posCount[key] = (posCount[key] ?: 0) + 1
            }

            // Index courant par position pendant la boucle
            val posOccurrence = mutableMapOf<String, Int>()

            val features = NavManager.getNavigation().navigationPoints.mapIndexed { index, point ->
                val key = String.format(Locale.US, "%.5f,%.5f", point.lon, point.lat)
                val total = posCount[key] ?: 1
                val occurrence = posOccurrence[key] ?: 0
                posOccurrence[key] = occurrence + 1

                //
                // Offset si doublon position
                //
                val offsetX: Double
                val offsetY: Double
                val textOffsetX: Double
                val textOffsetY: Double

                // Si plusieurs points sont au même endroit
                if (total > 1) {
                    // Angle de base selon le numéro de passage au même endroit (0=1er, 1=2e, 2=3e…)
                    // → 1er passage en haut, 2e en bas, etc.
                    val angle = (2 * Math.PI * occurrence) / total

                    // Translation sur le cercle
                    offsetX = sin(angle) * 90.0
                    // Points sharing a place are spread on a circle of radius 90. With two points,
                    // the first gets (0, −90) and the second (0, 90). The label offset is the icon
                    // offset divided by 14 and lowered by 1.75, giving (0, −4.68) for the first.
                    offsetY = 90.0 * -cos(angle)

                    // Même angle pour le label
                    textOffsetX = offsetX / 14.0
                    textOffsetY = (offsetY / 14.0) + 1.75
                } else {
                    // A point alone keeps its icon 22 up and its label 1 down.
                    offsetX = 0.0
                    offsetY = -22.0
                    textOffsetX = 0.0
                    textOffsetY = 1.0
                }
                Feature.fromGeometry(point.toGeojsonPoint()).apply {
                    addNumberProperty("NAV_POINT_INDEX_PROP", index)
                    addStringProperty(
                        "NAV_POINT_ICON_PROP",
                        when (index) {
                            // If the previous and selected indexes are equal, that point shows the
                            // drag icon, because previousIndex is tested first.
                            NavManager.previousIndex -> "NAV_ICON_DRAG"
                            NavManager.selectedIndex -> "NAV_ICON_CURRENT"
                            else -> "NAV_ICON"
                        }
                    )
                    //
                    // Label
                    //
                    val labelTitle = when (showLabel) {
                        "full" -> point.name
                        "partial" -> {
                            var n = point.name
                            if (n.length > 7) {
                                n = StringUtils.prefix(7, n) + "..."
                            }
                            n
                        }
                        "none" -> ""
                        else -> ""
                    }
                    addStringProperty(
                        "NAV_POINT_LABEL_PROP",
                        labelTitle
                    )
                    addProperty("iconOffset", JsonArray().apply {
                        add(offsetX)
                        add(offsetY)
                    })
                    addProperty("textOffset", JsonArray().apply {
                        add(textOffsetX)
                        add(textOffsetY)
                    })

                }
            }

            val featureCollection = FeatureCollection.fromFeatures(features)

            pointSource.update(
                featureCollection, ""
            )
        }

        // X. On met à jour la ligne label nav
        if (style.styleSourceExists("dynamic_nav_label")) {
            val labelSource = StyleSourceUtils.getSource(style, "dynamic_nav_label").let {
                if (it !is GeoJsonDataSource) {
                    MapboxLogger.logW(
                        "StyleSourcePlugin",
                        "Given sourceId = dynamic_nav_label is not requested type in getSourceAs."
                    )
                    null
                } else it
            }
            labelSource!!.update(
                NavManager.buildSegmentFeatures(), ""
            )
        }

        // 2. On met à jour le cross-check
        if (style.styleSourceExists("dynamic_nav_cross_line"))  {
            val crossLineSource = StyleSourceUtils.getSource(style, "dynamic_nav_cross_line").let {
                if (it !is GeoJsonDataSource) {
                    MapboxLogger.logW(
                        "StyleSourcePlugin",
                        "Given sourceId = dynamic_nav_cross_line is not requested type in getSourceAs."
                    )
                    null
                } else it
            }
            crossLineSource!!.update(
                NavManager.buildCrossCheckFeatures(), ""
            )
        }

        if (style.styleSourceExists("dynamic_nav_cross_label"))  {
            val crossLabelSource = StyleSourceUtils.getSource(style, "dynamic_nav_cross_label").let {
                if (it !is GeoJsonDataSource) {
                    MapboxLogger.logW(
                        "StyleSourcePlugin",
                        "Given sourceId = dynamic_nav_cross_label is not requested type in getSourceAs."
                    )
                    null
                } else it
            }
            crossLabelSource!!.update(
                NavManager.buildCrossCheckFeatures(), ""
            )
        }
    }

    /**
     * Toggles an online tile map. If its source exists, it is removed with its layers,
     * SelectedMapHolder.selected is cleared and false is returned. Otherwise a raster source for
     * the map's URL is added with zoom 0 to 22 and half of overlay.tileSize (512 becomes 256). A
     * layer then goes above sdvfr_foreshore, and the map becomes the selected one.
     */
    fun addForeshoreLayer(overlay: OnlineMap): Boolean {
        val style = MathUtil.styleOf(mapView)

        // 1. Toggle
        if (removeOverlaySource(overlay.key(),true)) {
            SelectedMapHolder.selected = null
            return false
        }

        val sourceId = overlay.key()

        // 4. Ajout source
        RasterSourceBuilder(sourceId).apply {
            tileSize(overlay.tileSize / 2)
            minZoom(0L)
            maxZoom(22L)
            // TilesProperty wraps the single URL as the tiles list, and its entries are copied
            // into the builder's properties.
            for ((key, value) in ReadOnlyMap(TilesProperty(listOf(HostSetting.url(overlay.url))).valueMap).entries) {
                properties[key] = StyleProperty(key, value)
            }
        }.build().addTo(style)

        // 5. Ajout layer au-dessus du foreshore existant de base
        val newLayerId = overlay.key()
        StyleLayerUtils.addLayerAbove(style, TypedLayer(newLayerId, 6, sourceId), "sdvfr_foreshore")
        if (!followCamera) showHillshade()
        SelectedMapHolder.selected = overlay

        return true
    }

    /**
     * Marks a base map as shown through followCamera, makes hillshade_layer visible, and rebuilds
     * the layer menu, whose defaults depend on followCamera. Needs a loaded style that contains
     * hillshade_layer.
     */
    fun showHillshade() {
        followCamera =true
        val style  = mapView.getMapboxMap().style
        val layer = StyleLayerUtils.findLayer(style!!, "hillshade_layer") as SourceLayer
        layer.setProperty(StyleProperty("visibility", Visibility.VISIBLE))
        setupLayerMenu()
    }

    /**
     * The radar indicator's tag holds the on state. Switching off detaches the control view,
     * removes the current frame through updateRadarLayer(null), stops playback, and cancels the
     * job and the timer. Switching on does nothing without a network connection. Otherwise it
     * starts RadarData and schedules RadarRefreshTask every 60 s, after a first 60 s delay.
     */
    fun toggleRadar() {
        val imgRadar = findViewById<ImageView>(R.id.imgRadar)
        val radarControlView = findViewById<RadarControlView>(R.id.radarControlView)
        if (imgRadar.tag == true) {
            // Désactivation
            radarControlView.setCallback(null)
            updateRadarLayer(null)

            //Suppression layerView
            radarControlView.visibility = View.GONE
            //Arret animation
            radarControlView.stopPlayback()
            //Suppression mod Radar
            RadarData.view = null

            //Stop thread
            RadarData.job?.cancel()
            //Stop preload manager timer
            RadarData.timer.cancel()

            // INDICATEUR ÉTEINT
            setIndicatorState(imgRadar,false)
            topBarView.tintByType(MenuItem.MenuItemType.RADAR, false)
        } else {
            // Activation
            if (!CoroutineUtils.isNetworkAvailable(this)) {
                return
            }

            radarControlView.setCallback(this)

            radarControlView.visibility = View.VISIBLE
            RadarData.view = radarControlView
            // The previous job and timer are stopped before new ones start, so a repeated
            // switch-on leaves one of each. The timer is a new object because a cancelled Timer
            // cannot be scheduled again.
            RadarData.job?.cancel()
            //Stop preload manager timer
            RadarData.timer.cancel()
            //Start preload manager
            RadarData.start(true)
            //Start preload/update manager timer every minute
            RadarData.timer = Timer("RadarManagerTimer")
            RadarData.timer.schedule(RadarRefreshTask(3), 60000, 60000)

            // INDICATEUR ALLUMÉ
            setIndicatorState(imgRadar,true)
            topBarView.tintByType(MenuItem.MenuItemType.RADAR, true)
        }
    }

    /**
     * Returns the reference layer for inserting new layers. For base maps it is the last map_
     * layer in the style's list, or sdvfr_foreshore when there is none. For overlays it is the
     * last overlay_ layer, or else the last sdvfr_ layer.
     */
    fun getTopmostLayerId(isForeshor:Boolean):String {

        if (isForeshor){
            val mapLayers =
                findLayersByPrefix("map_")

            return if (mapLayers.isEmpty()) {
                "sdvfr_foreshore"
            } else {
                mapLayers.last().id
            }
        } else {
            val overlayLayers =
                findLayersByPrefix("overlay_")

            return if (overlayLayers.isEmpty()) {
                // rien dans overlay → dernier sdvfr
                val sdvfrLayers =
                    findLayersByPrefix("sdvfr_")
                sdvfrLayers[sdvfrLayers.lastIndex].id
            } else {
                overlayLayers.last().id
            }
        }

    }

    /**
     * Shows one radar frame by adding a new source and layer before removing the previous pair, so
     * the old frame stays visible until the new one is on the style. The view's tag counts frames:
     * with tag 3, the new pair is dynamic_radar_4 and dynamic_radar_3 is removed. A null frame
     * only removes the current pair, and the counter still advances.
     */
    override fun updateRadarLayer(radar: RainViewerPathTime?) {
        val map = mapView.getMapboxMap()
        val style = map.style ?: return
        val radarControlView = findViewById<RadarControlView>(R.id.radarControlView)

        //Layer info
        val rawTag = radarControlView.tag
        val currentIndex = if (rawTag == null) 0 else rawTag as Int

        // 1. Générer un identifiant UNIQUE pour cette frame
        val frameId = currentIndex + 1
        radarControlView.setTag(frameId)

        // 4. Ajout source & layer
        radar?.let {
            val sourceId = "dynamic_radar_${frameId}"
            val newLayerId = "dynamic_radar_${frameId}"
            // RadarData.response is read under its lock. The URL's last path part depends on
            // RadarData.mode.
            val host = synchronized(RadarData.response) {
                "${RadarData.response.host}${it.path}/256/{z}/{x}/{y}/${if (RadarData.mode == "MODE_RADAR") "2/1_1" else "0/0_0"}.png"

            }
            val radarSource = RasterSourceBuilder(sourceId).apply {
                tileSize(256L)
                minZoom(0L)
                // Tiles are requested up to zoom 7 and drawn at 60% opacity.
                maxZoom(7L)
                for ((key, value) in ReadOnlyMap(TilesProperty(listOf(host)).valueMap).entries) {
                    properties[key] = StyleProperty(key, value)
                }
            }.build()

            val rasterLayer = TypedLayer(newLayerId, 6, sourceId)
            rasterLayer.setProperty(StyleProperty("raster-opacity", 0.6))
            radarSource.addTo(style)
            rasterLayer.addTo(style, null)
        }

        // 5. Nettoyage de l'ancienne frame
        // On tente de supprimer l'ancien couple (sauf à la première animation)
        val oldSourceId = "dynamic_radar_${currentIndex}"
        val oldLayerId = "dynamic_radar_${currentIndex}"

        if (style.styleLayerExists(oldLayerId)) {
            style.removeStyleLayer(oldLayerId)
            style.removeStyleSource(oldSourceId)
        }
    }

    /**
     * Case-sensitive prefix match over the style's layers, kept in the order the style lists them.
     * Returns an empty list when no style is loaded. getTopmostLayerId and addGeoMapLayer rely on
     * that order when they take the last match.
     */
    fun findLayersByPrefix(prefix: String): List<StyleObjectInfo> {
        // 1. On récupère le style actuel
        val style = mapView.getMapboxMap().style ?: return emptyList()

        // 2. On filtre les couches de style qui correspondent au préfixe
        return style.styleLayers.filter { layer ->
            layer.id.startsWith(prefix, ignoreCase = false)
        }
    }

    /**
     * The fill layer marks SIGMETs as shown; a call while it exists removes the three layers and
     * the source. Adding builds one polygon feature per Sigmet in DataManager.sigmetList, drawn as
     * a 30% orange fill, a dashed orange outline and a label from the label property, from zoom 5.
     */
    fun toggleSigmet() {
        val style = MathUtil.styleOf(mapView)

        // 1. Gestion de l'état existant (Suppression)
        if (style.styleLayerExists("dynamic_sigmet_fill")) {
            style.removeStyleLayer("dynamic_sigmet_fill")
            style.removeStyleLayer("dynamic_sigmet_stroke")
            style.removeStyleLayer("dynamic_sigmet_text")
            style.removeStyleSource("dynamic_sigmet")

            // INDICATEUR ÉTEINT
            setIndicatorState(findViewById(R.id.imgSigmet),false)
            topBarView.tintByType(MenuItem.MenuItemType.SIGMET, false)
            return
        }

        // INDICATEUR Sigmet ALLUMÉ
        setIndicatorState(findViewById(R.id.imgSigmet),true)
        topBarView.tintByType(MenuItem.MenuItemType.SIGMET, true)

        // 2. Conversion des Sigmets en FeatureCollection
        val features = (DataManager.sigmetList as List<Sigmet>).map { sigmet ->
            Feature.fromGeometry(
                GeoJsonCodec.geometryToPolygon(sigmet.geom!!),
                sigmet.toJsonObject()
            )
        }
        val featureCollection = FeatureCollection.fromFeatures(features)

        // 3. Création de la source
        val sigmetSource = CursorUtil.makeSource("dynamic_sigmet").apply {
            update(featureCollection, "")
        }

        // 4. Style : Remplissage
        val sigmetFill = FillLayerBuilder("dynamic_sigmet_fill", "dynamic_sigmet").apply {
            setFillColor("#FF8C00")
            setFillOpacity(0.3)
        }

        // 5. Style : Contour (LineLayer)
        val sigmetStroke = LineLayerBuilder("dynamic_sigmet_stroke", "dynamic_sigmet").apply {
            setLineColorString("#FF8C00")
            setLineOpacity(0.9)
            setLineWidth(3.0)
            setLineDasharray(listOf(2.0, 2.0))
        }
        // 6. Style : Texte
        val sigmetText = SymbolLayerBuilder("dynamic_sigmet_text", "dynamic_sigmet").apply {
            setTextSize(14.0)

            // Police
            setTextFont(listOf("Open Sans Bold"))

            // Couleur du texte via une propriété explicite
            val textStyleExpr = StyleProperty("text-color","#FF8C00")
            setProperty(textStyleExpr)

            // Texte issu de la propriété 'label'
            setTextField(ExpressionFactory.get("label"))

            allowTextOverlap()

            // Halo noir pour la visibilité sur la carte
            setTextHaloWidth()
            setTextHaloColor("#000000")

            applyMinZoom(5.0)
        }
        // 7. Application
        sigmetSource.addTo(style)
        sigmetFill.addTo(style, null)
        sigmetStroke.addTo(style, null)
        sigmetText.addTo(style, null)
    }

    /**
     * Returns a square 20 × AppStorage.density pixels wide, centred on the point's screen
     * position. At a density of 3 it is 60 px across.
     */
    fun getTouchBox(touchPoint: Point): ScreenBox {
        val touchZone = 10.0f * AppStorage.density
        val mapboxMap = mapView.getMapboxMap()
        // Convertir coordonnées géographiques en positions écran
        val screenPoint = mapboxMap.pixelForCoordinate(touchPoint)

        return ScreenBox(
            ScreenCoordinate(screenPoint.x - touchZone, screenPoint.y - touchZone),
            ScreenCoordinate(screenPoint.x + touchZone, screenPoint.y + touchZone)
        )
    }

    /**
     * Mirror of toggleMetar: adding TAF first removes the METAR layer through toggleMetar, and
     * each icon comes from the feature's icon property.
     */
    fun toggleTaf(){
        val style = MathUtil.styleOf(mapView)

        // 1. Gestion de l'état existant (Suppression)
        if (style.styleLayerExists("dynamic_taf")) {
            style.removeStyleLayer("dynamic_taf")
            style.removeStyleSource("dynamic_taf")

            // INDICATEUR ÉTEINT
            setIndicatorState(findViewById(R.id.imgTaf),false)
            topBarView.tintByType(MenuItem.MenuItemType.TAF, false)
            return
        }

        // --- INCOMPATIBILITE METAR ET TAF ---
        // On vérifie si la couche METAR existe
        if (style.styleLayerExists("dynamic_metar")) {
            // Désactivation du METAR
            toggleMetar()
        }

        // INDICATEUR TAF ALLUMÉ
        setIndicatorState(findViewById(R.id.imgTaf),true)
        topBarView.tintByType(MenuItem.MenuItemType.TAF, true)

        // 3. Création de la source
        val tafSource = CoroutineUtils.createGeoJsonSource("dynamic_taf", SourceDataBlock(style, 3))

        // 4. Style : Icône (SymbolLayer)
        val tafLayer = SymbolLayerBuilder("dynamic_taf", "dynamic_taf").apply {
            val cropExpr = LiteralExpression("icon")
            setIconImage(ExpressionOpBuilder("get").apply {
                addArg(cropExpr)
            }.build())

            allowIconOverlap()
        }
        // 5. Application
        tafSource.addTo(style)
        tafLayer.addTo(style, null)

    }

    override fun showMessage(msg: String) {
        // Aucun traitement
    }

    /**
     * Replaces the tapped-area display. The previous display is removed first, and an empty list
     * leaves nothing drawn. Otherwise all areas go into one source with fill, outline and label
     * layers, and the camera fits their combined box.
     */
    fun showTappedAreas(areasToDraw: List<TappedArea>) {
        // 1. On nettoie d'abord la zone précédemment affichée
        removeTappedArea()

        if (areasToDraw.isEmpty()) return

        // 2. Préparation des données unifiées
        val features = mutableListOf<Feature>()
        var globalBounds: BoundingBox? = null

        areasToDraw.forEach { area ->
            val geometry = GeoJsonCodec.parseWkt(area.coordinates)
            // Le feature contient tout : géométrie + label + type etc...
            val feature = Feature.fromGeometry(GeoJsonCodec.geometryToPolygon(geometry), area.toJsonObject())
            // The combined box grows to cover each envelope. Boxes (0, 0)–(1, 1) and (2, −1)–(3,
            // 0) give (0, −1)–(3, 1).
            val box = geometry.envelopeInternal
            if (globalBounds == null) {
                globalBounds = BoundingBox.fromLngLats(box.minX, box.minY, box.maxX, box.maxY)
            } else {
                globalBounds = BoundingBox.fromLngLats(minOf(box.minX, globalBounds!!.west()), minOf(box.minY, globalBounds!!.south()), maxOf(box.maxX, globalBounds!!.east()), maxOf(box.maxY, globalBounds!!.north()))
            }
            features.add(feature)
        }

        // 3. Ajouter à la map - UNE SEULE FOIS
        val style = mapView.mapboxMap.style
        // With no style loaded, nothing is drawn and the camera does not move.
        if (style != null) {
            val source = SourceFactory.createGeoJsonSource("dynamic_tapped_area")
            source.setData(FeatureCollection.fromFeatures(features), "")

            val fillLayer = FillLayerBuilder("dynamic_tapped_area_fill", "dynamic_tapped_area")
            fillLayer.fillColor("#FF00FF")
            fillLayer.fillOpacity(0.3)

            val strokeLayer = LineLayerBuilder("dynamic_tapped_area_stroke", "dynamic_tapped_area")
            strokeLayer.lineColor("#FF00FF")
            strokeLayer.lineOpacity(0.9)
            strokeLayer.lineWidth(3.0)

            val textLayer = SymbolLayerBuilder("dynamic_tapped_area_text", "dynamic_tapped_area")
            textLayer.textSize(15.0)
            textLayer.textFont(listOf("Open Sans Bold"))
            textLayer.setProperty(StyleProperty("text-color", "#FF00FF"))
            textLayer.textField(Expressions.get("label"))
            textLayer.applyTextDefaults()
            textLayer.applyTextPlacement()
            textLayer.textHaloColor("#000000")

            source.addTo(style)
            fillLayer.bindTo(style, null)
            strokeLayer.bindTo(style, null)
            textLayer.bindTo(style, null)

            // 4. Zoom global pour voir la zone
            fitCameraToGeometry(GeoJsonCodec.boxToPolygon(globalBounds!!))
        }
    }

    // 1. On intercepte absolument TOUS les événements tactiles
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // On mémorise l'heure du dernier contact
        lastAutoCenterTime = System.currentTimeMillis()
        // super is still called, so every touch also reaches the views; only the timestamp is
        // added.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * While followCamera is set, layer-menu keys get a map_ prefix, so visibility choices made
     * with a base map shown are stored apart. For example, sdvfr_airport becomes
     * map_sdvfr_airport.
     */
    fun withMapPrefix(base: String): String = if (followCamera) "map_$base" else base

    /**
     * Removes that prefix from a layer id; ids without it come back unchanged.
     */
    fun stripMapPrefix(id: String): String = id.removePrefix("map_")

    /**
     * Removes the user waypoint layer and source when present and returns false. Otherwise it adds
     * them, with label and icon sizes from PREF_UW_LABEL_SIZE (12) and PREF_UW_ICON_SIZE (25), and
     * returns true.
     */
    fun toggleUserWaypointLayer(): Boolean {
        val style = mapView.requireStyle()
        if (style.styleLayerExists("dynamic_user_waypoint")) {
            style.removeStyleLayer("dynamic_user_waypoint")
            style.removeStyleSource("dynamic_user_waypoint")
            return false
        } else {
            val builder = SourceDsl.geoJsonSource("dynamic_user_waypoint", StyleBoundAction(style, 1))
            val pref = PrefsHelper.prefs
            val labelSize = pref.getInt("PREF_UW_LABEL_SIZE", 12).toDouble()
            val iconSize = pref.getInt("PREF_UW_ICON_SIZE", 25).toDouble()
            val styler = UserWaypointLayerStyle(labelSize, iconSize)
            val layer = SymbolLayerBuilder("dynamic_user_waypoint", "dynamic_user_waypoint")
            styler.invoke(layer)
            builder.addTo(style)
            layer.bindTo(style, null)
            return true
        }
    }

    /**
     * Posts the work to the UI thread, whichever thread delivers the tree.
     */
    override fun showNode(root: TreeNode) {
        runOnUiThread(TaskRunner(root, 22, this))
    }

    /**
     * The switcher button is visible only when auto-map configurations exist. On restart, auto map
     * is switched off if it is on with no configuration left; otherwise the layers are
     * re-evaluated. On first setup, auto map is turned on if PREF_AUTO_MAP was stored as on.
     */
    fun setupAutoMapSwitcher(isRestart: Boolean) {
        val isEmpty = AutoMapStore.configurations.isEmpty()
        val btn: LinearLayout = findViewById(R.id.btnAutoMapSwitcher)
        btn.visibility = if (!isEmpty) View.VISIBLE else View.GONE
        btn.setOnClickListener(MainClickListener(this, 16))
        btn.setOnLongClickListener(MainLongClickListener(this, 5))
        if (isRestart) {
            if (autoMap && AutoMapStore.configurations.isEmpty()) {
                // On éteint l'ancienne instance proprement
                toggleAutoMap()
            } else {
                updateMapLayers()
            }
        } else {
            val prefs = PrefsHelper.prefs
            if (prefs.getBoolean("PREF_AUTO_MAP", false)) {
                toggleAutoMap()
            }
        }
    }

    /**
     * Removal is immediate. Adding goes through WintemDialog, and the lookup by fragment tag keeps
     * a second dialog from opening while one is shown.
     */
    fun toggleWintemLayer() {
        val style = mapView.requireStyle()
        val isCurrentlyVisible = style.styleLayerExists("dynamic_wintem")

        if (isCurrentlyVisible) {
            style.removeStyleLayer("dynamic_wintem")
            style.removeStyleSource("dynamic_wintem")
            WintemRepository.currentLayer = null
            WintemRepository.windPoints = null // Réinitialise la mémoire
            val icon: ImageView = findViewById(R.id.imgWintem)
            setIndicatorState(icon, false)
            topBarView.tintByType(MenuItem.MenuItemType.WINTEM, false)
        } else {
            val fm = supportFragmentManager
            val dlg = fm.findFragmentByTag("WintemDialog")
            if (dlg == null) {
                WintemDialog().show(fm, "WintemDialog")
            }
        }
    }

    override fun advance() {}

    /**
     * Limits the listed airspace layers to features whose lower_limit_msl is at most
     * PREF_CEILING_FILTER (default 11500). The condition is merged into each layer's existing
     * filter through buildCeilingFilter. Ids are compared without the map_ prefix, so plain and
     * map_ copies are both filtered. The label is refreshed and the slider re-armed with a maximum
     * of 11500.
     */
    fun applyCeilingFilter() {
        val style = mapView.requireStyle()
        // On liste les zones ici (notez le "sdvfr_" devant)
        val airspaceLayers = listOf(
            "sdvfr_reserve", "sdvfr_rmz", "sdvfr_tmz",
            "sdvfr_atzfizbcd", "sdvfr_atzfiza", "sdvfr_tizsiv",
            "sdvfr_ctaoclasses", "sdvfr_ctabcd", "sdvfr_ctaa",
            "sdvfr_ctrbcd", "sdvfr_ctra", "sdvfr_r",
            "sdvfr_cba", "sdvfr_d", "sdvfr_p"
        )

        val maxAltitude = PrefsHelper.prefs.getInt("PREF_CEILING_FILTER", 11500)

        // 1. On construit le filtre attendu : ["<=", ["get", "lower_limit_msl"], maxAltitude]
        val heightBuilder = StyleExpressionBuilder("get")
        heightBuilder.addArgument(StyleExpression("lower_limit_msl"))
        val heightMetersExpression = heightBuilder.build()
        val filterBuilder = StyleExpressionBuilder("<=")
        filterBuilder.addArgument(heightMetersExpression)
        filterBuilder.addArgument(StyleExpression(maxAltitude.toLong()))
        val targetFilter = filterBuilder.build()

        // 2. On applique aux layers concernés
        for (info in style.styleLayers) {
            if (stripMapPrefix(info.id) !in airspaceLayers) continue

            val baseLayer = MapUtils.getLayer(style, info.id)
            when (baseLayer) {
                is LineLayerBuilder -> {
                    val newFilter = buildCeilingFilter(BaseLayer.getOption(baseLayer, "filter", StyleExpression::class.java), targetFilter)
                    baseLayer.setProperty(StyleProperty("filter", newFilter))
                }
                is SymbolLayerBuilder -> {
                    val newFilter = buildCeilingFilter(BaseLayer.getOption(baseLayer, "filter", StyleExpression::class.java), targetFilter)
                    baseLayer.setProperty(StyleProperty("filter", newFilter))
                }
                is FillLayerBuilder -> {
                    val newFilter = buildCeilingFilter(BaseLayer.getOption(baseLayer, "filter", StyleExpression::class.java), targetFilter)
                    baseLayer.setProperty(StyleProperty("filter", newFilter))
                }
                else -> {
                    // Layers that are not line, symbol or fill builders are logged and keep their
                    // filter.
                    Log.w("MainActivity", "Unhandled unified layer with limit filter to apply = ${baseLayer?.layerId()} / $baseLayer")
                }
            }
        }

        updateCeilingFilterLabel(maxAltitude)

        // Slider Configuration
        val slider = findViewById<AppCompatSeekBar>(R.id.sldCeilingFilter)
        slider.max = 11500
        slider.progress = PrefsHelper.prefs.getInt("PREF_CEILING_FILTER", 11500)
        slider.setOnSeekBarChangeListener(SeekBarListener(0, this))
    }

    /**
     * Stores, as the selected navigation point, the coordinate that lies 44 × AppStorage.density
     * pixels above gp on screen. It then redraws the navigation layers and returns that
     * coordinate. 44 is also the pin height in dp in registerNavIcons.
     */
    fun updateNavigationPoint(gp: com.mapbox.geojson.Point):com.mapbox.geojson.Point {
        val gpPixel = mapView.mapboxMap.pixelForCoordinate(gp)
        val iconPixel = ScreenCoordinate(gpPixel.x, gpPixel.y + AppStorage.density * -44.0f)
        val targetPoint = mapView.mapboxMap.coordinateForPixel(iconPixel)
        NavManager.getPoint(NavManager.selectedIndex).setLat(targetPoint.latitude())
        NavManager.getPoint(NavManager.selectedIndex).setLon(targetPoint.longitude())
        updateNavigationLayers()
        return targetPoint
    }

    /**
     * Shows the navigation point at NavManager.selectedIndex, just picked on the map, as the
     * selected one: the leash and the route are drawn again around it.
     */
    fun selectNavPoint(point: Point) {
        updateLocationLeash()
        updateNavigationLayers()
    }

    /**
     * Shows the data blocks when PREF_DATABLOCK_VISIBILITY (default on) is set, and sizes and
     * fills them only then. Click and long-click handlers are attached either way.
     */
    fun setupDataBlocksView() {
        dataBlocksView = findViewById(R.id.dataBlocksView)
        val prefs = PrefsHelper.prefs
        val isVisible = prefs.getBoolean("PREF_DATABLOCK_VISIBILITY", true)

        if(isVisible) {
            dataBlocksView.visibility = View.VISIBLE
            dataBlocksView.updateHeights()
            dataBlocksView.updateBlocks()
        }else{
            dataBlocksView.visibility = View.GONE
        }
        dataBlocksView.setOnClickListener(MainClickListener(this, 17))
        dataBlocksView.setOnLongClickListener(MainLongClickListener(this, 6))
    }

    /**
     * If graphical NOTAMs are shown, switches them off and on again, which builds a new custom
     * geometry source so its tiles are requested again. If they are not shown, nothing happens.
     */
    fun hideGraphicalNotams(){
        val style = mapView.mapboxMap.style
        if (style?.styleLayerExists("dynamic_graphical_notam_fill") == true) {
            toggleGraphicalNotam() // OFF
            toggleGraphicalNotam() // ON
        }
    }

    /**
     * Registers the style images that navigation and user waypoint layers use. These are three 44
     * dp pins (red, the currentPoint colour and purple), one bitmap per waypoint shape and colour
     * pair, and the bitmaps held by FilterCache. At 480 dpi each pin is 132 px square.
     */
    fun registerNavIcons(){
        val style = mapView.requireStyle()
        val targetPx = 44.0f * resources.displayMetrics.densityDpi / 160.0f
        val size = targetPx.toInt()

        style.addImage("NAV_ICON", MapUtils.tintedBitmap(this, R.drawable.ic_pin, Color.RED, size, size))
        style.addImage("NAV_ICON_CURRENT", MapUtils.tintedBitmap(this, R.drawable.ic_pin, getColor(R.color.currentPoint), size, size))
        style.addImage("NAV_ICON_DRAG", MapUtils.tintedBitmap(this, R.drawable.ic_pin, Color.parseColor("#9F00C5"), size, size))

        // Chargement des icônes de waypoints
        UserWaypoint.Shape.entries.forEach { s ->
            UserWaypoint.Color.entries.forEach { c ->
                val id = FilterCache.iconId(s.value, c.value)
                style.addImage(id, FilterCache.shapeBitmap(s.value, c.value))
            }
        }

        FilterCache.getBitmaps().forEach { (id, bitmap) ->
            style.addImage(id, bitmap)
        }
    }

    /**
     * Draws a straight line from the last known location to the selected navigation point in the
     * leash source. It clears the source when PREF_LOCATION_LEASH_STROKE is 0 or there is no
     * selected point. Does nothing until setupLocationLeash has created the source.
     */
    fun updateLocationLeash() {
        val style = mapView.mapboxMap.style
        if (style != null && style.styleSourceExists("dynamic_location_leash")) {
            val strokeWidthInt = PrefsHelper.prefs.getInt("PREF_LOCATION_LEASH_STROKE", 0)
            val actualLoc = NavManager.getSelectedPoint()
            val source = SourceUtils.getSource(style, "dynamic_location_leash")
            var leashSource: FeatureSource? = null
            if (source !is FeatureSource) {
                MapboxLogger.logW("StyleSourcePlugin",
                    "Given sourceId = dynamic_location_leash is not requested type in getSourceAs.")
            } else {
                leashSource = source
            }
            val geojsonSource = leashSource!!
            if (strokeWidthInt > 0 && actualLoc != null) {
                val points = ArrayList<Point>()
                points.add(GeoJsonCodec.pointFromLocation(CompassSensor.lastLocation))
                points.add(actualLoc.toGeojsonPoint())
                val directLine = LineString.fromLngLats(points)
                geojsonSource.setData(Feature.fromGeometry(directLine), "")
                return
            }
            geojsonSource.setData(FeatureCollection.fromFeatures(emptyList<Feature>()), "")
        }
    }

    fun onTimeSelected(time: Long) {

    }

    /**
     * Clears the live-trace state so updateLocationLayers starts a new line, then recreates the
     * empty dynamic_livetrace source. The source gets an underline and a thinner stroke in
     * PREF_LIVE_TRACE_COLOR.
     */
    fun rebuildLiveTrace() {
        activeLayerId = ""
        lastTapTime = 0L
        lastTraceTimestamp = 0L
        itemList.clear()

        val style = mapView.requireStyle()

        // 1. Nettoyage et préparation
        if (style.styleLayerExists("dynamic_livetrace_underline")) {
            style.removeStyleLayer("dynamic_livetrace_underline")
            style.removeStyleLayer("dynamic_livetrace_stroke")
            style.removeStyleSource("dynamic_livetrace")
        }

        val sourceBuilder = SourceFactory.createGeoJsonSource("dynamic_livetrace")

        // 2. Lecture directe des préférences
        var traceColor = PrefsHelper.getString("PREF_LIVE_TRACE_COLOR", "#FFDB00")

        // --- CONVERSION #AARRGGBB -> #RRGGBB + OPACITÉ ---
        var opacity = 1.0

        // For example, #80FFDB00 gives opacity 128/255 ≈ 0.50 and the colour #FFDB00; a #RRGGBB
        // value keeps 1.0.
        if (traceColor.length == 9 && traceColor.startsWith("#")) {
            val alphaStr = traceColor.substring(1, 3)
            opacity = alphaStr.toInt(16) / 255.0
        }
        // On impose le format #RRGGBB strict pour la couche
        if (traceColor.length == 9 && traceColor.startsWith("#")){
            traceColor = "#" + traceColor.substring(3)
        }

        val strokeWidth = PrefsHelper.prefs.getInt("PREF_LIVE_TRACE_STROKE", 7)

        // 3. Styleur de la couche de soulignement
        val styler = LiveTraceLayersStyle(traceColor, strokeWidth, opacity)

        // 4. Création des couches
        val underlineLayerBuilder = LineLayerBuilder("dynamic_livetrace_underline", "dynamic_livetrace")
        styler.invoke(underlineLayerBuilder)

        val strokeLayerBuilder = LineLayerBuilder("dynamic_livetrace_stroke", "dynamic_livetrace")
        strokeLayerBuilder.lineColor(traceColor)
        strokeLayerBuilder.lineOpacity(opacity)
        strokeLayerBuilder.applyLineDefaults()
        // The stroke is narrower than the underline: the default 7 gives 4.0.
        strokeLayerBuilder.lineWidth(strokeWidth / 1.75)

        // 5. Ajout au style
        sourceBuilder.addTo(style)

        underlineLayerBuilder.bindTo(style, null)
        strokeLayerBuilder.bindTo(style, null)
    }

	/**
	 * Gives the scale view the viewport diagonal both as a distance and in pixels. The distance
	 * from getViewportDiagonal is taken as nautical miles: NM passes it through, KM multiplies by
	 * 1.852, and any other unit stores -1. A 1000 × 2000 px map has a pixel diagonal of about
	 * 2236.
	 */
	fun updateScaleView() {
        if (scaleView.visibility == View.VISIBLE) {
            val distance = getViewportDiagonal()
            val unit = PrefsHelper.getString("PREF_DISTANCE_UNIT", "NM")
            val montantKm = when (unit) {
                "KM" -> distance * 1.852
                "NM" -> distance
                else -> -1.0
            }

            val width= mapView.width.toDouble()
            val height= mapView.height.toDouble()
            val mapDiagonal= sqrt( width.pow(2) + height.pow(2) ) // in pixels
            scaleView.mapDistance= montantKm
            scaleView.referenceDistance= mapDiagonal
            scaleView.invalidate()
        }
    }

    /**
     * Adds the waypoint to the navigation and redraws the waypoint layer. When NavManager's state
     * is 0, it also redraws the navigation layers and refreshes the nav profile.
     */
    override fun onUserWaypointSelected(waypoint: UserWaypoint) {
        UserWaypointRepository.addToNavigation(waypoint, true, true)
        refreshWaypointLayer()
        if(NavManager.getState() == 0) {
            NavManager.setState(0)
            updateNavigationLayers()
            setProfileNavVisible(true)
        }
    }

    /**
     * Recreates the bubbles source and symbol layer and registers a dot image of the same name.
     * The dot is a filled circle in PREF_LOCATION_COLOR with the alpha removed, and a black or
     * white outline chosen by brightness.
     */
    fun updateLocationBubbles() {
        val style = mapView.requireStyle()

        if (style.styleLayerExists("dynamic_location_bubbles")) {
            style.removeStyleLayer("dynamic_location_bubbles")
            style.removeStyleSource("dynamic_location_bubbles")
        }

        val markerJson = GeoJsonDataSource("dynamic_location_bubbles")
        val layerColor = PrefsHelper.getStringOrDefault("PREF_LOCATION_COLOR", "#000000")
        val layerColorRgb =
            if (layerColor.length == 9 && layerColor.startsWith("#")) "#" + layerColor.substring(3) else layerColor
        val styleAction = LayerStyleAction(layerColorRgb, 5)
        val builder = SymbolLayerBuilder("dynamic_location_bubbles", "dynamic_location_bubbles")
        styleAction.invoke(builder)

        // Sizes are whole multiples of the truncated screen density
        val density = AppStorage.density.toInt()
        // At density 3, the bitmap is 105 px square, the circle radius 42 px and the outline 5.25
        // px.
        val r = density * 35

        // Strip the alpha part of a #AARRGGBB color
        var locationColor = PrefsHelper.getStringOrDefault("PREF_LOCATION_COLOR", "#000000")
        if (locationColor.length == 9 && locationColor.startsWith("#")) locationColor =
            "#" + locationColor.substring(3)

        val bitmap = Bitmap.createBitmap(r, r, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val paint = Paint()
        paint.color = Color.parseColor(locationColor)
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true

        val radiusCalc = r / 2f
        val outerRadius = (density * 14).toFloat()
        canvas.drawCircle(radiusCalc, radiusCalc, outerRadius, paint)
        paint.strokeWidth = density * 1.75f

        val baseColorInt = Color.parseColor(locationColor)

        // Perceived brightness decides between a black and a white outline
        val red = Color.red(baseColorInt)
        val green = Color.green(baseColorInt)
        val blue = Color.blue(baseColorInt)
        // White gives 255 and a black outline; pure red gives about 125 and a white outline.
        val luminance = sqrt(blue * blue * 0.068 + (green * green * 0.691 + red * red * 0.241)).toInt()

        paint.color = if (luminance >= 180) Color.BLACK else Color.WHITE
        paint.style = Paint.Style.STROKE
        canvas.drawCircle(radiusCalc, radiusCalc, outerRadius, paint)

        style.addImage("dynamic_location_bubbles", bitmap)

        // Build Layers
        markerJson.addTo(style)
        builder.bindTo(style, null)
    }

    /**
     * Runs for each location fix. It feeds the marker, speed vector and time bubbles, then updates
     * the leash, bearing and auto-centre, and extends the live trace. It advances the navigation
     * when the next point is reached, refreshes the data blocks, and on the first call flies to
     * the position. Any location source that does not exist is skipped.
     */
    fun updateLocationLayers() {
        // Nothing to update while no style is loaded
        val style = mapView.getMapboxMap().getStyle() ?: return
        // The current location's screen position; the bubble test below reuses it.
        val currentPoint = GeoUtils.pointFromLocation(CompassSensor.location)
        val screenPoint: ScreenCoordinate =
            mapView.getMapboxMap().pixelForCoordinate(currentPoint)

        // 1. MARKER UPDATE
        if (style.styleSourceExists("dynamic_location_marker")) {
            val source = StyleSources.getSource(style, "dynamic_location_marker")
            val ej = (if (source is GeoJsonDataSource) {
                source
            } else {
                MapboxLogger.logW(
                    "StyleSourcePlugin",
                    "Given sourceId = dynamic_location_marker is not requested type in getSourceAs."
                )
                null
            })!!

            // The balloon icon keeps heading 0; other icons take the bearing, so they point along
            // the track.
            val iconRotate: Number =
                if (PrefsHelper.getStringOrDefault("PREF_LOCATION_ICON", "plane") == "balloon") 0.0
                else CompassSensor.location.bearing
            val properties = JsonObject()
            properties.addProperty("heading", iconRotate)

            val pointFeature = Feature.fromGeometry(GeoUtils.pointFromLocation(CompassSensor.location), properties)

            ej.feature(pointFeature, "")
        }

        // 2. VECTOR UPDATE
        if (style.styleSourceExists("dynamic_location_vector")) {
            val source = StyleSources.getSource(style, "dynamic_location_vector")
            val ej = (if (source is GeoJsonDataSource) {
                source
            } else {
                MapboxLogger.logW(
                    "StyleSourcePlugin",
                    "Given sourceId = dynamic_location_vector is not requested type in getSourceAs."
                )
                null
            })!!

            // The vector reaches where the aircraft would be after 0.333 h at the current speed.
            // At 120 kt its length is about 40.
            val outTimeNm = 0.333
            val speedMs = CompassSensor.location.speed
            val speedKts = speedMs * 1.94384
            val distanceNm = speedKts * outTimeNm
            val bearing = CompassSensor.location.bearing

            val destination = GeoUtils.destinationPoint(currentPoint, bearing.toDouble(), distanceNm)
            val points = ArrayList<Point>()
            points.add(currentPoint)
            points.add(destination)
            val flineFeature = Feature.fromGeometry(LineString.fromLngLats(points))

            ej.feature(flineFeature, "")
        }

        // 3. BUBBLES UPDATE
        if (style.styleSourceExists("dynamic_location_bubbles")) {
            val source = StyleSources.getSource(style, "dynamic_location_bubbles")
            val ej = (if (source is GeoJsonDataSource) {
                source
            } else {
                MapboxLogger.logW(
                    "StyleSourcePlugin",
                    "Given sourceId = dynamic_location_bubbles is not requested type in getSourceAs."
                )
                null
            })!!
            val linesFeatures = ArrayList<Feature>()

            // Bubbles closer than this many pixels to the location are hidden
            val outTimeNm = 60.0f * AppStorage.density

            for (min in AppConstants.getListBubblesMinutes()) {
                // Each bubble sits at the distance covered in that many minutes along the bearing;
                // 10 minutes at 120 kt gives 20.
                val hourDegree = (min.toDouble() * (CompassSensor.location.speed * 1.94384)) / 60.0
                val styledPoint =
                    GeoUtils.destinationPoint(currentPoint, CompassSensor.location.bearing.toDouble(), hourDegree)
                val screenPointHour = mapView.getMapboxMap().pixelForCoordinate(styledPoint)

                if (!(abs(screenPoint.x - screenPointHour.x) < outTimeNm && abs(screenPoint.y - screenPointHour.y) < outTimeNm)) {
                    val properties = JsonObject()
                    properties.addProperty("minutes", min)

                    val pointFeature = Feature.fromGeometry(Point.fromLngLat(styledPoint.longitude(), styledPoint.latitude()), properties)
                    linesFeatures.add(pointFeature)
                }
            }
            val flineFeature = FeatureCollection.fromFeatures(linesFeatures)
            ej.featureCollection(flineFeature, "")
        }

        updateLocationLeash()
        syncBearingWithCompass()
        autoCenterMap()

        // A live-trace stroke of 0 switches live tracing off entirely.
        if (PrefsHelper.prefs.getInt("PREF_LIVE_TRACE_STROKE", 7) != 0) {
            val isTraceChanged = activeLayerId != TraceRegistry.currentTrace.getLocalId()

            if (isTraceChanged) {
                activeLayerId = ""
                lastTapTime = 0
                lastTraceTimestamp = 0
                itemList.clear()
                activeLayerId = TraceRegistry.currentTrace.getLocalId()
            }

            // Redraws at most every 8000 ms, and only when TraceRegistry has data newer than the
            // last point drawn.
            if (System.currentTimeMillis() - lastTapTime >= 8000 && TraceRegistry.lastUpdate > lastTraceTimestamp) {
                val safeStyle = mapView.getMapboxMap().getStyle()
                if (safeStyle != null && safeStyle.styleSourceExists("dynamic_livetrace")) {
                    val newPoints = TraceRegistry.currentTrace.getTracePoints()

                    // Filter points by timestamp
                    val filteredPoints = newPoints.filter { it.timestamp > lastTraceTimestamp }

                    // A line starts only once two new points are available, since one point makes
                    // no line; after that, every new point is appended.
                    if (itemList.isNotEmpty() || filteredPoints.size >= 2) {
                        // Add new points to geometry
                        for (tP in filteredPoints) {
                            val point = Point.fromLngLat(tP.lon.toDouble(), tP.lat.toDouble())
                            itemList.add(point)
                        }

                        lastTapTime = System.currentTimeMillis()

                        // Remember the newest timestamp
                        if (filteredPoints.isNotEmpty()) {
                            // Only a non-empty batch moves the timestamp. An existing line with no
                            // new points is still sent again and restarts the 8000 ms wait.
                            lastTraceTimestamp = filteredPoints.last().timestamp
                        }

                        val source = StyleSources.getSource(safeStyle, "dynamic_livetrace")
                        val ej = (if (source is GeoJsonDataSource) {
                            source
                        } else {
                            MapboxLogger.logW(
                                "StyleSourcePlugin",
                                "Given sourceId = dynamic_livetrace is not requested type in getSourceAs."
                            )
                            null
                        })!!
                        val flineFeature = Feature.fromGeometry(LineString.fromLngLats(itemList))
                        ej.feature(flineFeature, "")
                    }
                }
            }
        }

        // Auto-advance: with at least two points and the selected point not the last, the next
        // point is selected once the distance to the selected point is under 2.0 and the time to
        // it under 1.5 minutes. The reached point's times are updated before the index moves.
        if (NavManager.getPointCount() >= 2) {
            if (NavManager.selectedIndex < NavManager.getLastPointIndex()) {
                if (NavManager.distanceToSelectedPoint() < 2.0) {
                    val eta = NavManager.getHoursToNextPoint() * 60.0
                    if (eta < 1.5) {
                        NavManager.updateTimes(NavManager.selectedIndex, false)
                        NavManager.selectedIndex++

                        updateNavigationLayers()

                        // The next-point dialog opens only if PREF_NEXT_POINT_DIALOG is on and no
                        // such dialog is already shown.
                        if (PrefsHelper.prefs.getBoolean("PREF_NEXT_POINT_DIALOG", false)) {
                            val fm = supportFragmentManager
                            if (fm.findFragmentByTag("NextPointDialog") == null) {
                                NextPointDialogFragment().show(fm, "NextPointDialog")
                            }
                        }
                    }
                }
            }
        }

        if (PrefsHelper.prefs.getBoolean("PREF_DATABLOCK_VISIBILITY", true)) {
            dataBlocksView.refresh()
        }

        // FirstTime Camera Centering
        if (firstCameraPending) {
            moveCameraTo(GeoUtils.pointFromLocation(CompassSensor.location), 11.0)
            firstCameraPending = false
        }
    }

    override fun setTotal(i: Int) {
    }

    override fun onComplete() {
        LoaderType.runWithProgressDialog(this, DismissAction(8), MainActivityCallback(this, 4), true)
    }

    /**
     * Recreates the leash source and its dashed line layer. The colour's alpha part becomes the
     * line opacity, and the stroke preference sets the width. With the default 0 the width is 0,
     * and updateLocationLeash then keeps the source empty.
     */
    fun setupLocationLeash() {
        val style = mapView.requireStyle()

        if (style.styleLayerExists("dynamic_location_leash_stroke")) {
            style.removeStyleLayer("dynamic_location_leash_stroke")
            style.removeStyleSource("dynamic_location_leash")
        }

        val leashSource = GeoJsonDataSource("dynamic_location_leash")
        val leashColor = PrefsHelper.getStringOrDefault("PREF_LOCATION_LEASH_COLOR", "#FF00FF")

        // A #AARRGGBB color carries its own opacity
        val opacity = if (leashColor.length == 9 && leashColor.startsWith("#")) {
            leashColor.substring(1, 3).toInt(16) / 255.0
        } else {
            1.0
        }
        val leashColorRgb =
            if (leashColor.length == 9 && leashColor.startsWith("#")) "#" + leashColor.substring(3) else leashColor
        val stroke = PrefsHelper.prefs.getInt("PREF_LOCATION_LEASH_STROKE", 0)

        val leashLayer = LineLayerBuilder("dynamic_location_leash_stroke", "dynamic_location_leash")
        leashLayer.setLineColorString(leashColorRgb)
        leashLayer.setLineOpacity(opacity)
        leashLayer.setLineCapRound()
        leashLayer.setLineJoinRound()
        leashLayer.setLineWidth(stroke.toDouble())
        leashLayer.setLineDasharray(listOf(2.0, 2.0))

        leashSource.addTo(style)
        leashLayer.bindTo(style, null)
    }

    fun refreshWaypointLayer() {
        val style = mapView.getMapboxMap().getStyle()
        // Skipped when the layer is not shown, so a refresh never turns it on.
        if (style != null && style.styleLayerExists("dynamic_user_waypoint")) {
            // Toggling twice redraws the layer in its current state
            toggleUserWaypointLayer()
            toggleUserWaypointLayer()
        }
    }

    /**
     * Recreates the marker source and symbol layer and registers the marker image: the
     * PREF_LOCATION_ICON drawable in its white or black variant, tinted with PREF_LOCATION_COLOR.
     * The balloon icon is aligned with the viewport; other icons are aligned with the map, so they
     * turn with it.
     */
    fun setupLocationMarker() {
        val style = mapView.requireStyle()

        if (style.styleLayerExists("dynamic_location_marker")) {
            style.removeStyleLayer("dynamic_location_marker")
            style.removeStyleSource("dynamic_location_marker")
        }

        val markerSource = GeoJsonDataSource("dynamic_location_marker")
        val alignment =
            if (PrefsHelper.getStringOrDefault("PREF_LOCATION_ICON", "plane") == "balloon") RotationAlignment.VIEWPORT else RotationAlignment.MAP
        val styleAction = IconLayerStyleAction(9, alignment)
        val markerLayer = SymbolLayerBuilder("dynamic_location_marker", "dynamic_location_marker")
        styleAction.invoke(markerLayer)

        val locationColor = PrefsHelper.getStringOrDefault("PREF_LOCATION_COLOR", "#000000")
        var lightColor = false
        val locationColorRgb =
            if (locationColor.length == 9 && locationColor.startsWith("#")) "#" + locationColor.substring(3) else locationColor

        val baseColorInt = Color.parseColor(locationColorRgb)
        val red = Color.red(baseColorInt)
        val green = Color.green(baseColorInt)
        val blue = Color.blue(baseColorInt)
        if (sqrt(blue * blue * 0.068 + (green * green * 0.691 + red * red * 0.241)).toInt() >= 180) {
            lightColor = true
        }

        // Light colors use the white icon variant, dark ones the black variant
        val iconName = PrefsHelper.getStringOrDefault("PREF_LOCATION_ICON", "plane")
            .plus(if (lightColor) "_white" else "_black")
        // The drawable is found by name through reflection on R.drawable, for example plane_black.
        // A missing name is logged, and R.string.error is used as the id.
        val iconResId = try {
            val declaredField = R.drawable::class.java.getDeclaredField(iconName)
            declaredField.getInt(declaredField)
        } catch (e: Exception) {
            e.printStackTrace()
            R.string.error
        }

        val iconBitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(resources, iconResId))
        // Light colours use DARKEN and dark ones ADD. The colour filter can also colour
        // transparent pixels, so a second draw with DST_ATOP keeps the tinted colour but takes the
        // icon's alpha, leaving only the icon's shape.
        val mode = if (lightColor) PorterDuff.Mode.DARKEN else PorterDuff.Mode.ADD
        val bitmap = Bitmap.createBitmap(iconBitmap.width, iconBitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val tintPaint = Paint()
        tintPaint.colorFilter = PorterDuffColorFilter(baseColorInt, mode)
        val maskPaint = Paint()
        maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_ATOP)
        canvas.drawBitmap(iconBitmap, 0.0f, 0.0f, tintPaint)
        canvas.drawBitmap(iconBitmap, 0.0f, 0.0f, maskPaint)

        style.addImage("dynamic_location_marker", bitmap)
        markerSource.addTo(style)
        markerLayer.bindTo(style, null)
    }

    /**
     * Eases from the current zoom by delta; the volume keys call it with −1 and +1.
     */
    fun zoom(delta: Double) {
        val zoom = mapView.getMapboxMap().getCameraState().zoom
        val options = CameraOptions.Builder().zoom(zoom + delta).build()
        val mapboxMap = mapView.getMapboxMap()
        mapboxMap.cameraAnimationsPlugin { it.easeTo(options, null, animationOptions) }
    }

    /**
     * Recreates the speed vector source with an underline at the PREF_LOCATION_STROKE width and a
     * rounded stroke at that width divided by 1.75, both in PREF_LOCATION_COLOR without alpha. The
     * default 7 gives a stroke of 4.0.
     */
    fun setupLocationVector() {
        val style = mapView.requireStyle()

        if (style.styleLayerExists("dynamic_location_vector_underline")) {
            style.removeStyleLayer("dynamic_location_vector_underline")
            style.removeStyleLayer("dynamic_location_vector_stroke")
            style.removeStyleSource("dynamic_location_vector")
        }

        val vectorSource = GeoJsonDataSource("dynamic_location_vector")
        var locationColor = PrefsHelper.getStringOrDefault("PREF_LOCATION_COLOR", "#000000")
        if (locationColor.length == 9 && locationColor.startsWith("#")) {
            locationColor = "#" + locationColor.substring(3)
        }
        val stroke = PrefsHelper.prefs.getInt("PREF_LOCATION_STROKE", 7)

        val styleAction = LineLayerStyleAction(locationColor, stroke, 0)
        val underlineLayer = LineLayerBuilder("dynamic_location_vector_underline", "dynamic_location_vector")
        styleAction.invoke(underlineLayer)

        val strokeLayer = LineLayerBuilder("dynamic_location_vector_stroke", "dynamic_location_vector")
        strokeLayer.setLineColorString(locationColor)
        strokeLayer.setLineCapRound()
        strokeLayer.setLineWidth(stroke / 1.75)

        vectorSource.addTo(style)
        underlineLayer.bindTo(style, null)
        strokeLayer.bindTo(style, null)
    }

    /**
     * Each fix is handed to the UI thread, where the style and views can be changed.
     */
    override fun onLocationUpdate(location: Location) {
        runOnUiThread(TaskRunnable(18, this))
    }

    /**
     * Rebuilds the product and map rows from the map_ databases; rows with a product code go under
     * products. It then walks PREF_DISPLAYED_MAPS: with refreshDisabled false, each displayed map
     * is passed to addVectorLayer or addForeshoreLayer, and with true, nothing is added. Codes
     * with no available map are dropped from the preference, and with refreshDisabled true their
     * sources are also removed. Each accordion shows only when it has rows.
     */
    fun refreshMapList(refreshDisabled: Boolean) {

        findViewById<LinearLayout>(R.id.llyProducts).removeAllViews()
        findViewById<LinearLayout>(R.id.llyMaps).removeAllViews()

        val displayedMaps = PrefsHelper.getStringOrDefault("PREF_DISPLAYED_MAPS", "")
        val displayedMapsList: ArrayList<String> =
            if (displayedMaps.isEmpty()) ArrayList() else ArrayList(displayedMaps.split(","))


        // --- MAP LAYER ITEMS ---
        val disabledRoutesData: List<Pair<String, MapLayer>> = DatabaseManager.getDatabasesByType("map_")
        val filteredRoutes = disabledRoutesData
        var haveRoutes = false
        var haveMaps = false

        for (rLayer in filteredRoutes) {
            val routePgId = rLayer.first
            val mapLayer = rLayer.second
            val itemView = LayoutInflater.from(this).inflate(
                R.layout.item_layer,
                findViewById<LinearLayout>(R.id.llyMaps),
                false
            )

            if (mapLayer.productCode.isNotEmpty()) {
                findViewById<LinearLayout>(R.id.llyProducts).addView(itemView); haveRoutes = true
            } else {
                findViewById<LinearLayout>(R.id.llyMaps).addView(itemView); haveMaps = true
            }

            // A product row shows the preference stored under its product code, falling back to
            // the code itself.
            itemView.findViewById<TextView>(R.id.lblLayer).text =
                if (mapLayer.productCode.isNotEmpty()) PrefsHelper.getStringOrDefault(
                    mapLayer.productCode,
                    mapLayer.productCode
                ) else {
                    mapLayer.name
                }

            val imgLayer = itemView.findViewById<ImageView>(R.id.imgLayer).apply {
                setImageDrawable(getDrawable(R.drawable.ic_map))
                setIndicatorState(this, displayedMapsList.contains(routePgId))
            }

            itemView.findViewById<LinearLayout>(R.id.btnLayer).apply {
                setOnClickListener(MapLayerClickListener(this@MainActivity, mapLayer, imgLayer, routePgId, 0))
                setOnLongClickListener(MainLongClickListener2(this@MainActivity, mapLayer))
            }

        }

        // --- DISPLAYED MAPS ---
        for (routePgId in displayedMapsList) {
            val layer = DatabaseManager.cartoDatabases[routePgId]
            if (layer != null) {
                if (!refreshDisabled) {
                    addVectorLayer(layer, true)
                }
            } else if (routePgId.endsWith("_online") && SelectedMapHolder.hasMap(routePgId)) {
                if (!refreshDisabled) {
                    addForeshoreLayer(SelectedMapHolder.getMap(routePgId))
                }
            } else {
                // Drop maps that are no longer available
                DatabaseChanges.setPreference("PREF_DISPLAYED_MAPS", routePgId, false)
                if (refreshDisabled) {
                    removeOverlaySource(routePgId, true)
                }
            }
        }

        findViewById<View>(R.id.llyAccordionProducts).visibility = if (haveRoutes) View.VISIBLE else View.GONE
        findViewById<View>(R.id.llyAccordionMaps).visibility = if (haveMaps) View.VISIBLE else View.GONE
    }

    /**
     * The set-up order matters. setContentView precedes every findViewById, and refreshTopBar
     * picks topBarView before the toggles that tint it. circleMenu, lblCallout and flexboxVacs are
     * assigned before arrangeCallout reads them, and mapView is assigned before its plugins,
     * listeners, style and camera are set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The location simulator preference is reset on every start.
        PrefsHelper.getEditor().putBoolean("PREF_LOCATION_SIMULATOR", false).commit()
        DatabaseManager.openDatabases()
        DataManager.refresh()
        // Back presses go to BackPressedCallback while this activity is alive.
        this.onBackPressedDispatcher.addCallback(this, BackPressedCallback(this))
        // Missing permissions are requested with request code 1, which onRequestPermissionsResult
        // checks before starting and binding the service.
        if (checkPermissions()) {
            startForegroundService(Intent(this, MainService::class.java))
        } else {
            var perms: Array<String> =
                arrayOf<String>(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            Log.d("MainActivity", "requestPermissions")
            if (Build.VERSION.SDK_INT >= 33) {
                perms = arrayOf<String>(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.POST_NOTIFICATIONS
                )
            }
            ActivityCompat.requestPermissions(
                this,
                perms,
                1
            )
        }
        this.webServer = MapController2()
        this.setContentView(R.layout.activity_main)
        this.refreshTopBar(true)
        this.circleMenu = this.findViewById<CircleMenuView>(R.id.circleMenu)
        // Hidden but still taking layout space.
        this.circleMenu.menuButton.setVisibility(View.INVISIBLE)
        this.circleMenu.setEventListener(ResultCallback(this))
        this.lblCallout = this.findViewById<TextView>(R.id.lblCallout)
        this.flexboxVacs = this.findViewById<FlexboxLayout>(R.id.flexboxVacs)
        this.arrangeCallout(this.getResources().getConfiguration().orientation)
        val drawerLayout = this.findViewById<DrawerLayout>(R.id.mainDrawer)
        drawerLayout.closeDrawers()
        drawerLayout.setScrimColor(0)
        drawerLayout.setDrawerLockMode(1)
        drawerLayout.addDrawerListener(MainDrawerListener(this))
        this.findViewById<View>(R.id.btnAutoCenter).setOnClickListener(MainClickListener(this, 1))
        this.toggleAutoCenter(true)
        this.findViewById<View>(R.id.btnMapOrientation)
            .setOnClickListener(MainClickListener(this, 9))
        this.toggleMapOrientation(true)
        this.findViewById<View>(R.id.btnAutoGeoMap).setOnClickListener(MainClickListener(this, 10))
        val btnChronometers = this.findViewById<View>(R.id.btnChronometers)
        btnChronometers.setOnClickListener(MainClickListener(this, 11))
        btnChronometers.setOnLongClickListener(MainLongClickListener(this, 2))
        this.toggleChronometers(true)
        this.profileView = this.findViewById<ProfileView>(R.id.profileView)
        val btnProfileView = this.findViewById<View>(R.id.btnProfileView)
        btnProfileView.setOnClickListener(MainClickListener(this, 12))
        btnProfileView.setOnLongClickListener(MainLongClickListener(this, 3))
        this.toggleProfile(true)
        this.profileNavView = this.findViewById<ProfileNavView>(R.id.profileNavView)
        val btnProfileNavView = this.findViewById<View>(R.id.btnProfileNavView)
        btnProfileNavView.setOnClickListener(MainClickListener(this, 13))
        btnProfileNavView.setOnLongClickListener(MainLongClickListener(this, 4))
        this.setProfileNavVisible2(true)
        this.findViewById<View>(R.id.btnMetar).setOnClickListener(MainClickListener(this, 14))
        this.findViewById<View>(R.id.btnTaf).setOnClickListener(MainClickListener(this, 2))
        this.findViewById<View>(R.id.btnSigmet).setOnClickListener(MainClickListener(this, 3))
        this.findViewById<View>(R.id.btnWintem).setOnClickListener(MainClickListener(this, 4))
        this.findViewById<View>(R.id.btnWeatherMap).setOnClickListener(MainClickListener(this, 5))
        this.findViewById<View>(R.id.btnRadar).setOnClickListener(MainClickListener(this, 6))
        val prefStyle = PrefsHelper.getStringOrDefault("PREF_STYLE", "sdvfr.json")
        this.setIndicatorState(
            this.findViewById<ImageView>(R.id.imgStyle),
            prefStyle == "sdvfr.json"
        )
        this.findViewById<View>(R.id.btnStyle).setOnClickListener(MainClickListener(this, 7))
        val prefs = PrefsHelper.prefs
        val prefTerrain3dEnabled = prefs.getBoolean(
            "PREF_TERRAIN_3D",
            false
        )
        this.setIndicatorState(
            this.findViewById<ImageView>(R.id.imgTerrain3d),
            prefTerrain3dEnabled
        )
        this.findViewById<View>(R.id.btnTerrain3d).setOnClickListener(MainClickListener(this, 8))
        this.findViewById<FloatingActionButton>(R.id.btnLayers)
            .setOnClickListener(MainClickListener(this, 15))


        val btnAccordionOptions =
            this.findViewById<ImageButton>(R.id.btnAccordionOptions)
        val accordionView =
            this.findViewById<TextView>(R.id.lblAccordionOptions)
        val llyAccordionOptionsContent =
            this.findViewById<LinearLayout>(R.id.llyAccordionOptionsContent)

        btnAccordionOptions.setOnClickListener(
            AccordionClickListener(
                this,
                btnAccordionOptions,
                llyAccordionOptionsContent,
                0
            )
        )
        accordionView.setOnClickListener(LabelClickListener(btnAccordionOptions, 2))
        // Each accordion stores its expanded state under the key held in its button's tag,
        // expanded by default; a stored false collapses it at start.
        if (!prefs.getBoolean(btnAccordionOptions.tag as String, true)) {
            setRotationAnimated(false, btnAccordionOptions, llyAccordionOptionsContent)
        }

        val btnAccordionWeather =
            this.findViewById<ImageButton>(R.id.btnAccordionWeather)
        val accordionWeatherView =
            this.findViewById<TextView>(R.id.lblAccordionWeather)
        val llyAccordionWeatherContent =
            this.findViewById<LinearLayout>(R.id.llyAccordionWeatherContent)

        btnAccordionWeather.setOnClickListener(
            AccordionClickListener(
                this,
                btnAccordionWeather,
                llyAccordionWeatherContent,
                3
            )
        )
        accordionWeatherView.setOnClickListener(LabelClickListener(btnAccordionWeather, 3))
        if (!prefs.getBoolean(
                btnAccordionWeather.tag as String,
                true
            )
        ) {
            setRotationAnimated(
                false,
                btnAccordionWeather,
                llyAccordionWeatherContent
            )
        }

        val btnAccordionOnlineMaps =
            this.findViewById<ImageButton>(R.id.btnAccordionOnlineMaps)
        val accordionOnlineMapsView =
            this.findViewById<TextView>(R.id.lblAccordionOnlineMaps)
        val llyAccordionOnlineMapsContent =
            this.findViewById<LinearLayout>(R.id.llyAccordionOnlineMapsContent)

        btnAccordionOnlineMaps.setOnClickListener(
            AccordionClickListener(
                this,
                btnAccordionOnlineMaps,
                llyAccordionOnlineMapsContent,
                4
            )
        )
        accordionOnlineMapsView.setOnClickListener(LabelClickListener(btnAccordionOnlineMaps, 4))
        if (!prefs.getBoolean(btnAccordionOnlineMaps.tag as String, true)) {
            setRotationAnimated(
                false,
                btnAccordionOnlineMaps,
                llyAccordionOnlineMapsContent
            )
        }

        val btnAccordionProducts =
            this.findViewById<ImageButton>(R.id.btnAccordionProducts)
        val accordionProductsView =
            this.findViewById<TextView>(R.id.lblAccordionProducts)
        val llyAccordionProductsContent =
            this.findViewById<LinearLayout>(R.id.llyAccordionProductsContent)

        btnAccordionProducts.setOnClickListener(
            AccordionClickListener(
                this,
                btnAccordionProducts,
                llyAccordionProductsContent,
                5
            )
        )
        accordionProductsView.setOnClickListener(LabelClickListener(btnAccordionProducts, 5))
        if (!prefs.getBoolean(btnAccordionProducts.tag as String, true)) {
            setRotationAnimated(
                false,
                btnAccordionProducts,
                llyAccordionProductsContent
            )
        }

        val btnAccordionMaps =
            this.findViewById<ImageButton>(R.id.btnAccordionMaps)
        val accordionMapsView =
            this.findViewById<TextView>(R.id.lblAccordionMaps)
        val llyAccordionMapsContent =
            this.findViewById<LinearLayout>(R.id.llyAccordionMapsContent)

        btnAccordionMaps.setOnClickListener(
            AccordionClickListener(
                this,
                btnAccordionMaps,
                llyAccordionMapsContent,
                6
            )
        )
        accordionMapsView.setOnClickListener(LabelClickListener(btnAccordionMaps, 6))
        if (!prefs.getBoolean(btnAccordionMaps.tag as String, true)) {
            setRotationAnimated(
                false,
                btnAccordionMaps,
                llyAccordionMapsContent
            )
        }

        val btnAccordionOverlays =
            this.findViewById<ImageButton>(R.id.btnAccordionOverlays)
        val accordionOverlaysView =
            this.findViewById<TextView>(R.id.lblAccordionOverlays)
        val llyAccordionOverlaysContent =
            this.findViewById<LinearLayout>(R.id.llyAccordionOverlaysContent)

        btnAccordionOverlays.setOnClickListener(
            AccordionClickListener(
                this,
                btnAccordionOverlays,
                llyAccordionOverlaysContent,
                1
            )
        )
        accordionOverlaysView.setOnClickListener(LabelClickListener(btnAccordionOverlays, 0))
        if (!prefs.getBoolean(btnAccordionOverlays.tag as String, true)) {
            setRotationAnimated(
                false,
                btnAccordionOverlays,
                llyAccordionOverlaysContent
            )
        }

        val btnAccordionLayers =
            this.findViewById<ImageButton>(R.id.btnAccordionLayers)
        val accordionLayersView =
            this.findViewById<TextView>(R.id.lblAccordionLayers)
        val llyAccordionLayersContent =
            this.findViewById<LinearLayout>(R.id.llyAccordionLayersContent)

        btnAccordionLayers.setOnClickListener(
            AccordionClickListener(
                this,
                btnAccordionLayers,
                llyAccordionLayersContent,
                2
            )
        )
        accordionLayersView.setOnClickListener(LabelClickListener(btnAccordionLayers, 1))
        if (!prefs.getBoolean(btnAccordionLayers.tag as String, true)) {
            setRotationAnimated(
                false,
                btnAccordionLayers,
                llyAccordionLayersContent
            )
        }

        this.bottomSheet = MapLayerStore(this)
        this.mapView = this.findViewById<MapView>(R.id.mapView)
        val gesturesPlugin = this.mapView.getPlugin<GesturesPlugin>("MAPBOX_GESTURES_PLUGIN_ID")!!
        // Throws ClassCastException if the plugin is not a GesturesPluginImpl.
        val concreteGesturesPlugin = gesturesPlugin as GesturesPluginImpl
        val pluginSettings = concreteGesturesPlugin.settings
        // Settings are replaced, not edited in place. A builder is taken from the current value,
        // changed, and its result assigned back to settings.
        if (pluginSettings.doubleTapToZoomInEnabled) {
            // Only the built-in double-tap zoom-in is switched off; the other gesture settings are
            // kept as they are.
            val settingsBuilder = pluginSettings.toBuilder()
            settingsBuilder.doubleTapToZoomInEnabled = false
            concreteGesturesPlugin.settings = settingsBuilder.build()
        }
        this.applyRotationGesture()
        this.applyPitchGesture()
        this.initScaleView()
        this.setupDataBlocksView()
        this.gestureDetector = GestureDetector(
            this,
            TapGestureListener(0)
        )
        this.gestureDetector.setOnDoubleTapListener(MapDoubleTapListener(this))
        // Raw map touches go to actionListener. Taps, long taps and moves are handled through
        // listeners registered on the map's gestures plugin.
        this.mapView.setOnTouchListener(actionListener)
        this.mapView.getMapboxMap().subscribeCameraChanged(MapCallbacks(this, 3))
        val mapboxMap = this.mapView.getMapboxMap()
        mapboxMap.gesturesPlugin(PluginCallback(3, MapClickListener(this)))
        this.mapView.getMapboxMap().gesturesPlugin(PluginCallback(2, MapLongClickListener(this)))
        this.mapView.getMapboxMap().gesturesPlugin(PluginCallback(4, MapMoveListener(this)))
        val compassPlugin = this.mapView.getPlugin<CompassPlugin>("MAPBOX_COMPASS_PLUGIN_ID")
        if (compassPlugin != null) {
            val compassBuilder = compassPlugin.settings.toBuilder()
            compassBuilder.position = Gravity.START
            val compassSettings = compassBuilder.build()
            compassPlugin.settings = compassSettings
        }

        // Disable the scale bar
        val scaleBarPlugin = this.mapView.getPlugin<ScaleBarPlugin>("MAPBOX_SCALEBAR_PLUGIN_ID")
        if (scaleBarPlugin != null) {
            val scaleBarBuilder = scaleBarPlugin.settings.toBuilder()
            scaleBarBuilder.enabled = false
            val scaleBarSettings = scaleBarBuilder.build()
            val enabled = scaleBarSettings.enabled
            // The enable flag is switched on its own first, then the full settings are applied
            // below.
            if (scaleBarPlugin.settings.enabled != enabled) {
                val enabledBuilder = scaleBarPlugin.settings.toBuilder()
                enabledBuilder.enabled = enabled
                scaleBarPlugin.settings = enabledBuilder.build()
            }

            scaleBarPlugin.settings = scaleBarSettings
        }

        // Disable the attribution
        val attributionPlugin = this.mapView.getPlugin<AttributionPlugin>("MAPBOX_ATTRIBUTION_PLUGIN_ID")
        if (attributionPlugin != null) {
            val attributionBuilder = attributionPlugin.settings.toBuilder()
            attributionBuilder.enabled = false
            val attributionSettings = attributionBuilder.build()
            val enabled = attributionSettings.enabled
            val currentSettings = attributionPlugin.settings
            if (currentSettings.enabled != enabled) {
                val enabledBuilder = currentSettings.toBuilder()
                enabledBuilder.enabled = enabled
                attributionPlugin.settings = enabledBuilder.build()
            }

            attributionPlugin.settings = attributionSettings
        }

        CacheRegistry.primaryCache.clear()
        CacheRegistry.secondaryCache.clear()
        CacheRegistry.tertiaryCache.clear()
        CacheRegistry.quaternaryCache.clear()
        CacheRegistry.reload()
        TraceRegistry.traces.clear()
        this.loadMapStyle()
        // The camera starts on the stored default position at zoom 10, or at latitude 47,
        // longitude 2 and zoom 4 when no default is stored.
        val defaultZoom = if (prefs.contains("PREF_DEFAULT_LATITUDE")) 10.0 else 4.0
        val defaultLatitude =
            prefs.getFloat("PREF_DEFAULT_LATITUDE", 47.0f)
        val defaultLongitude =
            prefs.getFloat("PREF_DEFAULT_LONGITUDE", 2.0f)
        val cameraPosition = CameraOptions.Builder().center(
            Point.fromLngLat(
                defaultLongitude.toDouble(),
                defaultLatitude.toDouble()
            )
        ).zoom(defaultZoom).bearing(0.0).pitch(0.0).build()
        this.mapView.getMapboxMap().setCamera(cameraPosition)
        // One-time change guarded by AIRCRAFTS_STATIONS_PATCH. Stations whose name is shared
        // inside an aircraft get a running number counted across all its duplicate groups. For
        // example, A, A, C, C become A #1, A #2, C #3, C #4, while unique names stay.
        // AircraftSyncAction then runs for each aircraft inside a blocking database call.
        if (!prefs.getBoolean(
                "AIRCRAFTS_STATIONS_PATCH",
                false
            )
        ) {
            PrefsHelper.getEditor().putBoolean("AIRCRAFTS_STATIONS_PATCH", true).commit()
            val acfs: List<Aircraft> = AircraftManager.loadAircrafts(true)
            for (acf in acfs) {
                // Number the stations whose name is shared with another station
                val dupStations = acf.aircraftStations
                    .groupBy { it.name }
                    .filter { it.value.size > 1 }
                    .values
                    .flatten()

                var index = 0
                for (station in dupStations) {
                    index++
                    station.name = station.name + " #" + index
                }

                val aircraftDao = LoaderType.TYPE_7.getDatabase().aircraftDao()
                performBlocking(aircraftDao.database, false, true, AircraftSyncAction(aircraftDao, acf, 2))
            }
        }

        SynchronizationManager.requestAircraftsNavsSynchronization(true)
        SynchronizationManager.requestUserWaypointsSynchronization(null, true)
        SynchronizationManager.requestTracesSynchronization(true, null)
        CoroutineUtils.lifecycleScope(this).launch(
            EmptyCoroutineContext,
            CoroutineStart.DEFAULT,
            MainCoroutine(this, null, 1) as suspend CoroutineScope.() -> Unit
        )

    }

    /**
     * Releases what this activity set up: the ProfileManager reference, the DataManager timer and
     * the foreground service. ClipboardUtils.lastRunTime is reset so the next onResume refreshes
     * data at once.
     */
    override fun onDestroy() {
        super.onDestroy()
        ProfileManager.mainActivity = null
        DataManager.timer.cancel()
        ClipboardUtils.lastRunTime = 0L
        this.stopService(Intent(this, MainService::class.java))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The volume keys are consumed on key down so the system volume does not change, and the
        // zoom happens on key up. A held key therefore gives one zoom step.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Volume up zooms out and volume down zooms in, one step per key release.
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                zoom(-1.0)
                return true // <-- on consomme l'événement
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                zoom(1.0)
                return true // <-- on consomme l'événement
            }
            else -> return super.onKeyUp(keyCode, event)
        }
    }

    /**
     * Picks the top bar again and re-lays the callout for the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        this.refreshTopBar(true)
        this.arrangeCallout(newConfig.orientation)
    }

    /**
     * Undoes onResume. It clears DocumentManager.pendingJob and ClipboardUtils.activity, cancels
     * the data, tempo, traffic and status timers, stops the web server, and releases the service
     * binding.
     */
    override fun onPause() {
        super.onPause()
        DocumentManager.pendingJob = null
        ClipboardUtils.activity = null
        ClipboardUtils.timer.cancel()
        this.refreshTimer.cancel()
        this.timer.cancel()
        this.findViewById<StatusView>(R.id.statusView).timer.cancel()
        val webSv = this.webServer
        webSv.stop()

        val service = this.instance
        // The callback and instance are cleared only while connected, but the binding made in
        // onResume is always released. unbindService throws IllegalArgumentException for a
        // connection that is not bound, which is ignored.
        if (service != null) {
            service.setCallback(null)
            this.instance = null
        }
        try {
            unbindService(this.serviceConnection)
        } catch (e: IllegalArgumentException) {
        }

    }

    /**
     * Request code 1 is the one onCreate uses. When everything is now granted, the service is
     * started and bound; otherwise an alert with noPermissionsWarning is shown.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        Log.d(TAG, "onRequestPermissionsResult")
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != 1) return
        if (checkPermissions()) {
            startForegroundService(Intent(this, MainService::class.java))
            bindService(Intent(this, MainService::class.java), serviceConnection, 0)
        } else {
            DialogFactory.showOkAlert(this, R.string.warning, resources.getString(R.string.noPermissionsWarning)).show()
        }
    }

    /**
     * Every timer is replaced by a new one, since onPause cancels them and a cancelled Timer
     * cannot be reused. The status view refreshes every 3 s, traffic every second and temporary
     * airspaces every minute, all starting at once.
     */
    public override fun onResume() {
        super.onResume()
        bindService(Intent(this, MainService::class.java), serviceConnection, 0)
        try {
            this.webServer.start()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        val statusView = findViewById<StatusView>(R.id.statusView)
        statusView.timer.cancel()
        statusView.timer = Timer()
        statusView.timer.schedule(RefreshTask(6, statusView), 0, 3000L)
        this.timer = Timer("MonitorTrafficTimer")
        this.timer.schedule(TrafficUpdateTask(this, 0), 0, 1000L)
        this.refreshTimer = Timer("MonitorTempoAirspaceTimer")
        this.refreshTimer.schedule(TrafficUpdateTask(this, 1), 0, 60000L)
        ClipboardUtils.activity = this
        ClipboardUtils.timer.cancel()
        // Keeps the three-hour data refresh period counted from the last run
        val delay = if (ClipboardUtils.lastRunTime != 0L) Math.max(0L, 10800000L - (System.currentTimeMillis() - ClipboardUtils.lastRunTime)) else 0L
        ClipboardUtils.timer = Timer("MonitorDataTimer")
        ClipboardUtils.timer.schedule(DataRefreshTask(2), delay, 10800000L)
        DocumentManager.pendingJob = this
    }

    /**
     * Recreates the five navigation sources and layers empty: line, points, labels, cross-check
     * line and cross-check labels. Each is removed first if present, and updateNavigationLayers
     * fills them. The route uses PREF_NAV_LINE_COLOR and PREF_NAV_LINE_STROKE, the cross-check
     * PREF_NAV_CROSS_COLOR and PREF_NAV_CROSS_STROKE. Layers added with a null position go on top,
     * so later ones draw above earlier ones.
     */
    fun updateNavLineLayers() {
        val style = FormatHelper.getStyle(this.mapView)


        if (style.styleLayerExists("dynamic_nav_line")) {
            style.removeStyleLayer("dynamic_nav_line")
            style.removeStyleSource("dynamic_nav_line")
        }
        val lineSource = SourceFactory.createLayer("dynamic_nav_line")
        val color = PrefsHelper.getStringOrDefault("PREF_NAV_LINE_COLOR", "#AA00FF00")
        val stroke = PrefsHelper.prefs.getInt("PREF_NAV_LINE_STROKE", 10)
        val lineStyle = ActionFunction(color, stroke, 1)
        val lineLayer: MapLayer2 = LineLayerBuilder("dynamic_nav_line", "dynamic_nav_line")
        lineStyle.invoke(lineLayer)
            lineSource.addToStyle(style)
        lineLayer.addToStyle(style, null)

        if (style.styleLayerExists("dynamic_nav_point")) {
            style.removeStyleLayer("dynamic_nav_point")
            style.removeStyleSource("dynamic_nav_point")
        }
        val pointSource = SourceFactory.createLayer("dynamic_nav_point")
        val pointStyle = WorkDatabaseQuery(color, 6)
        val pointLayer: MapLayer2 = SymbolLayerBuilder("dynamic_nav_point", "dynamic_nav_point")
        pointStyle.invoke(pointLayer)
            pointSource.addToStyle(style)
        pointLayer.addToStyle(style, null)

        if (style.styleLayerExists("dynamic_nav_label")) {
            style.removeStyleLayer("dynamic_nav_label")
            style.removeStyleSource("dynamic_nav_label")
        }
        val labelSource = SourceFactory.createLayer("dynamic_nav_label")
        val labelStyle = WorkDatabaseQuery(color, 7)
        val labelLayer: MapLayer2 = SymbolLayerBuilder("dynamic_nav_label", "dynamic_nav_label")
        labelStyle.invoke(labelLayer)
            labelSource.addToStyle(style)
        labelLayer.addToStyle(style, null)

        if (style.styleLayerExists("dynamic_nav_cross_line")) {
            style.removeStyleLayer("dynamic_nav_cross_line")
            style.removeStyleSource("dynamic_nav_cross_line")
        }
        val crossLineSource = SourceFactory.createLayer("dynamic_nav_cross_line")
        val color2 = PrefsHelper.getStringOrDefault("PREF_NAV_CROSS_COLOR", "#AA318CE7")
        val crossStroke = PrefsHelper.prefs.getInt("PREF_NAV_CROSS_STROKE", 5)
        val crossLineStyle = ActionFunction(color2, crossStroke, 2)
        val crossLineLayer: MapLayer2 = LineLayerBuilder("dynamic_nav_cross_line", "dynamic_nav_cross_line")
        crossLineStyle.invoke(crossLineLayer)
            crossLineSource.addToStyle(style)
        crossLineLayer.addToStyle(style, null)

        if (style.styleLayerExists("dynamic_nav_cross_label")) {
            style.removeStyleLayer("dynamic_nav_cross_label")
            style.removeStyleSource("dynamic_nav_cross_label")
        }
        val crossLabelSource = SourceFactory.createLayer("dynamic_nav_cross_label")
        val crossLabelStyle = WorkDatabaseQuery(color2, 8)
        val crossLabelLayer: MapLayer2 = SymbolLayerBuilder("dynamic_nav_cross_label", "dynamic_nav_cross_label")
        crossLabelStyle.invoke(crossLabelLayer)
            crossLabelSource.addToStyle(style)
        crossLabelLayer.addToStyle(style, null)
    }

    /**
     * The value is handed to the UI thread together with this activity.
     */
    override fun onValueChanged(value: Int) {
        runOnUiThread(UiTaskRunnable(value, 1, this))
    }

    /**
     * Rebuilds the online map rows from SelectedMapHolder.maps. Each row is tagged with its map
     * key and lit when that key is in PREF_DISPLAYED_MAPS. The style is not touched.
     */
    fun reloadOnlineMaps() {
        val layout1 = findViewById<LinearLayout>(R.id.llyOnlineMaps)
        layout1.removeAllViews()
        val displayedMaps = PrefsHelper.getStringOrDefault("PREF_DISPLAYED_MAPS", "")
        val displaysList: ArrayList<String?> = if (displayedMaps.length == 0) ArrayList<String?>() else ArrayList<String?>(
            listOf(*displayedMaps.split(",").toTypedArray()))
        for (map in SelectedMapHolder.maps) {
            val layer = LayoutInflater.from(this).inflate(R.layout.item_layer, layout1, false)
            layer.tag = map.key()
            layout1.addView(layer)
            (layer.findViewById<TextView>(R.id.lblLayer)).text = map.name
            val imgLayer = layer.findViewById<ImageView>(R.id.imgLayer)
            imgLayer.setImageDrawable(getDrawable(R.drawable.ic_map))
            setIndicatorState(imgLayer, displaysList.contains(map.key()))
            val btnLayer = layer.findViewById<LinearLayout>(R.id.btnLayer)
            btnLayer.setOnClickListener(MapLayerClickListener(map, this, layout1, imgLayer))
        }
    }

    /**
     * Rebuilds the overlay rows from the overlay_ databases, then walks PREF_DISPLAYED_OVERLAYS as
     * refreshMapList does for maps. isRefresh false adds each available overlay. Unavailable keys
     * are dropped from the preference and, on refresh, their sources are removed. The accordion is
     * visible only when an overlay database exists.
     */
    fun reloadOverlays(isRefresh: Boolean) {
        var key: String
        val llyOverlays = findViewById<LinearLayout>(R.id.llyOverlays)
        llyOverlays.removeAllViews()
        val displayedOverlays = PrefsHelper.getStringOrDefault(PREF_DISPLAYED_OVERLAYS, "")
        val isEmpty = displayedOverlays.length == 0
        var arrayList: MutableList<String?>?
        arrayList = if (isEmpty) {
            ArrayList()
        } else {
            ArrayList<String?>(listOf(*displayedOverlays.split(",").toTypedArray()))
        }
        var hasOverlays = false
        for (entry in DatabaseManager.getDatabasesByType(OVERLAY_KEY_PREFIX)) {
            key = entry.first as String
            val overlay: MapLayer = entry.second as MapLayer
            hasOverlays = true
            val layer: View = LayoutInflater.from(this).inflate(R.layout.item_layer, llyOverlays, false)
            llyOverlays.addView(layer)
            val textView: TextView = layer.findViewById(R.id.lblLayer) as TextView
            textView.text = overlay.name
            val imgLayer = layer.findViewById<ImageView>(R.id.imgLayer)
            imgLayer.setImageDrawable(getDrawable(R.drawable.ic_table_rows))
            setIndicatorState(imgLayer, arrayList.contains(key))
            val btnLayer: LinearLayout = layer.findViewById(R.id.btnLayer) as LinearLayout
            btnLayer.setOnClickListener(MapLayerClickListener(this, overlay, imgLayer, key, 1))
            btnLayer.setOnLongClickListener(MainLongClickListener2(overlay, this))
        }
        // Drop displayed overlays whose database is no longer available
        for (displayed in arrayList) {
            key = displayed as String
            val overlay = DatabaseManager.cartoDatabases[key]
            if (overlay != null) {
                if (!isRefresh) {
                    addVectorLayer(overlay, false)
                }
            } else {
                DatabaseChanges.setPreference(PREF_DISPLAYED_OVERLAYS, key, false)
                if (isRefresh) {
                    removeOverlaySource(key, false)
                }
            }
        }
        val accordion:
                View = findViewById<View>(R.id.llyAccordionOverlays)
        val visibility = if (hasOverlays) View.VISIBLE else View.GONE
        accordion.visibility = visibility
    }

    /**
     * The scale view is visible only when PREF_SCALE is on; it is off by default.
     */
    fun initScaleView() {
        val view: ScaleView = findViewById<ScaleView>(R.id.scaleView)
        scaleView = view
        val visible = PrefsHelper.prefs.getBoolean(PREF_SCALE, false)
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The vertical bar is used only in landscape with PREF_TOP_BAR_LEFT_ON_LANDSCAPE on, and the
     * other bar is hidden. Buttons are rebuilt from MenuData.items only when MenuData.dirty is set
     * or force is true. Each button's tag is its menu type name, which is read back to tint it.
     * Toggle buttons follow preferences, weather buttons follow their indicator's tag, and any
     * other button is drawn as on.
     */
    fun refreshTopBar(force: Boolean) {
        val leftOnLandscape = PrefsHelper.prefs.getBoolean(PREF_TOP_BAR_LEFT_ON_LANDSCAPE, false)
        val topBar: TopBarView
        val orientation: Int;
        if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE || !leftOnLandscape) {
            topBar = findViewById<TopBarView>(R.id.topBarViewHor)
            val otherBar = findViewById<TopBarView>(R.id.topBarViewVer)
            otherBar.visibility = View.GONE
            orientation = 0
        } else {
            topBar = findViewById<TopBarView>(R.id.topBarViewVer)
            val otherBar = findViewById<TopBarView>(R.id.topBarViewHor)
            otherBar.visibility = View.GONE
            orientation = 1
        }
        topBarView = topBar
        topBarView.visibility = View.VISIBLE
        topBarView.setCallback(this)
        topBarView.updateButtonSize()
        val topView = this.topBarView
        if (MenuData.dirty || force) {
            MenuData.dirty = false
            val lycTopBar: LinearLayout? = topView.llyTopBar
            lycTopBar!!.removeAllViews()
            val lycTopBar2: LinearLayout? = topView.llyTopBar
            lycTopBar2!!.orientation = orientation
            for (menuItem in MenuData.items) {
                val inflate: View = LayoutInflater.from(topView.context).inflate(R.layout.item_top_bar, topView.llyTopBar, false);
                val button: ImageButton = inflate as ImageButton
                button.setImageDrawable(topView.context.getDrawable(menuItem.imageResId))
                button.tag = menuItem.type.name
                button.setOnClickListener(ClickHandler2(topView, 22, menuItem))
                button.setOnLongClickListener(LongClickHandler(topView, 2, menuItem))
                val barLayout: LinearLayout? = topView.llyTopBar
                barLayout!!.addView(button)
            }
            topView.updateButtonSize()
            val childCount: Int
            val barLayout2: LinearLayout? = topView.llyTopBar
            childCount = barLayout2!!.childCount
            for (index in 0 until childCount) {
                val barLayout3: LinearLayout? = topView.llyTopBar
                val child: View? = barLayout3!!.getChildAt(index)
                if (child is ImageButton) {
                    val imageButton: ImageButton = child
                    val checked: Boolean
                    val tag: Any? = imageButton.tag
                    val type: MenuItem.MenuItemType = MenuItem.MenuItemType.valueOf(tag as String)
                    when (type) {
                        MenuItem.MenuItemType.AUTO_CENTER -> topView.setButtonTint(
                            imageButton,
                            PrefsHelper.prefs.getBoolean(PREF_AUTO_CENTER, false)
                        )
                        MenuItem.MenuItemType.MAP_ORIENTATION -> topView.setButtonTint(
                            imageButton,
                            PrefsHelper.prefs.getBoolean(PREF_MAP_ORIENTATION, false)
                        )
                        MenuItem.MenuItemType.AUTO_GEO_MAP -> topView.setButtonTint(
                            imageButton,
                            PrefsHelper.prefs.getBoolean(PREF_AUTO_GEOMAP, false)
                        )
                        MenuItem.MenuItemType.CHRONOMETERS -> topView.setButtonTint(
                            imageButton,
                            PrefsHelper.prefs.getBoolean(PREF_CHRONO_VISIBILITY, false)
                        )
                        MenuItem.MenuItemType.FLIGHT_PROFILE -> topView.setButtonTint(
                            imageButton,
                            PrefsHelper.prefs.getBoolean(
                                PREF_PROFILE_VISIBILITY,
                                false
                            )
                        )
                        MenuItem.MenuItemType.NAV_PROFILE -> topView.setButtonTint(
                            imageButton,
                            PrefsHelper.prefs.getBoolean(
                                PREF_PROFILE_NAV_VISIBILITY,
                                false
                            )
                        )
                        MenuItem.MenuItemType.AUTO_MAP -> topView.setButtonTint(
                            imageButton,
                            PrefsHelper.prefs.getBoolean(PREF_AUTO_MAP, false)
                        )
                        MenuItem.MenuItemType.METAR,
                        MenuItem.MenuItemType.TAF,
                        MenuItem.MenuItemType.SIGMET,
                        MenuItem.MenuItemType.WINTEM,
                        MenuItem.MenuItemType.RADAR -> {
                            // Weather buttons follow the state stored in the tag of their map indicator
                            val callback: MapGestureCallbacks? = topView.callback
                            // The callback was set to this activity above, so the cast reads this
                            // activity's indicator images.
                            if (callback != null) {
                                val callback2: fr.alvatix.sdvfrnext.activities.MainActivity =
                                    callback as fr.alvatix.sdvfrnext.activities.MainActivity
                                checked = when (type) {
                                    MenuItem.MenuItemType.METAR -> {
                                        val view2 = callback2.findViewById<ImageView>(R.id.imgMetar)
                                        view2.tag == true
                                    }
                                    MenuItem.MenuItemType.TAF -> {
                                        val view2 = callback2.findViewById<ImageView>(R.id.imgTaf)
                                        view2.tag == true
                                    }
                                    MenuItem.MenuItemType.SIGMET -> {
                                        val view2 = callback2.findViewById<ImageView>(R.id.imgSigmet)
                                        view2.tag == true
                                    }
                                    MenuItem.MenuItemType.WINTEM -> {
                                        val view2 = callback2.findViewById<ImageView>(R.id.imgWintem)
                                        view2.tag == true
                                    }
                                    MenuItem.MenuItemType.RADAR -> {
                                        val view2 = callback2.findViewById<ImageView>(R.id.imgRadar)
                                        view2.tag == true
                                    }
                                    else -> false
                                }
                            } else {
                                checked = false
                            }
                            topView.setButtonTint(imageButton, checked)
                        }
                        else -> topView.setButtonTint(imageButton, true)
                    }
                }
            }
        }
    }

    /**
     * Recreates the traffic sources and layers. A vector line pair is added only when
     * PREF_TRAFFIC_VECTOR_STROKE is not 0, and a point symbol layer uses two registered images.
     * Each feature's active property picks the active or inactive colour and its black or white
     * contrast colour.
     */
    fun updateTrafficLayers() {
        val style = FormatHelper.getStyle(this.mapView)
        val sourceId = "dynamic_traffics_vector"
        if (style.styleLayerExists("dynamic_traffics_point")) {
            style.removeStyleLayer("dynamic_traffics_point")
            style.removeStyleLayer("dynamic_traffics_vector_stroke")
            style.removeStyleLayer("dynamic_traffics_vector_underline")
            style.removeStyleSource("dynamic_traffics_point")
            style.removeStyleSource(sourceId)
        }
        var color = PrefsHelper.getStringOrDefault("PREF_TRAFFIC_ACTIVE_COLOR", "#00FFFF")
        // Ensure format is #RRGGBB
        if (color.length == 9 && color.startsWith("#")) {
            // Extract only the six RGB digits (removing the two alpha digits after #)
            color = "#" + color.substring(3)
        }
        val contrastColor = if (StyleUtils.isLightColor(Color.parseColor(color))) "#000000" else "#FFFFFF"
        var color2 = PrefsHelper.getStringOrDefault("PREF_TRAFFIC_INACTIVE_COLOR", "#E4AA3F")
        // Ensure format is #RRGGBB
        if (color2.length == 9 && color2.startsWith("#")) {
            // Extract only the six RGB digits (removing the two alpha digits after #)
            color2 = "#" + color2.substring(3)
        }
        val contrastColor2 = if (StyleUtils.isLightColor(Color.parseColor(color2))) "#000000" else "#FFFFFF"
        val switchCase = ExpressionDsl.switchCase(ExpressionDsl.eq(ExpressionDsl.get("active"), StyleExpression(true)), StyleExpression(color), StyleExpression(color2))
        val switchCase2 = ExpressionDsl.switchCase(ExpressionDsl.eq(ExpressionDsl.get("active"), StyleExpression(true)), StyleExpression(contrastColor), StyleExpression(contrastColor2))
        val stroke = PrefsHelper.prefs.getInt(PREF_TRAFFIC_VECTOR_STROKE, 6)
        if (stroke != 0) {
            val vectorSource = SourceFactory.createLayer(sourceId)
            val underlineLayer: MapLayer2 = LineLayerBuilder("dynamic_traffics_vector_underline", sourceId)
            val underline = underlineLayer as LineLayerBuilder
            underline.setLineColor(switchCase2)
            underline.setLineCapRound()
            underline.setLineWidth(stroke.toDouble())
            val strokeLayer = LineLayerBuilder("dynamic_traffics_vector_stroke", sourceId)
            strokeLayer.setLineColor(switchCase)
            strokeLayer.setLineCapRound()
            // The default stroke 6 gives an underline of 6 and a coloured line of about 3.43 on
            // top.
            strokeLayer.setLineWidth(stroke / 1.75)
            vectorSource.addToStyle(style)
            (underlineLayer as MapLayer2).addToStyle(style, null)
            strokeLayer.addToStyle(style, null)
        }
        val pointSource = SourceFactory.createLayer("dynamic_traffics_point")
        val pointStyle = MapStyleLayerConfigurator(switchCase, PrefsHelper.prefs.getInt(PREF_TRAFFIC_FONT_SIZE, 16).toDouble(),   switchCase2)
        val pointLayer: MapLayer2 = SymbolLayerBuilder("dynamic_traffics_point", "dynamic_traffics_point")
        pointStyle.invoke(pointLayer)

        style.addImage("TRAFFIC_ACTIVE_IMAGE", FilterCache.getColor("PREF_TRAFFIC_ACTIVE_COLOR", "#00FFFF"))
        style.addImage("TRAFFIC_INACTIVE_IMAGE", FilterCache.getColor("PREF_TRAFFIC_INACTIVE_COLOR", "#E4AA3F"))

        pointSource.addToStyle(style)
        pointLayer.addToStyle(style, null)
    }

    /** Populates the layer-toggle panel with one row per map layer.
     *  Layer visibility is read from [PrefsHelper] if a saved preference exists,
     *  otherwise it falls back to the style's default layer visibility. */
    fun setupLayerMenu() {
        val container = findViewById<LinearLayout>(R.id.llyLayers)
        container.removeAllViews()

        // --- Static top entries ---
        // User waypoints
        val waypointRow = LayoutInflater.from(this).inflate(R.layout.item_layer, container, false)
        container.addView(waypointRow)
        waypointRow.findViewById<TextView>(R.id.lblLayer).setText(resources.getString(R.string.userWaypoints))
        val imgWaypoint = waypointRow.findViewById<ImageView>(R.id.imgLayer)
        val waypointsEnabled = PrefsHelper.prefs.getBoolean("PREF_USER_WAYPOINTS", false)
        setIndicatorState( imgWaypoint, waypointsEnabled)

        val btnWaypoint                 = waypointRow.findViewById<LinearLayout>(R.id.btnLayer)
        btnWaypoint.setOnClickListener( LayerToggleListener(this, imgWaypoint, 1))
        btnWaypoint.setOnLongClickListener( MainLongClickListener( this, 1))

        // Temporary airspaces
        val tempoRow = LayoutInflater.from(this).inflate(R.layout.item_layer, container, false)
        container.addView(tempoRow)
        tempoRow.findViewById<TextView>(R.id.lblLayer).setText(resources.getString(R.string.tempoAirspaces))
        imgTempoAirspaces = tempoRow.findViewById<ImageView>(R.id.imgLayer)
        // The row reflects the manual temporary-airspace set, tested through its text layer.
        val tempoExists = mapView.mapboxMap.style?.styleLayerExists("man_tempo_airspace_text") == true
        setIndicatorState(imgTempoAirspaces, tempoExists)

        val tempoBtn    = tempoRow.findViewById<LinearLayout>(R.id.btnLayer)
        tempoBtn.setOnClickListener( MainClickListener(this, 0))

        // Graphical NOTAMs
        val graphicalNotamRow = LayoutInflater.from(this).inflate( R.layout.item_layer, container, false)
        container.addView(graphicalNotamRow)
        graphicalNotamRow.findViewById<TextView>(R.id.lblLayer).setText( resources.getString(R.string.graphicalNotam))
        val imgGraphicalNotam = graphicalNotamRow.findViewById<ImageView>(R.id.imgLayer)
        val graphicalNotamExists = mapView.mapboxMap.style?.styleLayerExists( "dynamic_graphical_notam_fill") == true
        setIndicatorState( imgGraphicalNotam, graphicalNotamExists)

        val btnGraphicalNotam = graphicalNotamRow.findViewById<LinearLayout>(R.id.btnLayer)
        btnGraphicalNotam.setOnClickListener( LayerToggleListener(this, imgGraphicalNotam, 0))
        btnGraphicalNotam.setOnLongClickListener( MainLongClickListener( this, 0))

        // --- Dynamic per-layer rows ---
        // One row per distinct layer group of the style, background excluded
        val availableLayers = ArrayList<String>()
        // Layers are grouped by the first two underscore parts of their id, so sdvfr_airport_label
        // and sdvfr_airport_icon share one sdvfr_airport row. The list is reversed before the rows
        // are made.
        for (layer in findLayersByPrefix("sdvfr_")) {
            if (layer.id == "sdvfr_background") continue
            val suffix = shortenKey(layer.id)
            if (!availableLayers.contains(suffix)) availableLayers.add(suffix)
        }
        Collections.reverse(availableLayers)

        for (layerKey in availableLayers) {
            val row = LayoutInflater.from(this).inflate(R.layout.item_layer, container, false)
            container.addView(row)
            val labelView = row.findViewById<TextView>(R.id.lblLayer)

            // The label is the string resource named after the layer key
            val stringResId = try {
                val declaredField = R.string::class.java.getDeclaredField(layerKey)
                declaredField.getInt(declaredField)
            } catch (e: Exception) {
                e.printStackTrace()
                R.string.error
            }
            // The label is the R.string field named after the key, found by reflection. An unknown
            // key is logged and shows the error string.
            labelView.setText(stringResId)

            val imgLayer = row.findViewById<ImageView>(R.id.imgLayer)

            // Determine if it must be displayed on the map or hidden
            var isDisplayed = true
            val currentStyle = FormatHelper.styleOf(mapView)
            for (layer in currentStyle.styleLayers) {
                if (shortenKey(layer.id) != layerKey) continue

                val prefs = PrefsHelper.prefs
                // Only the first layer of the group decides. A stored preference under the key,
                // map_-prefixed while followCamera is set, wins over everything else. Failing
                // that, the style's visibility of that layer is used, and an unset value counts as
                // shown.
                when {
                    // Preference exists: use the saved boolean
                    prefs.contains(withMapPrefix(layerKey)) ->
                        isDisplayed = prefs.getBoolean(withMapPrefix(layerKey), true)
                    // Only airports and VFR waypoints are shown by default
                    followCamera ->
                        isDisplayed = layerKey == "sdvfr_airport" ||
                            layerKey == "sdvfr_waypointvfr"
                    // Otherwise follow the style's default visibility
                    else -> {
                        val visibility = EmptyObjects.findLayer(currentStyle, layer.id)?.visibility()
                        isDisplayed = visibility == null || visibility == Visibility.VISIBLE
                    }
                }
                break
            }
            setIndicatorState(imgLayer, isDisplayed)

            // Apply visibility to all matching map layers
            val targetStyle = FormatHelper.styleOf(mapView)
            for (layer in targetStyle.styleLayers) {
                if (shortenKey(layer.id) != layerKey) continue
                if (isDisplayed)
                    EmptyObjects.findLayer(targetStyle, layer.id)?.setVisibility(Visibility.VISIBLE)
                else
                    EmptyObjects.findLayer(targetStyle, layer.id)?.setVisibility(Visibility.NONE)
            }

            // Persist the resolved visibility and enable the toggle listener
            PrefsHelper.getEditor().putBoolean(withMapPrefix(layerKey), isDisplayed).commit()

            // The button's tag carries the layer key for the click listener.
            val btnLayer = row.findViewById<LinearLayout>(R.id.btnLayer)
            btnLayer.tag = layerKey
            btnLayer.setOnClickListener( LayerToggleListener(this, imgLayer, 2))
        }
    }

    /** Loads the map style from local storage, only once.
     * */
    fun loadMapStyle() {
        if (airspaceEnabled) return

        airspaceEnabled = true

        // Load the style from the files into a json format
        val styleName = PrefsHelper.getStringOrDefault("PREF_STYLE", "sdvfr.json")
        val dataDir = AppStorage.dataDir
        val bytes = Files.readAllBytes(Paths.get("${dataDir.absolutePath}/$styleName"))
        val jsonStr = String(bytes, Charsets.UTF_8)
        val json = JSONObject(jsonStr)

        // Forces the json to point to local resource files
        if(styleName == "sdvfr_night.json")
            json.put("sprite", "file://${dataDir.absolutePath}/sprites_night/sprite")
        else
            json.put("sprite", "file://${dataDir.absolutePath}/sprites/sprite")
        json.put("glyphs", "file://${dataDir.absolutePath}/glyphs/{fontstack}/{range}.pbf")

        // StyleLoadedListener(0, this) receives the loaded style. The guard flag stays set, so
        // later calls return at once.
        mapView.mapboxMap.loadStyle(json.toString(), StyleLoadedListener(0, this))
    }

    /** Returns the geodetic diagonal of the current camera viewport. */
    fun getViewportDiagonal() : Double
    {
        val cameraState         = mapView.mapboxMap.cameraState
        val cameraOptions       = cameraState.toCameraOptions()
        val coordinateBounds    = mapView.mapboxMap.coordinateBoundsForCamera(cameraOptions)
        val swWgs84             = coordinateBounds.getSouthwest()
        val neWgs84             = coordinateBounds.getNortheast()
        // Vincenty distance between the south-west and north-east corners of the camera bounds;
        // updateScaleView treats the result as nautical miles.
        return GeoUtils.vincentyDistance(swWgs84, neWgs84)
    }

    /** Syncs the camera bearing with the device compass. */
    fun syncBearingWithCompass() {
        // Skips while the user touched the screen in the last 5000 ms, while PREF_MAP_ORIENTATION
        // is off, or while the circle menu is open. The camera is eased only when the raw bearing
        // difference reaches 5 degrees, so small jitter is ignored; 358 against 2 counts as 356.
        if( System.currentTimeMillis() - lastAutoCenterTime <= 5000L ||
            !PrefsHelper.prefs.getBoolean( "PREF_MAP_ORIENTATION", false) ||
            circleMenu.visibility == View.VISIBLE)
            return

        val currentBearing = CompassSensor.location.getBearing().toDouble()
        val currentLocation = mapView.mapboxMap.cameraState
        if (Math.abs(currentBearing - currentLocation.bearing) >= 5.0) {
            val cameraOptions = CameraOptions.Builder().bearing(CompassSensor.location.getBearing().toDouble()).build()
            mapView.mapboxMap.cameraAnimationsPlugin { it.easeTo(cameraOptions, null, null) }
        }
    }

    companion object {

        // Rebuilds an "all" filter from the comparisons already in the existing filter
        // (dropping any on lower_limit_msl) and appends the new condition.
        fun buildCeilingFilter(existing: Expression?, condition: Expression): Expression? {
            // With no existing filter, the result is an all expression holding only the new
            // condition.
            if (existing == null) {
                val builder = ExpressionBuilder("all")
                builder.addArgument(condition)
                return builder.build()
            }
            val contents = existing.contents as ArrayList<*>
            val newArray = ArrayList<Expression>()

            for (item in contents) {
                if (item !is Expression) continue

                // Flatten the printed comparison into operator, key and value
                val printedOrig: String = item.toString()
                val origConds0 = printedOrig.replace("[", "")
                val origConds1 = origConds0.replace("]", "")
                val origList = origConds1.split(",").map { it.trim() }
                val conditions = mutableListOf<String>()
                for (s in origList) {
                    if (s == "get" || s == "number") continue
                    conditions.add(s)
                }

                // After flattening, an item printing as [<=, [get, lower_limit_msl], 3000] becomes
                // <=, lower_limit_msl, 3000, taken here as operator, key and value. Items that are
                // not Expressions were skipped above.
                val operator = conditions[0]
                val key = conditions[1]
                val value = conditions[2]

                // Old ceiling comparisons are dropped, so repeated calls keep a single
                // lower_limit_msl test, with the new condition appended last.
                if (key == "lower_limit_msl") continue

                // Numeric values are rebuilt as doubles and others as strings. An operator outside
                // <, <=, >, >=, == and != makes the whole result null.
                val hasNumericValue = value.toDoubleOrNull() != null
                val expr = when (operator) {
                    "<" -> {
                        val getBuilder = ExpressionBuilder("get")
                        getBuilder.addArgument(Expression(key))
                        val getExpression = getBuilder.build()
                        val valueExpression = if (hasNumericValue) Expression(value.toDouble()) else Expression(value)
                        val builder = ExpressionBuilder("<")
                        builder.addArgument(getExpression)
                        builder.addArgument(valueExpression)
                        builder.build()
                    }
                    "<=" -> {
                        val getBuilder = ExpressionBuilder("get")
                        getBuilder.addArgument(Expression(key))
                        val getExpression = getBuilder.build()
                        val valueExpression = if (hasNumericValue) Expression(value.toDouble()) else Expression(value)
                        val builder = ExpressionBuilder("<=")
                        builder.addArgument(getExpression)
                        builder.addArgument(valueExpression)
                        builder.build()
                    }
                    ">" -> {
                        val getBuilder = ExpressionBuilder("get")
                        getBuilder.addArgument(Expression(key))
                        val getExpression = getBuilder.build()
                        val valueExpression = if (hasNumericValue) Expression(value.toDouble()) else Expression(value)
                        val builder = ExpressionBuilder(">")
                        builder.addArgument(getExpression)
                        builder.addArgument(valueExpression)
                        builder.build()
                    }
                    ">=" -> {
                        val getBuilder = ExpressionBuilder("get")
                        getBuilder.addArgument(Expression(key))
                        val getExpression = getBuilder.build()
                        val valueExpression = if (hasNumericValue) Expression(value.toDouble()) else Expression(value)
                        val builder = ExpressionBuilder(">=")
                        builder.addArgument(getExpression)
                        builder.addArgument(valueExpression)
                        builder.build()
                    }
                    "==" -> {
                        val getBuilder = ExpressionBuilder("get")
                        getBuilder.addArgument(Expression(key))
                        val getExpression = getBuilder.build()
                        val valueExpression = if (hasNumericValue) Expression(value.toDouble()) else Expression(value)
                        val builder = ExpressionBuilder("==")
                        builder.addArgument(getExpression)
                        builder.addArgument(valueExpression)
                        builder.build()
                    }
                    "!=" -> {
                        val getBuilder = ExpressionBuilder("get")
                        getBuilder.addArgument(Expression(key))
                        val getExpression = getBuilder.build()
                        val valueExpression = if (hasNumericValue) Expression(value.toDouble()) else Expression(value)
                        val builder = ExpressionBuilder("!=")
                        builder.addArgument(getExpression)
                        builder.addArgument(valueExpression)
                        builder.build()
                    }
                    else -> {
                        ErrorUtils.logError("Ceiling filter operator unknown!")
                        return null
                    }
                }
                newArray.add(expr)
            }

            newArray.add(condition)

            val builderFilter = ExpressionBuilder("all")
            for (part in newArray) {
                builderFilter.addArgument(part)
            }

            val filterExpression: Expression = builderFilter.build()
            return filterExpression
        }

        /**
         * Flips the expanded state stored under the button's tag (default expanded), animates the
         * change and commits the new value.
         */
        fun toggleButtonState(button: ImageButton, target: View) {
            val key = button.tag as String
            val prefs = PrefsHelper.prefs
            val currentState = prefs.getBoolean(key, true)
            val newState = !currentState
            setRotationAnimated(newState, button, target)
            PrefsHelper.getEditor().putBoolean(key, newState).commit()
        }

        /**
         * Expanded turns the arrow to 0°, collapsed to −90°, over 200 ms, while the content
         * expands or collapses.
         */
        fun setRotationAnimated(isExpanded: Boolean, button: ImageButton, target: View) {
            if (isExpanded) {
                button.animate().setDuration(200).rotation(0f)
            } else {
                button.animate().setDuration(200).rotation(-90f)
            }
            if (isExpanded) AnimationUtils2.expand(target) else AnimationUtils2.collapse(target)
        }

        /**
         * Keeps the first two underscore parts: sdvfr_airport_label gives sdvfr_airport, and an id
         * with no underscore comes back unchanged.
         */
        @JvmStatic
        fun shortenKey(key: String): String {
            val parts = key.split("_")
            if (parts.size >= 2) {
                return parts[0] + "_" + parts[1]
            }
            return key
        }

        @JvmField
        val DEFAULT_FLAGS = 0

        private const val PREF_SCALE = "PREF_SCALE"
        private const val PREF_TOP_BAR_LEFT_ON_LANDSCAPE = "PREF_TOP_BAR_LEFT_ON_LANDSCAPE"
        /**
         * Comma-separated keys of the overlays shown on the map.
         */
        const val PREF_DISPLAYED_OVERLAYS = "PREF_DISPLAYED_OVERLAYS"
        /**
         * Database type prefix for overlays; getTopmostLayerId matches the same text as a layer
         * prefix.
         */
        const val OVERLAY_KEY_PREFIX = "overlay_"
        private val TAG = MainActivity::class.java.simpleName

        // Display orientation
        private const val PREF_MAP_ORIENTATION = "PREF_MAP_ORIENTATION"
        // Auto center
        private const val PREF_AUTO_CENTER = "PREF_AUTO_CENTER"
        // Flight profile
        private const val PREF_PROFILE_VISIBILITY = "PREF_PROFILE_VISIBILITY"
        // Nav profile
        private const val PREF_PROFILE_NAV_VISIBILITY = "PREF_PROFILE_NAV_VISIBILITY"
        // Chronometer
        private const val PREF_CHRONO_VISIBILITY = "PREF_CHRONO_VISIBILITY"
        // Auto geo map
        private const val PREF_AUTO_GEOMAP = "PREF_AUTO_GEOMAP"
        // Auto map
        private const val PREF_AUTO_MAP = "PREF_AUTO_MAP"

        // TRAFFIC
        private const val PREF_TRAFFIC_VECTOR_STROKE = "PREF_TRAFFIC_VECTOR_STROKE"
        private const val PREF_TRAFFIC_FONT_SIZE = "PREF_TRAFFIC_FONT_SIZE"
    }
}
