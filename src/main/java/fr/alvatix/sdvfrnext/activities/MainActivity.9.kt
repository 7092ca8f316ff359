package fr.alvatix.sdvfrnext.activities

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.mapbox.maps.MapView
import fr.alvatix.sdvfrnext.R
import fr.alvatix.sdvfrnext.models.MenuItem
import fr.alvatix.sdvfrnext.services.MainService
import fr.alvatix.sdvfrnext.ui.ScaleView
import fr.alvatix.sdvfrnext.ui.StatusView
import fr.alvatix.sdvfrnext.ui.TopBarView
import java.io.IOException
import java.util.ArrayList
import java.util.Timer
import unnamed.ActivityCallbacks
import unnamed.ActivityCallbacks2
import unnamed.BaseActivity
import unnamed.Callback
import unnamed.ClickHandler2
import unnamed.ClipboardUtils
import unnamed.ColorHelper
import unnamed.DatabaseManager
import unnamed.DataRefreshTask
import unnamed.DialogFactory
import unnamed.DocumentManager
import unnamed.ActionFunction
import unnamed.ExpressionDsl
import unnamed.FilterCache
import unnamed.FormatHelper
import unnamed.LifecycleCallbacks
import unnamed.LineLayerBuilder
import unnamed.LongClickHandler
import unnamed.MainLongClickListener2
import unnamed.MainServiceConnection
import unnamed.MapController
import unnamed.MapEventListener
import unnamed.MapGestureCallbacks
import unnamed.MapLayer
import unnamed.MapLayer2
import unnamed.MapLayerClickListener
import unnamed.MapStyleLayerConfigurator
import unnamed.MenuData
import unnamed.PrefsEditor
import unnamed.PrefsHelper
import unnamed.RefreshTask
import unnamed.SelectedMapHolder
import unnamed.SourceFactory
import unnamed.StyleExpression
import unnamed.SymbolLayerBuilder
import unnamed.TrafficUpdateTask
import unnamed.UiTaskRunnable
import unnamed.WorkDatabaseQuery

