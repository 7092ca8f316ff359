package fr.alvatix.sdvfrnext.activities

import android.Manifest
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import fr.alvatix.sdvfrnext.R
import fr.alvatix.sdvfrnext.models.Aircraft
import fr.alvatix.sdvfrnext.services.MainService
import fr.alvatix.sdvfrnext.ui.CircleMenuView
import fr.alvatix.sdvfrnext.ui.ProfileNavView
import fr.alvatix.sdvfrnext.ui.ProfileView
import fr.alvatix.sdvfrnext.ui.StatusView
import fr.alvatix.sdvfrnext.ui.TopBarView
import java.util.Timer
import java.util.logging.Level
import unnamed.AccordionClickListener
import unnamed.ActionListener
import unnamed.ActivityCallbacks
import unnamed.ActivityEventListener
import unnamed.AircraftManager
import unnamed.AircraftUpdateAction
import unnamed.BackPressedCallback
import unnamed.BaseActivity
import unnamed.CacheRegistry
import unnamed.Callback
import unnamed.ClipboardUtils
import unnamed.DataManager
import unnamed.DatabaseHolder
import unnamed.DatabaseManager
import unnamed.DocumentManager
import unnamed.GestureDetectorListener
import unnamed.LabelClickListener
import unnamed.MainClickListener
import unnamed.MainCoroutine
import unnamed.MainDrawerListener
import unnamed.MainLongClickListener
import unnamed.MainServiceConnection
import unnamed.MapCallbacks
import unnamed.MapDoubleTapListener
import unnamed.MapEventHandler
import unnamed.MapEventListener
import unnamed.MapGestureCallbacks
import unnamed.MapGestureListener
import unnamed.MapGestureListener2
import unnamed.MapLayerStore
import unnamed.MapStateCallbacks
import unnamed.OverlayState
import unnamed.PluginCallback
import unnamed.PrefsHelper
import unnamed.ResultCallback
import unnamed.ResultLauncher
import unnamed.SynchronizationManager
import unnamed.TraceRegistry
import unnamed.ac
import unnamed.au1
import unnamed.dh
import unnamed.jk0
import unnamed.lw0
import unnamed.m81
import unnamed.nr1
import unnamed.q21
import unnamed.sq0
import unnamed.up0
import unnamed.yj0
import unnamed.yp

/**
 * Main map screen. It opens data, requests location permission, starts MainService, configures the
 * map plugins and side drawer, and on pause stops timers, the web server and the service binding.
 */
