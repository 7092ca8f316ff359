package fr.alvatix.sdvfrnext.activities

import android.graphics.PorterDuff
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.mapbox.maps.MapView
import com.mapbox.maps.toCameraOptions
import fr.alvatix.sdvfrnext.R
import fr.alvatix.sdvfrnext.services.MainService
import fr.alvatix.sdvfrnext.ui.CircleMenuView
import fr.alvatix.sdvfrnext.ui.DataBlocksView
import fr.alvatix.sdvfrnext.ui.ProfileNavView
import fr.alvatix.sdvfrnext.ui.ProfileView
import fr.alvatix.sdvfrnext.ui.ScaleView
import fr.alvatix.sdvfrnext.ui.TopBarView
import unnamed.ActionListener
import unnamed.ActivityCallbacks
import unnamed.ActivityCallbacks2
import unnamed.AnimationUtils2
import unnamed.BaseActivity
import unnamed.CameraSnapshotTask
import unnamed.Callback
import unnamed.ClickHandler
import unnamed.ClickListener
import unnamed.ContractOptions
import unnamed.ErrorUtils
import unnamed.FormatHelper
import unnamed.LifecycleCallbacks
import unnamed.MainActivityCallback
import unnamed.MapCallbacks
import unnamed.MapController2
import unnamed.MapEventListener
import unnamed.MapGestureCallbacks
import unnamed.MapLayer
import unnamed.MapLayerStore
import unnamed.OverlayState
import unnamed.PrefsHelper
import unnamed.ProfileMode
import unnamed.WorkerThreadHolder
import unnamed.dh
import unnamed.m90
import unnamed.o90
import unnamed.rf2
import unnamed.um0
import unnamed.vk1
import java.util.Locale
import java.util.Timer