class MainActivity : BaseActivity(), ActivityCallbacks, ActivityCallbacks2, MapGestureCallbacks, LifecycleCallbacks, Callback, MapEventListener {
    val itemList = ArrayList<MenuItem>()
    /**
     * Both timers are replaced with named ones in onResume, so these first instances are never
     * scheduled.
     */
    var refreshTimer = Timer()
    var timer = Timer()

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        Log.d(TAG, "onRequestPermissionsResult")
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 1 is handled here; any other code just goes to the superclass.
        if (requestCode != 1) return
        if (checkPermissions()) {
            startForegroundService(Intent(this, MainService::class.java))
            // Binding with flags 0 does not create the service, so it is started as a foreground
            // service first and the connection attaches to that running instance.
            bindService(Intent(this, MainService::class.java), serviceConnection, 0)
        } else {
            // The map keeps working without the service. The user is only told that the
            // permissions are missing.
            DialogFactory.showOkAlert(this, R.string.warning, resources.getString(R.string.noPermissionsWarning)).show()
        }
    }
    val serviceConnection = MainServiceConnection(this, 0)

    public override fun onResume() {
        super.onResume()
        // With flags 0 this only connects if MainService is already running; it never starts it.
        bindService(Intent(this, MainService::class.java), serviceConnection, 0)
        try {
            // A failure to start is logged, and the rest of onResume still runs.
            this.webServer.start()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        val statusView = findViewById<StatusView>(R.id.statusView)
        statusView.timer.cancel()
        // The cancelled timer cannot be reused, so a new one replaces it. The status view then
        // refreshes immediately and every 3 s after that.
        statusView.timer = Timer()
        statusView.timer.schedule(RefreshTask(6, statusView), 0, 3000L)
        // The field is replaced with a new named timer that runs the mode-0 traffic task
        // immediately and then every second.
        this.timer = Timer("MonitorTrafficTimer")
        this.timer.schedule(TrafficUpdateTask(this, 0), 0, 1000L)
        // The mode-1 task runs immediately and then once a minute.
        this.refreshTimer = Timer("MonitorTempoAirspaceTimer")
        this.refreshTimer.schedule(TrafficUpdateTask(this, 1), 0, 60000L)
        ClipboardUtils.activity = this
        // Any pending data refresh is cancelled so that only one refresh timer is scheduled.
        ClipboardUtils.timer.cancel()
        // Keeps the three-hour data refresh period counted from the last run
        val delay = if (ClipboardUtils.lastRunTime != 0L) Math.max(0L, 10800000L - (System.currentTimeMillis() - ClipboardUtils.lastRunTime)) else 0L
        // A cancelled java.util.Timer cannot take new tasks, so a fresh one is created. With the
        // delay above, a run one hour ago gives 10800000 - 3600000 = 7200000 ms (two hours) before
        // the next refresh. A run more than three hours ago is clamped to 0, and a lastRunTime of
        // 0 means no run yet, so the refresh starts at once.
        ClipboardUtils.timer = Timer("MonitorDataTimer")
        ClipboardUtils.timer.schedule(DataRefreshTask(2), delay, 10800000L)
        DocumentManager.pendingJob = this
    }

    lateinit var mapView: MapView
    lateinit var webServer: MapController
    lateinit var topBarView: TopBarView
    var scaleView: ScaleView? = null
    var calloutLabel: TextView? = null

    /**
     * Rebuilds the navigation line, point, label, cross line and cross label layers from the
     * current preferences, adding them in that order. Colors use the eight-digit form with an
     * alpha pair.
     */
    fun updateNavLineLayers() {
        val style = FormatHelper.getStyle(this.mapView)


        // A layer id cannot be added twice to a style, so each dynamic layer is dropped before
        // being rebuilt. The layer goes first because a source still used by a layer cannot be
        // removed. Each layer shares its id with its source.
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
            // The source is added before its layer because a layer must refer to a source that
            // already exists in the style.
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

    override fun onValueChanged(value: Int) {
        // Views may only be changed on the main thread, so the update is posted there.
        runOnUiThread(UiTaskRunnable(value, 1, this))
    }

    fun reloadOnlineMaps() {
        val layout1 = findViewById<LinearLayout>(R.id.llyOnlineMaps)
        layout1.removeAllViews()
        val displayedMaps = PrefsHelper.getStringOrDefault("PREF_DISPLAYED_MAPS", "")
        // "".split(",") yields one empty element, so an empty preference is turned into an empty
        // list instead of a list holding "".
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

    fun reloadOverlays(isRefresh: Boolean) {
        var key: String
        val llyOverlays = findViewById<LinearLayout>(R.id.llyOverlays)
        llyOverlays.removeAllViews()
        // The preference holds comma-separated overlay keys; an empty string means none are
        // displayed.
        val displayedOverlays = PrefsHelper.getStringOrDefault(PREF_DISPLAYED_OVERLAYS, "")
        val isEmpty = displayedOverlays.length == 0
        var arrayList: MutableList<String?>?
        arrayList = if (isEmpty) {
            ArrayList()
        } else {
            ArrayList<String?>(listOf(*displayedOverlays.split(",").toTypedArray()))
        }
        var hasOverlays = false
        // Only databases whose key carries the overlay prefix are listed here.
        for (entry in DatabaseManager.getDatabasesByType(OVERLAY_KEY_PREFIX)) {
            key = entry.first as String
            val overlay: MapLayer = entry.second as MapLayer
            hasOverlays = true
            val layer: View = LayoutInflater.from(this).inflate(R.layout.item_layer, llyOverlays, false)
            llyOverlays.addView(layer)
            val textView: TextView = layer.findViewById(R.id.lblLayer) as TextView
            textView.text = overlay.e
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
                // On first load the displayed overlays are drawn here. On refresh the map already
                // shows them, so only stale ones are cleaned up.
                if (!isRefresh) {
                    addVectorLayer(overlay, false)
                }
            } else {
                // This edits the stored preference, not the list being iterated, which is a
                // separate copy of it.
                PrefsEditor.removeFromPreference(PREF_DISPLAYED_OVERLAYS, key, false)
                if (isRefresh) {
                    removeOverlaySource(key, false)
                }
            }
        }
        val accordion:
                View = findViewById<View>(R.id.llyAccordionOverlays)
        // The overlay section is hidden when no overlay database exists at all.
        val visibility = if (hasOverlays) View.VISIBLE else View.GONE
        accordion.visibility = visibility
    }

    fun initScaleView() {
        val view: ScaleView = findViewById<ScaleView>(R.id.scaleView)
        scaleView = view
        // The scale is hidden unless the preference enables it.
        val visible = PrefsHelper.prefs.getBoolean(PREF_SCALE, false)
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun refreshTopBar(force: Boolean) {
        val leftOnLandscape = PrefsHelper.prefs.getBoolean(PREF_TOP_BAR_LEFT_ON_LANDSCAPE, false)
        val topBar: TopBarView
        val orientation: Int;
        // The vertical bar is used only when the device is in landscape and the preference asks
        // for it; every other case uses the horizontal bar.
        if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE || !leftOnLandscape) {
            topBar = findViewById<TopBarView>(R.id.topBarViewHor)
            val otherBar = findViewById<TopBarView>(R.id.topBarViewVer)
            otherBar.visibility = View.GONE
            // 0 and 1 match LinearLayout.HORIZONTAL and LinearLayout.VERTICAL, and are applied to
            // the bar layout when it is rebuilt.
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
        // The buttons and their tints are rebuilt only when the menu is marked dirty or a rebuild
        // is forced. The flag is cleared before rebuilding.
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
                // The enum name stored here is read back with valueOf when tinting, so the tag
                // must stay the exact constant name.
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
                            val callback: Callback? = topView.callback
                            if (callback != null) {
                                // topView.callback was set to this activity just above, which is
                                // what makes this cast hold.
                                val callback2: fr.alvatix.sdvfrnext.activities.MainActivity =
                                    callback as fr.alvatix.sdvfrnext.activities.MainActivity
                                checked = when (type) {
                                    MenuItem.MenuItemType.METAR -> {
                                        val view2 = callback2.findViewById<ImageView>(R.id.imgMetar)
                                        // Only a tag equal to Boolean true counts as checked; a
                                        // null or any other tag leaves the button untinted.
                                        view2.tag == true
                                    }
                                    MenuItem.MenuItemType.TAF -> {
                                        val view2 = callback2.findViewById<ImageView>(R.id.imgTaf)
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

    fun updateTrafficLayers() {
        val style = FormatHelper.getStyle(this.mapView)
        val sourceId = "dynamic_traffics_vector"
        // Only the point layer's presence is checked; its existence is taken to mean the vector
        // layers and both sources exist too.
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
        val contrastColor = if (ColorHelper.isDark(Color.parseColor(color))) "#000000" else "#FFFFFF"
        var color2 = PrefsHelper.getStringOrDefault("PREF_TRAFFIC_INACTIVE_COLOR", "#E4AA3F")
        // Ensure format is #RRGGBB
        if (color2.length == 9 && color2.startsWith("#")) {
            // Extract only the six RGB digits (removing the two alpha digits after #)
            color2 = "#" + color2.substring(3)
        }
        val contrastColor2 = if (ColorHelper.isDark(Color.parseColor(color2))) "#000000" else "#FFFFFF"
        // Features whose "active" property equals true take the active color; false or a missing
        // property falls back to the inactive color.
        val switchCase = ExpressionDsl.switchCase(ExpressionDsl.eq(ExpressionDsl.get("active"), StyleExpression(true)), StyleExpression(color), StyleExpression(color2))
        val switchCase2 = ExpressionDsl.switchCase(ExpressionDsl.eq(ExpressionDsl.get("active"), StyleExpression(true)), StyleExpression(contrastColor), StyleExpression(contrastColor2))
        val stroke = PrefsHelper.prefs.getInt(PREF_TRAFFIC_VECTOR_STROKE, 6)
        // A stroke of 0 skips the vector source and both line layers; only the point layer is
        // built.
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
            // The colored line is narrower than the underline, so a contrast edge stays visible. A
            // stroke of 6 gives 6 / 1.75 ≈ 3.43 for the inner line.
            strokeLayer.setLineWidth(stroke / 1.75)
            vectorSource.addToStyle(style)
            (underlineLayer as MapLayer2).addToStyle(style, null)
            strokeLayer.addToStyle(style, null)
        }
        val pointSource = SourceFactory.createLayer("dynamic_traffics_point")
        // The font size defaults to 16 when the preference is unset.
        val pointStyle = MapStyleLayerConfigurator(switchCase, PrefsHelper.prefs.getInt(PREF_TRAFFIC_FONT_SIZE, 16).toDouble(),   switchCase2)
        val pointLayer: MapLayer2 = SymbolLayerBuilder("dynamic_traffics_point", "dynamic_traffics_point")
        pointStyle.invoke(pointLayer)

        // The images are built from the stored preference colors, not from the stripped strings
        // above.
        style.addImage("TRAFFIC_ACTIVE_IMAGE", FilterCache.getColor("PREF_TRAFFIC_ACTIVE_COLOR", "#00FFFF"))
        style.addImage("TRAFFIC_INACTIVE_IMAGE", FilterCache.getColor("PREF_TRAFFIC_INACTIVE_COLOR", "#E4AA3F"))

        pointSource.addToStyle(style)
        pointLayer.addToStyle(style, null)
    }

    companion object {
        private const val PREF_SCALE = "PREF_SCALE"
        private const val PREF_TOP_BAR_LEFT_ON_LANDSCAPE = "PREF_TOP_BAR_LEFT_ON_LANDSCAPE"
        const val PREF_DISPLAYED_OVERLAYS = "PREF_DISPLAYED_OVERLAYS"
        /**
         * Keys passed to getDatabasesByType with this prefix identify overlay databases.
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