class MainActivity : BaseActivity(), ActivityCallbacks, MapEventHandler, Callback,
    MapStateCallbacks, ActivityEventListener, MapGestureCallbacks {
    val filePickerLauncher: ResultLauncher
    val actionListener: ActionListener
    val serviceConnection = MainServiceConnection(this, 0)
    lateinit var gestureDetector: GestureDetector
    var cameraZoom: Double = 0.0
    lateinit var webServer: lw0
    var instance: MainService? = null
    lateinit var mapView: MapView
    lateinit var flexboxLayout: FlexboxLayout
    lateinit var calloutLabel: TextView
    lateinit var circleMenu: CircleMenuView
    lateinit var profileView: ProfileView
    lateinit var profileNavView: ProfileNavView
    lateinit var topBarView: TopBarView
    lateinit var bottomSheet: MapLayerStore
    /**
     * Fresh timers are created per activity instance, since onPause cancels them.
     */
    var overlayState = OverlayState()
    var refreshTimer = Timer()
    var timer = Timer()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Committed synchronously so the simulator is always off before anything below reads it.
        PrefsHelper.getEditor().putBoolean("PREF_LOCATION_SIMULATOR", false).commit()
        DatabaseManager.openDatabases()
        DataManager.refresh()
        // Tied to this activity's lifecycle, so the callback is removed when the activity is
        // destroyed.
        this.onBackPressedDispatcher.addCallback(this, BackPressedCallback(this))
        // The service is started here only when permissions are already granted. Otherwise only
        // the request with code 1 is made.
        if (checkPermissions()) {
            // A service started this way must call startForeground promptly or the system stops
            // it.
            startForegroundService(Intent(this, MainService::class.java))
        } else {
            var perms: Array<String> =
                arrayOf<String>(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            Log.d("MainActivity", "requestPermissions")
            // API 33 added POST_NOTIFICATIONS as a runtime permission, so it is requested only
            // there.
            if (Build.VERSION.SDK_INT >= 33) {
                perms = arrayOf<String>(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.POST_NOTIFICATIONS
                )
            }
            dh.w0(
                this,
                perms,
                1
            )
        }
        // Assigned in onCreate because onPause reads it, and reading a lateinit before assignment
        // throws.
        this.webServer = lw0()
        // Must come before any findViewById below, which returns null without the layout.
        this.setContentView(R.layout.activity_main)
        this.refreshTopBar(true)
        this.circleMenu = this.findViewById<CircleMenuView>(R.id.circleMenu)
        // Visibility 4 is View.INVISIBLE: hidden but still taking layout space.
        this.circleMenu.menuButton.setVisibility(4)
        this.circleMenu.setEventListener(ResultCallback(this))
        this.calloutLabel = this.findViewById<TextView>(R.id.lblCallout)
        this.flexboxLayout = this.findViewById<FlexboxLayout>(R.id.flexboxVacs)
        this.arrangeCallout(this.getResources().getConfiguration().orientation)
        val drawerLayout = this.findViewById<DrawerLayout>(R.id.mainDrawer)
        drawerLayout.d()
        // A transparent scrim leaves the map undimmed while the drawer is open.
        drawerLayout.setScrimColor(0)
        // Lock mode 1 keeps the drawer closed against swipes, so only code can open it.
        drawerLayout.setDrawerLockMode(1)
        drawerLayout.a(MainDrawerListener(this))
        // The second argument picks the action. Click indexes 1 to 15 are each used once on this
        // screen, and long-click indexes 2 to 4 once each.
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
        // The indicator is on only when the style equals the default, and a missing preference
        // counts as the default.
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
        // The open state of each section is stored under the key held in the button tag, and a
        // missing key means expanded. The tag must be a non-null String or the cast throws.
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
        // For the same section, the label and button listeners take different index values, here 0
        // and 1. Keep each as it stands when adding a section.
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
        // The gestures plugin is required: !! throws if it is absent. Compass, scale bar and
        // attribution are optional and skipped when null.
        val gesturesPlugin = this.mapView.getPlugin<q21>("MAPBOX_GESTURES_PLUGIN_ID")!!
        // Throws ClassCastException if the plugin is not a jk0.
        val concreteGesturesPlugin = gesturesPlugin as yj0 as jk0
        val pluginSettings = concreteGesturesPlugin.W
        // Settings are replaced, not edited in place. A builder is taken from the current value,
        // changed, and its result assigned back to W.
        if (pluginSettings.i) {
            val settingsBuilder = pluginSettings.a()
            settingsBuilder.g = false
            concreteGesturesPlugin.W = settingsBuilder.a()
        }
        this.applyRotationGesture()
        this.applyPitchGesture()
        this.initScaleView()
        this.setupDataBlocksView()
        this.gestureDetector = GestureDetector(
            this,
            GestureDetectorListener(0)
        )
        this.gestureDetector.setOnDoubleTapListener(MapDoubleTapListener(this))
        this.mapView.setOnTouchListener(actionListener)
        this.mapView.getMapboxMap().subscribeCameraChanged(MapCallbacks(this, 3))
        val mapboxMap = this.mapView.getMapboxMap()
        mapboxMap.gesturesPlugin(PluginCallback(3, MapGestureListener2(this)))
        this.mapView.getMapboxMap().gesturesPlugin(PluginCallback(2, MapEventListener(this)))
        this.mapView.getMapboxMap().gesturesPlugin(PluginCallback(4, MapGestureListener(this)))
        val compassPlugin = this.mapView.getPlugin<yp>("MAPBOX_COMPASS_PLUGIN_ID")
        if (compassPlugin != null) {
            val compassBuilder = compassPlugin.j.a()
            // Gravity.START
            compassBuilder.b = 8388611
            val compassSettings = compassBuilder.a()
            compassPlugin.d(compassSettings.c)
            compassPlugin.j = compassSettings
            compassPlugin.a()
        }

        // Disable the scale bar
        val scaleBarPlugin = this.mapView.getPlugin<au1>("MAPBOX_SCALEBAR_PLUGIN_ID")
        if (scaleBarPlugin != null) {
            val scaleBarBuilder = scaleBarPlugin.g.a()
            scaleBarBuilder.a = false
            val scaleBarSettings = scaleBarBuilder.a()
            val enabled = scaleBarSettings.c
            // The enable flag is switched on its own first, so the camera subscription is started
            // or cancelled before the full settings are applied below.
            if (scaleBarPlugin.g.c != enabled) {
                if (enabled) {
                    scaleBarPlugin.i = scaleBarPlugin.e.subscribeCameraChangedCoalesced(scaleBarPlugin.h)
                    au1.d(scaleBarPlugin)
                } else {
                    // i is null if no subscription was ever made.
                    scaleBarPlugin.i?.cancel()
                }

                val enabledBuilder = scaleBarPlugin.g.a()
                enabledBuilder.a = enabled
                scaleBarPlugin.g = enabledBuilder.a()
                scaleBarPlugin.d.setEnable(enabled)
            }

            // Full settings are applied on every start, even when the enable state did not change.
            scaleBarPlugin.g = scaleBarSettings
            scaleBarPlugin.d.setSettings(scaleBarSettings)
            au1.d(scaleBarPlugin)
        }

        // Disable the attribution
        val attributionPlugin = this.mapView.getPlugin<ac>("MAPBOX_ATTRIBUTION_PLUGIN_ID")
        if (attributionPlugin != null) {
            val attributionBuilder = attributionPlugin.g.a()
            attributionBuilder.a = false
            val attributionSettings = attributionBuilder.a()
            val enabled = attributionSettings.c
            val currentSettings = attributionPlugin.g
            // The same two-step pattern as the scale bar: enable state first, then the full
            // settings.
            if (currentSettings.c != enabled) {
                val enabledBuilder = currentSettings.a()
                enabledBuilder.a = enabled
                attributionPlugin.g = enabledBuilder.a()
                attributionPlugin.a()
            }

            attributionPlugin.g = attributionSettings
            attributionPlugin.a()
        }

        // All four caches are emptied before reload, and traces before the style loads and
        // synchronization starts.
        CacheRegistry.primaryCache.clear()
        CacheRegistry.secondaryCache.clear()
        CacheRegistry.tertiaryCache.clear()
        CacheRegistry.quaternaryCache.clear()
        CacheRegistry.reload()
        TraceRegistry.traces.clear()
        this.loadMapStyle()
        // Zoom 10 is used only when a default latitude has been saved. Otherwise the camera opens
        // at zoom 4 over 47.0 N, 2.0 E. Only the latitude key is tested, so the longitude falls
        // back to 2.0 on its own.
        val defaultZoom = if (prefs.contains("PREF_DEFAULT_LATITUDE")) 10.0 else 4.0
        val defaultLatitude =
            prefs.getFloat("PREF_DEFAULT_LATITUDE", 47.0f)
        val defaultLongitude =
            prefs.getFloat("PREF_DEFAULT_LONGITUDE", 2.0f)
        // Point.fromLngLat takes longitude first.
        val cameraPosition = CameraOptions.Builder().center(
            Point.fromLngLat(
                defaultLongitude.toDouble(),
                defaultLatitude.toDouble()
            )
        ).zoom(defaultZoom).bearing(0.0).pitch(0.0).build()
        this.mapView.getMapboxMap().setCamera(cameraPosition)
        if (!prefs.getBoolean(
                "AIRCRAFTS_STATIONS_PATCH",
                false
            )
        ) {
            // The flag is committed before any aircraft is rewritten, so this patch runs at most
            // once even if a later update fails. Every aircraft is saved again, changed or not.
            PrefsHelper.getEditor().putBoolean("AIRCRAFTS_STATIONS_PATCH", true).commit()
            val acfs: List<Aircraft> = AircraftManager.loadAircrafts(true)
            for (acf in acfs) {
                // Number the stations whose name is shared with another station
                val dupStations = acf.aircraftStations
                    .groupBy { it.name }
                    .filter { it.value.size > 1 }
                    .values
                    .flatten()

                // The counter runs across all duplicate groups, not per name: stations A, A, B, B
                // become "A #1", "A #2", "B #3", "B #4". Stations with a unique name keep it.
                var index = 0
                for (station in dupStations) {
                    index++
                    station.name = station.name + " #" + index
                }

                val aircraftDao = DatabaseHolder.instance.getDatabase().aircraftDao()
                nr1.R(aircraftDao.database, false, true, AircraftUpdateAction(aircraftDao, acf, 2))
            }
        }

        SynchronizationManager.requestNavsSynchronization(true)
        SynchronizationManager.requestUserWaypointsSynchronization(null, true)
        SynchronizationManager.requestTracesSynchronization(true, null)
        sq0.M(
            up0.T(this),
            null,
            null,
            MainCoroutine(this, null, 1),
            3
        )

    }

    override fun onDestroy() {
        super.onDestroy()
        // Static state is reset so the next activity instance starts from zero, and the service is
        // stopped along with the activity.
        nr1.i = null
        DataManager.timer.cancel()
        ClipboardUtils.lastUpdate = 0L
        this.stopService(Intent(this, MainService::class.java))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Keycodes 24 and 25 are volume up and volume down. They are consumed on key down so the
        // system volume does not change, and the zoom happens on key up. A held key therefore
        // gives one zoom step.
        if (keyCode == 24 || keyCode == 25) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            24 -> {
                // Volume haut
                zoomCameraBy(-1.0)
                return true // <-- on consomme l'événement
            }
            25 -> {
                // Volume bas
                zoomCameraBy(1.0)
                return true // <-- on consomme l'événement
            }
            else -> return super.onKeyUp(keyCode, event)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Top bar and callout are laid out again for the new orientation, as in onCreate.
        this.refreshTopBar(true)
        this.arrangeCallout(newConfig.orientation)
    }

    override fun onPause() {
        super.onPause()
        // These static listeners are cleared so they do not hold the paused activity.
        DocumentManager.listener = null
        ClipboardUtils.listener = null
        ClipboardUtils.timer.cancel()
        // A cancelled java.util.Timer cannot schedule again, so refreshTimer and timer must be
        // replaced with new instances before reuse.
        this.refreshTimer.cancel()
        this.timer.cancel()
        this.findViewById<StatusView>(R.id.statusView).timer.cancel()
        val webSv = this.webServer
        try {
            lw0.d(webSv.a)
            val runner = webSv.c
            // The loop iterates over a copy, so changes to runner.c while clients are closed do
            // not affect it.
            val clients = ArrayList<Any?>(runner.c as List<*>)
            for (client in clients) {
                val webSvClient = client as m81
                lw0.d(webSvClient.c)
                lw0.d(webSvClient.d)
            }

            // b may be null. join blocks the calling thread, here the main thread, until b ends.
            webSv.b?.join()
        } catch (e: Exception) {
            // Any failure while stopping is logged, and onPause still goes on to unbind the
            // service.
            lw0.f.log(Level.SEVERE, "Could not stop all connections", e)
        }

        val service = this.instance
        // The service is unbound only while bound, and instance is cleared first so a second pause
        // never unbinds twice. unbindService throws IllegalArgumentException for a connection that
        // is not bound.
        if (service != null) {
            // The callback is removed before unbinding so the service no longer reaches this
            // activity.
            service.setCallback(null)
            this.instance = null
            unbindService(this.serviceConnection)
        }

    }

}
