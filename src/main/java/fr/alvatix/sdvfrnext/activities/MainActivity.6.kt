package fr.alvatix.sdvfrnext.activities

import android.graphics.Color
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatSeekBar
import com.mapbox.geojson.BoundingBox
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.ScreenCoordinate
import fr.alvatix.sdvfrnext.R
import fr.alvatix.sdvfrnext.models.MenuItem
import fr.alvatix.sdvfrnext.models.TappedArea
import fr.alvatix.sdvfrnext.models.TreeNode
import fr.alvatix.sdvfrnext.models.UserWaypoint
import fr.alvatix.sdvfrnext.ui.DataBlocksView
import fr.alvatix.sdvfrnext.ui.ProfileNavView
import fr.alvatix.sdvfrnext.ui.ProfileView
import fr.alvatix.sdvfrnext.ui.ScaleView
import fr.alvatix.sdvfrnext.ui.TopBarView
import java.util.Timer
import kotlin.math.pow
import kotlin.math.sqrt
import unnamed.ActionListener
import unnamed.ActivityCallbacks
import unnamed.ActivityCallbacks2
import unnamed.ActivityRunnable
import unnamed.AppStorage
import unnamed.AutoMapLayers
import unnamed.BaseActivity
import unnamed.BaseLayer
import unnamed.Callback
import unnamed.CompassSensor
import unnamed.Expressions
import unnamed.FeatureSource
import unnamed.FillLayerBuilder
import unnamed.FilterCache
import unnamed.GeoJsonCodec
import unnamed.LayerKind
import unnamed.LifecycleCallbacks
import unnamed.LineLayerBuilder
import unnamed.LiveTraceLayersStyle
import unnamed.MainClickListener
import unnamed.MainLongClickListener
import unnamed.MapClickCallback
import unnamed.MapController2
import unnamed.MapLongClickCallback
import unnamed.MapUtils
import unnamed.NavigationStore
import unnamed.Preferences
import unnamed.ResultLauncher
import unnamed.SeekBarListener
import unnamed.SourceDsl
import unnamed.SourceFactory
import unnamed.SourceUtils
import unnamed.StyleBoundAction
import unnamed.StyleExpression
import unnamed.StyleExpressionBuilder
import unnamed.StyleProperty
import unnamed.SymbolLayerBuilder
import unnamed.TaskRunner
import unnamed.UserWaypointLayerStyle
import unnamed.UserWaypointRepository
import unnamed.Util
import unnamed.WintemDialog
import unnamed.requireStyle