class MainActivity : BaseActivity(), ActivityCallbacks2, Callback, MapEventListener, ActivityCallbacks,
    MapGestureCallbacks, LifecycleCallbacks {
    lateinit var mapView: MapView
    var webServer: MapController2? = null
    var mainService: MainService? = null

    var firstCameraPending: Boolean = true

    var elevationLoaded: Boolean = false
    var followCamera: Boolean = false
    var autoMap: Boolean = false
    var airspaceEnabled: Boolean = false
    var cameraZoom: Double = 0.0
    var topBarView: TopBarView? = null
    var scaleView: ScaleView? = null
    var profileView: ProfileView? = null
    lateinit var profileNavView: ProfileNavView
    var dataBlocksView: DataBlocksView? = null
    var calloutLabel: TextView? = null
    var circleMenu: CircleMenuView? = null
    var flexboxLayout: FlexboxLayout? = null
    var bottomSheet: MapLayerStore? = null
    var imageView: ImageView? = null
    var lastTapTime: Long = 0L
    var lastTraceTimestamp: Long = 0
    var lastAutoCenterTime: Long = 0
    var gestureDetector: GestureDetector? = null
    var panelsEnabled: Boolean = true

    var appState: OverlayState = OverlayState()
    var activeLayerId: String = ""
    val itemList = arrayListOf<Any>()
    var locationMode: ProfileMode = ProfileMode.USER

    var refreshTimer: Timer = Timer()
    var timer: Timer = Timer()
    val serviceConnection: ClickHandler = ClickHandler(this, 0)
    val locationPermissionLauncher = registerForResult(
        MapCallbacks(this, 0),
        ContractOptions(3)
    )
    val notificationLauncher = registerForResult(
        MapCallbacks(this, 1),
        ContractOptions(3)
    )
    val filePickerLauncher = registerForResult(
        MapCallbacks(this, 2),
        ContractOptions(3)
    )

    val actionListener: ActionListener = ActionListener(this, 0)
    val cameraListener: ActionListener = ActionListener(this, 1)

    val animationOptions: ClickListener = ClickListener(2, this)

    /**
     * The camera state is read before the running-worker check, so a call that returns early still
     * queries the map.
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
        // The handler is bound to the main looper, so anything the task posts through it runs on
        // the UI thread.
        val handler = Handler(Looper.getMainLooper())
        // Only one snapshot worker runs at a time
        if (t != null && t.isAlive) return
        val worker = Thread(CameraSnapshotTask(zoom, pitch, bounds, handler, callback))
        WorkerThreadHolder.thread = worker
        worker.start()
    }

    fun setProfileNavVisible(visible: Boolean) {
        // The preference defaults to false, so the nav view is left untouched until it is turned
        // on.
        val isEnabled = PrefsHelper.prefs.getBoolean("PREF_PROFILE_NAV_VISIBILITY", false)
        if (!isEnabled) return
        profileNavView.refresh(visible, true, false)
    }

    fun removeAirspaceLayers(): Boolean {
        // With no style loaded there is nothing to remove, so the result is false.
        val style = mapView.mapboxMap.style ?: return false
        // The text layer serves as the marker for the whole airspace group; the other three layers
        // are assumed present with it.
        if (style.styleLayerExists("man_tempo_airspace_text")) {
            style.run {
                removeStyleLayer("man_tempo_airspace_text")
                removeStyleLayer("man_tempo_airspace_offset")
                removeStyleLayer("man_tempo_airspace_stroke")
                removeStyleLayer("man_tempo_airspace_fill")
                // The source is removed last because Mapbox will not drop a source that layers
                // still use.
                removeStyleSource("man_tempo_airspace")
            }
            return true
        }
        return false
    }

    fun removeOverlaySource(sourceId: String, removeHillshade: Boolean): Boolean {
        val style = FormatHelper.requireStyle(mapView)
        if (!style.styleSourceExists(sourceId)) return false
        style.run {
            // Every layer whose id starts with the source id is removed before the source itself.
            findLayersByPrefix(sourceId).forEach { removeStyleLayer(it.id) }
            removeStyleSource(sourceId)
        }
        // Once no "map_" layer is left, camera following is turned off, the hillshade layer's
        // visibility is changed and the layer menu is rebuilt. Both non-null assertions throw if
        // the style or the hillshade layer is missing.
        if (removeHillshade && findLayersByPrefix("map_").isEmpty()) {
            followCamera = false
            val hillshadeLayer = dh.W(mapView.mapboxMap.style!!, "hillshade_layer")!!
            (hillshadeLayer as um0).i(vk1("visibility", rf2.b))
            setupLayerMenu()
        }
        return true
    }

    fun hideIfDisplayed(layer: MapLayer): Boolean {
        val displayed =
            PrefsHelper.getStringOrDefault("PREF_DISPLAYED_OVERLAYS", "")
        // The preference holds comma-separated layer ids. An empty string gives an empty list
        // rather than a list holding one empty id.
        val displayedList =
            if (displayed.isEmpty()) arrayListOf<String>() else ArrayList(displayed.split(","))
        if (displayedList.contains(layer.id)) {
            addVectorLayer(layer, false)
            return true
        }
        return false
    }

    fun removeTappedArea(): Boolean {
        // Unlike the airspace removal, this returns true when no style is loaded.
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
     * The suffix keeps several recorded traces apart. The underline layer marks that the whole
     * set, two sources included, exists.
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

    fun updateCeilingFilterLabel(value: Int) {
        val label = findViewById<TextView>(R.id.lblCeilingFilter)
        // Integer division drops the last two digits: 4550 is shown as 45. Locale.US keeps the
        // number format the same in every locale.
        FormatHelper.setFormattedText(
            arrayOf<Any>(value / 100),
            1,
            Locale.US,
            getString(R.string.ceilingFilter),
            label
        )
    }

    override fun getScreenTag(): String {
        return "MainActivity"
    }

    fun setIndicatorState(view: ImageView, active: Boolean) {
        // The tag keeps the state so it can be read back from the view. SRC_IN tints only the
        // opaque pixels.
        view.tag = active
        view.setColorFilter(
            getColor(if (active) R.color.primary else R.color.disabled),
            PorterDuff.Mode.SRC_IN
        )
    }

    companion object {

        // Rebuilds an "all" filter from the comparisons already in the existing filter
        // (dropping any on lower_limit_msl) and appends the new condition.
        fun buildCeilingFilter(existing: o90?, condition: o90): o90? {
            // With no previous filter, the result is "all" holding just the new condition.
            if (existing == null) {
                val builder = m90("all")
                builder.a(condition)
                return builder.b()
            }
            // The filter's contents must be an ArrayList, or this cast throws.
            val contents = existing.contents as ArrayList<*>
            val newArray = ArrayList<o90>()

            for (item in contents) {
                if (item !is o90) continue

                // Flatten the printed comparison into operator, key and value
                val printedOrig: String = item.toString()
                val origConds0 = printedOrig.replace("[", "")
                val origConds1 = origConds0.replace("]", "")
                // Brackets are stripped and the text is split on commas. Dropping "get" and
                // "number" must leave operator, key and value as the first three tokens, or the
                // indexing below throws.
                val origList = origConds1.split(",").map { it.trim() }
                val conditions = mutableListOf<String>()
                for (s in origList) {
                    if (s == "get" || s == "number") continue
                    conditions.add(s)
                }

                val operator = conditions[0]
                val key = conditions[1]
                val value = conditions[2]

                // Any earlier lower_limit_msl comparison is dropped, so the appended condition
                // replaces it instead of stacking.
                if (key == "lower_limit_msl") continue

                // A value that parses as a number is rebuilt as a Double; anything else stays a
                // string.
                val hasNumericValue = value.toDoubleOrNull() != null
                val expr = when (operator) {
                    "<" -> {
                        val getBuilder = m90("get")
                        getBuilder.a(o90(key))
                        val getExpression = getBuilder.b()
                        val valueExpression = if (hasNumericValue) o90(value.toDouble()) else o90(value)
                        val builder = m90("<")
                        builder.a(getExpression)
                        builder.a(valueExpression)
                        builder.b()
                    }
                    "<=" -> {
                        val getBuilder = m90("get")
                        getBuilder.a(o90(key))
                        val getExpression = getBuilder.b()
                        val valueExpression = if (hasNumericValue) o90(value.toDouble()) else o90(value)
                        val builder = m90("<=")
                        builder.a(getExpression)
                        builder.a(valueExpression)
                        builder.b()
                    }
                    ">" -> {
                        val getBuilder = m90("get")
                        getBuilder.a(o90(key))
                        val getExpression = getBuilder.b()
                        val valueExpression = if (hasNumericValue) o90(value.toDouble()) else o90(value)
                        val builder = m90(">")
                        builder.a(getExpression)
                        builder.a(valueExpression)
                        builder.b()
                    }
                    ">=" -> {
                        val getBuilder = m90("get")
                        getBuilder.a(o90(key))
                        val getExpression = getBuilder.b()
                        val valueExpression = if (hasNumericValue) o90(value.toDouble()) else o90(value)
                        val builder = m90(">=")
                        builder.a(getExpression)
                        builder.a(valueExpression)
                        builder.b()
                    }
                    "==" -> {
                        val getBuilder = m90("get")
                        getBuilder.a(o90(key))
                        val getExpression = getBuilder.b()
                        val valueExpression = if (hasNumericValue) o90(value.toDouble()) else o90(value)
                        val builder = m90("==")
                        builder.a(getExpression)
                        builder.a(valueExpression)
                        builder.b()
                    }
                    "!=" -> {
                        val getBuilder = m90("get")
                        getBuilder.a(o90(key))
                        val getExpression = getBuilder.b()
                        val valueExpression = if (hasNumericValue) o90(value.toDouble()) else o90(value)
                        val builder = m90("!=")
                        builder.a(getExpression)
                        builder.a(valueExpression)
                        builder.b()
                    }
                    else -> {
                        // One unknown operator discards the whole filter: the caller gets null,
                        // not a partial filter.
                        ErrorUtils.logError("Ceiling filter operator unknown!")
                        return null
                    }
                }
                newArray.add(expr)
            }

            // The new condition always goes last, after the kept comparisons in their original
            // order.
            newArray.add(condition)

            val builderFilter = m90("all")
            for (part in newArray) {
                builderFilter.a(part)
            }

            val filterExpression: o90 = builderFilter.b()
            return filterExpression
        }

        fun toggleButtonState(button: ImageButton, target: View) {
            // The button's tag must be the String preference key, or this cast throws.
            val key = button.tag as String
            val prefs = PrefsHelper.prefs
            // A key never stored counts as true, so the first toggle stores false.
            val currentState = prefs.getBoolean(key, true)
            val newState = !currentState
            setRotationAnimated(newState, button, target)
            // commit writes synchronously, so the new state is on disk before this returns.
            PrefsHelper.editor().putBoolean(key, newState).commit()
        }

        fun setRotationAnimated(isExpanded: Boolean, button: ImageButton, target: View) {
            if (isExpanded) {
                // Both directions animate over 200 ms: rotation 0 when isExpanded is true, -90
                // degrees otherwise.
                button.animate().setDuration(200).rotation(0f)
            } else {
                button.animate().setDuration(200).rotation(-90f)
            }
            if (isExpanded) AnimationUtils2.collapse(target) else AnimationUtils2.expand(target)
        }

        fun shortenKey(key: String): String {
            // Keeps the first two underscore-separated parts, so "a_b_c" becomes "a_b". A key with
            // no underscore is returned unchanged.
            val parts = key.split("_")
            if (parts.size >= 2) {
                return parts[0] + "_" + parts[1]
            }
            return key
        }
    }
}
