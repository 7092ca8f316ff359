package fr.alvatix.sdvfrnext.activities

import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.toCameraOptions
import fr.alvatix.sdvfrnext.R
import fr.alvatix.sdvfrnext.ui.CircleMenuView
import java.nio.file.Files
import java.nio.file.Paths
import java.util.Collections
import java.util.Timer
import org.json.JSONObject
import unnamed.ActivityCallbacks
import unnamed.ActivityCallbacks2
import unnamed.AppStorage
import unnamed.BaseActivity
import unnamed.CameraAnimator
import unnamed.Callback
import unnamed.ClickHandler
import unnamed.EmptyObjects
import unnamed.FormatHelper
import unnamed.LayerToggleListener
import unnamed.LifecycleCallbacks
import unnamed.MainClickListener
import unnamed.MainLongClickListener
import unnamed.MapEventListener
import unnamed.MapGestureCallbacks
import unnamed.MapLayerStore
import unnamed.PrefsHelper
import unnamed.StyleLoadedListener
import unnamed.Visibility
import unnamed.GeoUtils
import unnamed.CompassSensor

class MainActivity : BaseActivity(), ActivityCallbacks2, Callback, MapEventListener, ActivityCallbacks, MapGestureCallbacks, LifecycleCallbacks {

    var airspaceEnabled  = false // Set once the map style load has been started
    var followCamera     = false

    lateinit var imgTempoAirspaces : ImageView
    lateinit var circleMenu : CircleMenuView
    lateinit var mapView    : MapView

    var bottomSheet     : MapLayerStore? = null
    var lastAutoCenterTime = 0L
    var gestureDetector : GestureDetector? = null
    var timer           = Timer()

    val serviceConnection = ClickHandler(this, 0)

    /** Populates the layer-toggle panel with one row per map layer.
     *  Layer visibility is read from [PrefsHelper] if a saved preference exists,
     *  otherwise it falls back to the style's default layer visibility. */
    fun setupLayerMenu() {
        val container = findViewById<LinearLayout>(R.id.llyLayers)
        // Clearing first lets this method be called again without duplicating rows.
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
        // This indicator shows whether the layer is present in the loaded style, not a saved
        // preference. A null style counts as absent.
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
        for (layer in findLayersByPrefix("sdvfr_")) {
            // The background layer never gets a toggle row.
            if (layer.id == "sdvfr_background") continue
            val suffix = shortenKey(layer.id)
            // Several style layers can shorten to the same key. Only the first occurrence keeps a
            // row.
            if (!availableLayers.contains(suffix)) availableLayers.add(suffix)
        }
        // Rows are shown in the reverse of the order in which the keys first appear among the
        // style layers.
        Collections.reverse(availableLayers)

        for (layerKey in availableLayers) {
            val row = LayoutInflater.from(this).inflate(R.layout.item_layer, container, false)
            container.addView(row)
            val labelView = row.findViewById<TextView>(R.id.lblLayer)

            // The label is the string resource named after the layer key
            val stringResId = try {
                // The string resource is looked up by the layer key's name. A key with no matching
                // resource falls back to the error label.
                val declaredField = R.string::class.java.getDeclaredField(layerKey)
                declaredField.getInt(declaredField)
            } catch (e: Exception) {
                e.printStackTrace()
                R.string.error
            }
            labelView.setText(stringResId)

            val imgLayer = row.findViewById<ImageView>(R.id.imgLayer)

            // Determine if it must be displayed on the map or hidden
            var isDisplayed = true
            val currentStyle = FormatHelper.styleOf(mapView)
            for (layer in currentStyle.styleLayers) {
                if (shortenKey(layer.id) != layerKey) continue

                val prefs = PrefsHelper.prefs
                // Only the first layer that matches the key decides the value, because of the
                // break below.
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
                        // A missing layer or an unset visibility both count as visible.
                        isDisplayed = visibility == null || visibility == Visibility.VISIBLE
                    }
                }
                break
            }
            setIndicatorState(imgLayer, isDisplayed)

            // Apply visibility to all matching map layers
            val targetStyle = FormatHelper.styleOf(mapView)
            // Every layer sharing the key gets the same visibility. The value is then saved, so on
            // later calls the preference branch wins over followCamera and the style defaults.
            for (layer in targetStyle.styleLayers) {
                if (shortenKey(layer.id) != layerKey) continue
                if (isDisplayed)
                    EmptyObjects.findLayer(targetStyle, layer.id)?.setVisibility(Visibility.VISIBLE)
                else
                    EmptyObjects.findLayer(targetStyle, layer.id)?.setVisibility(Visibility.NONE)
            }

            // Persist the resolved visibility and enable the toggle listener
            PrefsHelper.getEditor().putBoolean(withMapPrefix(layerKey), isDisplayed).commit()

            val btnLayer = row.findViewById<LinearLayout>(R.id.btnLayer)
            btnLayer.tag = layerKey
            btnLayer.setOnClickListener( LayerToggleListener(this, imgLayer, 2))
        }
    }

    /** Loads the map style from local storage, only once.
     * */
    fun loadMapStyle() {
        // The flag is set before the file is read, so if the read or parse throws, later calls
        // still return here and the style is not retried.
        if (airspaceEnabled) return

        airspaceEnabled = true

        // Load the style from the files into a json format
        val styleName = PrefsHelper.getStringOrDefault("PREF_STYLE", "sdvfr.json")
        val dataDir = AppStorage.dataDir
        // Throws if the style file is missing from the data directory. The JSONObject parse below
        // throws on malformed content.
        val bytes = Files.readAllBytes(Paths.get("${dataDir.absolutePath}/$styleName"))
        val jsonStr = String(bytes, Charsets.UTF_8)
        val json = JSONObject(jsonStr)

        // Forces the json to point to local resource files
        if(styleName == "sdvfr_night.json")
            // Only the night style uses its own sprite folder. Every other style name falls back
            // to the default sprites.
            json.put("sprite", "file://${dataDir.absolutePath}/sprites_night/sprite")
        else
            json.put("sprite", "file://${dataDir.absolutePath}/sprites/sprite")
        // The Mapbox style loader fills the {fontstack} and {range} placeholders for each glyph
        // request.
        json.put("glyphs", "file://${dataDir.absolutePath}/glyphs/{fontstack}/{range}.pbf")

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
        // The distance runs corner to corner, from southwest to northeast, across the visible
        // bounds.
        return GeoUtils.vincentyDistance(swWgs84, neWgs84)
    }

    /** Syncs the camera bearing with the device compass. */
    fun syncBearingWithCompass() {
        // Bearing sync is skipped for 5000 ms after lastAutoCenterTime, when the orientation
        // preference is off, or while the circle menu is shown.
        if( System.currentTimeMillis() - lastAutoCenterTime <= 5000L ||
            !PrefsHelper.prefs.getBoolean( "PREF_MAP_ORIENTATION", false) ||
            circleMenu.visibility == View.VISIBLE)
            return

        val currentBearing = CompassSensor.sensor.getBearing().toDouble()
        val currentLocation = mapView.mapboxMap.cameraState
        // The 5 degree threshold avoids re-animating on small compass jitter. The difference is
        // not wrapped around 360, so a compass of 358 against a camera bearing of 2 gives 356 and
        // also animates.
        if (Math.abs(currentBearing - currentLocation.bearing) >= 5.0) {
            val cameraOptions = CameraOptions.Builder().bearing(CompassSensor.sensor.getBearing().toDouble()).build()
            CameraAnimator.animateTo( mapView.mapboxMap, cameraOptions, null, null)
        }
    }
}