class MainActivity : BaseActivity(),
    ActivityCallbacks2,
    Callback,
    MapLongClickCallback, ActivityCallbacks,
    MapClickCallback,
    LifecycleCallbacks {
    // --- DÉCLARATIONS ---
    lateinit var mapView: MapView

    var webServer: MapController2? = null
    var followCamera: Boolean = false
    var autoMap: Boolean = false
    lateinit var topBarView: TopBarView
    lateinit var scaleView: ScaleView
    var profileView: ProfileView? = null
    var profileNavView: ProfileNavView? = null
    lateinit var dataBlocksView: DataBlocksView
    var lastTapTime = 0L
    var lastTraceTimestamp = 0L
    var lastAutoCenterTime = 0L
    var activeLayerId = ""
    val itemList = ArrayList<Any>()
    var timer: Timer = Timer()
    val taskRunner = TaskRunner(this, 0)
    val resultLauncher: ResultLauncher
    val secondResultLauncher: ResultLauncher
    val thirdResultLauncher: ResultLauncher
    val actionListener: ActionListener
    val secondaryActionListener: ActionListener

    fun showTappedAreas(areasToDraw: List<TappedArea>) {
        // 1. On nettoie d'abord la zone précédemment affichée
        removeTappedArea()

        // The early return comes after the removal, so an empty list still clears the previous
        // display.
        if (areasToDraw.isEmpty()) return

        // 2. Préparation des données unifiées
        val features = mutableListOf<Feature>()
        var globalBounds: BoundingBox? = null

        areasToDraw.forEach { area ->
            val geometry = GeoJsonCodec.fromWkt(area.coordinates)
            // Le feature contient tout : géométrie + label + type etc...
            val feature = Feature.fromGeometry(GeoJsonCodec.toPolygon(geometry), area.toJsonObject())
            // Bounds grow to the union of every area's envelope. With boxes (1,1,2,2) and
            // (0,3,4,5) the result is (0,1,4,5).
            val box = geometry.envelope()
            if (globalBounds == null) {
                globalBounds = BoundingBox.fromLngLats(box.west, box.south, box.east, box.north)
            } else {
                globalBounds = BoundingBox.fromLngLats(minOf(box.west, globalBounds!!.west()), minOf(box.south, globalBounds!!.south()), maxOf(box.east, globalBounds!!.east()), maxOf(box.north, globalBounds!!.north()))
            }
            features.add(feature)
        }

        // 3. Ajouter à la map - UNE SEULE FOIS
        val style = mapView.mapboxMap.style
        if (style != null) {
            // One source holds every area; the fill, stroke and text layers all read it by this
            // id.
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

            // The source is added before the layers because each layer names it as its source.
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
        // The event passes on unchanged; only the timestamp is recorded.
        return super.dispatchTouchEvent(ev)
    }
    fun withMapPrefix(base: String): String = if (followCamera) "map_$base" else base

    fun toggleUserWaypointLayer(): Boolean {
        val style = mapView.requireStyle()
        // The returned value is the new visibility: false after removal, true after adding.
        if (style.styleLayerExists("dynamic_user_waypoint")) {
            // The layer is removed before its source.
            style.removeStyleLayer("dynamic_user_waypoint")
            style.removeStyleSource("dynamic_user_waypoint")
            return false
        } else {
            val builder = SourceDsl.geoJsonSource("dynamic_user_waypoint", StyleBoundAction(style, 1))
            val pref = Preferences.prefs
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
    override fun showTreeNode(root: TreeNode) {
        runOnUiThread(ActivityRunnable(root, 22, this))
    }
    fun setupAutoMapSwitcher(isRestart: Boolean) {
        val isEmpty = AutoMapLayers.layers.isEmpty()
        val btn: LinearLayout = findViewById(R.id.btnAutoMapSwitcher)
        // The button shows only when at least one auto-map layer exists.
        btn.visibility = if (!isEmpty) View.VISIBLE else View.GONE
        btn.setOnClickListener(MainClickListener(this, 16))
        btn.setOnLongClickListener(MainLongClickListener(this, 5))
        if (isRestart) {
            // On restart, an auto map still switched on with no layers left is turned off.
            // Otherwise its layers are refreshed.
            if (autoMap && AutoMapLayers.layers.isEmpty()) {
                // On éteint l'ancienne instance proprement
                toggleAutoMap()
            } else {
                updateMapLayers()
            }
        } else {
            val prefs = Preferences.prefs
            // On first setup the saved preference decides whether auto map starts on.
            if (prefs.getBoolean("PREF_AUTO_MAP", false)) {
                toggleAutoMap()
            }
        }
    }

    fun toggleWintemLayer() {
        val style = mapView.requireStyle()
        val isCurrentlyVisible = style.styleLayerExists("dynamic_wintem")

        // Visibility is judged by layer presence. Hiding also clears the selected and cached data,
        // so the next show starts fresh.
        if (isCurrentlyVisible) {
            style.removeStyleLayer("dynamic_wintem")
            style.removeStyleSource("dynamic_wintem")
            LayerKind.selectedData = null
            LayerKind.cachedData = null // Réinitialise la mémoire
            val icon: ImageView = findViewById(R.id.imgWintem)
            setIndicatorState(icon, false)
            topBarView.tintByType(MenuItem.MenuItemType.WINTEM, false)
        } else {
            val fm = dialogManager()
            val dlg = fm.findByTag("WintemDialog")
            // Repeated taps do not stack a second dialog while one with this tag is already shown.
            if (dlg == null) {
                WintemDialog().show(fm, "WintemDialog")
            }
        }
    }

    override fun onDismissed() {}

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

        // The default equals the slider maximum set below, so an unset preference starts at the
        // top of the range.
        val maxAltitude = Preferences.prefs.getInt("PREF_CEILING_FILTER", 11500)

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
            // Ids are compared without the "map_" prefix (see withMapPrefix), so prefixed and
            // plain layers are both filtered.
            if (stripMapPrefix(info.id) !in airspaceLayers) continue

            val baseLayer = MapUtils.getLayer(style, info.id)
            when (baseLayer) {
                is LineLayerBuilder -> {
                    // The layer's current filter is handed in with the ceiling condition instead
                    // of being replaced outright.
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
                    Log.w("MainActivity", "Unhandled unified layer with limit filter to apply = ${baseLayer?.layerId()} / $baseLayer")
                }
            }
        }

        updateCeilingFilterLabel(maxAltitude)

        // Slider Configuration
        val slider = findViewById<AppCompatSeekBar>(R.id.sldCeilingFilter)
        // The max is set before progress so a stored value up to 11500 is not clamped to an older
        // maximum.
        slider.max = 11500
        slider.progress = Preferences.prefs.getInt("PREF_CEILING_FILTER", 11500)
        slider.setOnSeekBarChangeListener(SeekBarListener(0, this))
    }

    fun updateNavigationPoint(gp: com.mapbox.geojson.Point):com.mapbox.geojson.Point {
        val gpPixel = mapView.mapboxMap.pixelForCoordinate(gp)
        // Screen y grows downward, so the negative offset moves the point 44 dp up, the height of
        // the nav pin drawn in registerNavIcons. At density 2.0 that is 88 px above the touched
        // pixel.
        val iconPixel = ScreenCoordinate(gpPixel.x, gpPixel.y + AppStorage.density * -44.0f)
        val targetPoint = mapView.mapboxMap.coordinateForPixel(iconPixel)
        NavigationStore.pointAt(NavigationStore.currentIndex).setLat(targetPoint.latitude())
        NavigationStore.pointAt(NavigationStore.currentIndex).setLon(targetPoint.longitude())
        updateNavigationLayers()
        return targetPoint
    }

    fun setupDataBlocksView() {
        dataBlocksView = findViewById(R.id.dataBlocksView)
        val prefs = Preferences.prefs
        val isVisible = prefs.getBoolean("PREF_DATABLOCK_VISIBILITY", true)

        // Blocks are built before being refreshed. Listeners are attached even when the view
        // starts hidden.
        if(isVisible) {
            dataBlocksView.visibility = View.VISIBLE
            dataBlocksView.buildBlocks()
            dataBlocksView.refreshBlocks()
        }else{
            dataBlocksView.visibility = View.GONE
        }
        dataBlocksView.setOnClickListener(MainClickListener(this, 17))
        dataBlocksView.setOnLongClickListener(MainLongClickListener(this, 6))
    }

    fun hideGraphicalNotams(){
        val style = mapView.mapboxMap.style
        if (style?.styleLayerExists("dynamic_graphical_notam_fill") == true) {
            // Runs only while the NOTAM fill layer is shown. Switching off and then on rebuilds
            // the layers.
            toggleGraphicalNotam() // OFF
            toggleGraphicalNotam() // ON
        }
    }

    fun registerNavIcons(){
        val style = mapView.requireStyle()
        // 44 dp converted to pixels with densityDpi / 160. At 480 dpi that is 132 px, used for
        // both width and height of every nav pin.
        val targetPx = 44.0f * resources.displayMetrics.densityDpi / 160.0f
        val size = targetPx.toInt()

        style.addImage("NAV_ICON", MapUtils.tintedBitmap(this, R.drawable.ic_pin, Color.RED, size, size))
        style.addImage("NAV_ICON_CURRENT", MapUtils.tintedBitmap(this, R.drawable.ic_pin, getColor(R.color.currentPoint), size, size))
        style.addImage("NAV_ICON_DRAG", MapUtils.tintedBitmap(this, R.drawable.ic_pin, Color.parseColor("#9F00C5"), size, size))

        // Chargement des icônes de waypoints
        UserWaypoint.Shape.entries.forEach { s ->
            UserWaypoint.Color.entries.forEach { c ->
                val id = Util.imageKey(s.value, c.value)
                style.addImage(id, FilterCache.shapeBitmap(s.value, c.value))
            }
        }

        FilterCache.getBitmaps().forEach { (id, bitmap) ->
            style.addImage(id, bitmap)
        }
    }

    fun updateLocationLeash() {
        val style = mapView.mapboxMap.style
        if (style != null && style.styleSourceExists("dynamic_location_leash")) {
            val strokeWidthInt = Preferences.prefs.getInt("PREF_LOCATION_LEASH_STROKE", 0)
            val actualLoc = NavigationStore.activePoint()
            val source = SourceUtils.getSource(style, "dynamic_location_leash")
            var leashSource: FeatureSource? = null
            if (source !is FeatureSource) {
                MapboxLogger.logW("StyleSourcePlugin",
                    "Given sourceId = dynamic_location_leash is not requested type in getSourceAs.")
            } else {
                leashSource = source
            }
            val geojsonSource = leashSource!!
            // With the default stroke of 0, or no active point, the source is kept but emptied. An
            // empty collection hides the line without removing the layer.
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
    override fun onTimeSelected(time: Long) {

    }


    fun rebuildLiveTrace() {
        // Tap and trace state is reset so the rebuilt trace starts with no items or timestamps.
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
        var traceColor = Preferences.getString("PREF_LIVE_TRACE_COLOR", "#FFDB00")

        // --- CONVERSION #AARRGGBB -> #RRGGBB + OPACITÉ ---
        var opacity = 1.0

        // Alpha is read from the still-untouched string; the strip below must come after it or the
        // alpha is lost. For example "#80FFDB00" gives 0x80 = 128, 128 / 255 ≈ 0.50 opacity, and
        // color "#FFDB00". A 7-char "#RRGGBB" value keeps opacity 1.0.
        if (traceColor.length == 9 && traceColor.startsWith("#")) {
            val alphaStr = traceColor.substring(1, 3)
            opacity = alphaStr.toInt(16) / 255.0
        }
        // On impose le format #RRGGBB strict pour la couche
        if (traceColor.length == 9 && traceColor.startsWith("#")){
            traceColor = "#" + traceColor.substring(3)
        }

        val strokeWidth = Preferences.prefs.getInt("PREF_LIVE_TRACE_STROKE", 7)

        // 3. Styleur de la couche de soulignement
        val styler = LiveTraceLayersStyle(traceColor, strokeWidth, opacity)

        // 4. Création des couches
        val underlineLayerBuilder = LineLayerBuilder("dynamic_livetrace_underline", "dynamic_livetrace")
        styler.invoke(underlineLayerBuilder)

        val strokeLayerBuilder = LineLayerBuilder("dynamic_livetrace_stroke", "dynamic_livetrace")
        strokeLayerBuilder.lineColor(traceColor)
        strokeLayerBuilder.lineOpacity(opacity)
        strokeLayerBuilder.applyLineDefaults()
        // The inner stroke is thinner than the requested width. The default 7 gives 4.0.
        strokeLayerBuilder.lineWidth(strokeWidth / 1.75)

        // 5. Ajout au style
        sourceBuilder.addTo(style)

        underlineLayerBuilder.bindTo(style, null)
        strokeLayerBuilder.bindTo(style, null)
    }

	fun updateScaleView() {
        if (scaleView.visibility == View.VISIBLE) {
            val distance = getViewportDiagonal()
            val unit = Preferences.getString("PREF_DISTANCE_UNIT", "NM")
            // distance is taken as nautical miles. KM uses 1.852 km per NM. Any other unit gives
            // -1.0.
            val montantKm = when (unit) {
                "KM" -> distance * 1.852
                "NM" -> distance
                else -> -1.0
            }

            val width= mapView.width.toDouble()
            val height= mapView.height.toDouble()
            // Pixel diagonal matched with the viewport distance. For example 1080×1920 gives about
            // 2203 px.
            val mapDiagonal= sqrt( width.pow(2) + height.pow(2) ) // in pixels
            scaleView.referenceDistance= montantKm
            scaleView.mapDistance= mapDiagonal
            scaleView.invalidate()
        }
    }

    override fun onUserWaypointSelected(waypoint: UserWaypoint) {
        UserWaypointRepository.addToNavigation(waypoint, true, true)
        refreshWaypointLayer()
        if(NavigationStore.getState() == 0) {
            NavigationStore.setState(0)
            updateNavigationLayers()
            setProfileNavVisible(true)
        }
    }

}
