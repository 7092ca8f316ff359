package fr.alvatix.sdvfrnext.activities

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Build
import android.util.Log
import android.view.GestureDetector
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.mapbox.geojson.Point
import com.mapbox.maps.CustomGeometrySourceOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.TileOptions
import fr.alvatix.sdvfrnext.R
import fr.alvatix.sdvfrnext.models.AutoMapConfiguration
import fr.alvatix.sdvfrnext.models.GeoMap
import fr.alvatix.sdvfrnext.models.MenuItem
import fr.alvatix.sdvfrnext.ui.ChronoView
import fr.alvatix.sdvfrnext.ui.CircleMenuView
import fr.alvatix.sdvfrnext.ui.ProfileView
import fr.alvatix.sdvfrnext.ui.TopBarView
import java.util.Timer
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.sin
import unnamed.ActivityCallbacks
import unnamed.ActivityCallbacks2
import unnamed.AffineTransformation
import unnamed.AssertionHelper
import unnamed.BaseActivity
import unnamed.Callback
import unnamed.CentroidAccumulator
import unnamed.CompletionListener
import unnamed.CoordinateBuffer
import unnamed.DatabaseManager
import unnamed.DialogCallback
import unnamed.DialogHelper
import unnamed.DispatchLambda
import unnamed.EmptyObjects
import unnamed.FeatureDialogCallback
import unnamed.FillLayerBuilder
import unnamed.FormatHelper
import unnamed.GeoPoint
import unnamed.GeoUtils
import unnamed.ImageSourceBuilder
import unnamed.LayerRegistry
import unnamed.LayerStyler
import unnamed.LifecycleCallbacks
import unnamed.LineLayerBuilder
import unnamed.MainController
import unnamed.MapEventListener
import unnamed.MapGestureCallbacks
import unnamed.MapLayer2
import unnamed.MapLayerStore
import unnamed.MapViewUtils
import unnamed.MathUtil
import unnamed.Precision
import unnamed.PrefsHelper
import unnamed.ProfileManager
import unnamed.ProfileMode
import unnamed.QueryFeatureConsumer
import unnamed.RouteGroup
import unnamed.RouteNode
import unnamed.SelectedMapHolder
import unnamed.StyleExpressions
import unnamed.StyleProperty
import unnamed.StyleValue
import unnamed.SymbolLayerBuilder
import unnamed.TileCallback
import unnamed.ValueConverter

class MainActivity : BaseActivity(), ActivityCallbacks2, Callback, MapEventListener,
    ActivityCallbacks, MapGestureCallbacks, LifecycleCallbacks {
    override lateinit var mapView: MapView
    lateinit var topBarView: TopBarView
    lateinit var profileView: ProfileView
    lateinit var lblCallout: TextView
    lateinit var circleMenu: CircleMenuView

    lateinit var flexboxVacs: FlexboxLayout
    lateinit var controller: MainController
    lateinit var imageView: ImageView
    lateinit var gestureDetector: GestureDetector
    var locationMode: ProfileMode = ProfileMode.USER
    /**
     * Returns true only when a layer was added. ONLINE needs its map already held by
     * SelectedMapHolder, and only CUSTOM_OVERLAY is added as non-base.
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
                // An unknown map code adds nothing and falls through to false.
                MapLayerStore.layers[configuration.mapCode]
                    ?.let {
                        addVectorLayer(it, isBase)
                        return true
                    }
            }

            else -> {}
        }
        return false
    }

    fun checkPermissions(): Boolean {
        Log.d("MainActivity", "checkPermissions")
        val fineLocation = EmptyObjects.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
        val finePrecise = EmptyObjects.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)

        var permissionsNotification = PackageManager.PERMISSION_GRANTED
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionsNotification =
                EmptyObjects.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
        }

        // All three must be granted. POST_NOTIFICATIONS only exists from API 33, so older releases
        // count it as granted.
        return (fineLocation == PackageManager.PERMISSION_GRANTED && finePrecise == PackageManager.PERMISSION_GRANTED && permissionsNotification == PackageManager.PERMISSION_GRANTED)
    }

    fun toggleChronometers(forceStatus: Boolean) {
        var bool = PrefsHelper.prefs.getBoolean("PREF_CHRONO_VISIBILITY", false)
        // forceStatus reapplies the stored state without flipping it. Otherwise the state is
        // flipped and saved synchronously with commit.
        if (!forceStatus) {
            bool = !bool
            PrefsHelper.editor.putBoolean("PREF_CHRONO_VISIBILITY", bool).commit()
        }

        val chronoView: ChronoView = findViewById(R.id.chronoView)
        chronoView.visibility = if (bool) View.VISIBLE else View.GONE
        val chronoobmenu: ImageView = findViewById(R.id.imgChronometers)
        setIndicatorState(chronoobmenu, bool)
        topBarView.tintByType(MenuItem.MenuItemType.CHRONOMETERS, bool)
    }

    fun queryFeaturesAt(point: Point, mode: ProfileMode) {
        locationMode = mode
        // A tap that closes the circle menu is consumed and queries nothing.
        if (!hideCircleMenu()) {
            // Below zoom 5 taps query nothing.
            if (mapView.mapboxMap.cameraState.zoom < 5) return

            val features = ArrayList<Any>()
            // User waypoints are always queryable. Navigation points and weather layers only join
            // in USER mode.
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


    fun toggleProfile(forceStatus: Boolean) {
        val prefs = PrefsHelper.prefs
        val wasNavVisible = prefs.getBoolean("PREF_PROFILE_NAV_VISIBILITY", false)
        // A real toggle first hides the navigation profile when it was showing. A forced refresh
        // leaves it alone.
        if (wasNavVisible && !forceStatus) {
            setProfileNavVisible2(false)
        }

        var visible = prefs.getBoolean("PREF_PROFILE_VISIBILITY", false)
        if (!forceStatus) {
            visible = !visible
            PrefsHelper.editor.putBoolean("PREF_PROFILE_VISIBILITY", visible).commit()
        }
        profileView.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            // The listener is set only while visible and cleared on hide, so profile updates never
            // reach a hidden view.
            ProfileManager.listener = this
            ProfileManager.start()
        } else {
            ProfileManager.listener = null
            ProfileManager.timer.cancel()
            ProfileManager.isRunning = false
        }
        val chronoobmenu: ImageView = findViewById(R.id.imgProfileView)
        setIndicatorState(chronoobmenu, visible)
        topBarView.tintByType(MenuItem.MenuItemType.FLIGHT_PROFILE, visible)
    }

    override fun hideCircleMenu(): Boolean {
        // Captured before hiding so callers can tell a dismissing tap from a map tap.
        val wasVisible = circleMenu.visibility == View.VISIBLE
        circleMenu.selectedItem = null
        circleMenu.setMenuVisible(false, false)
        circleMenu.visibility = View.INVISIBLE
        lblCallout.visibility = View.INVISIBLE
        flexboxVacs.visibility = View.INVISIBLE
        return wasVisible
    }

    var refreshTimer = Timer()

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

        // Rotation is in degrees. Zero takes the plain bounding-box corners below and an unrotated
        // bitmap.
        val originalGeoPoints = if (map.rotation != 0.0) {
            val poly = RouteNode(
                CoordinateBuffer(
                    arrayOf(
                        GeoUtils.toMercator(map.minLon, map.maxLat),
                        GeoUtils.toMercator(map.maxLon, map.maxLat),
                        GeoUtils.toMercator(map.maxLon, map.minLat),
                        GeoUtils.toMercator(map.minLon, map.minLat),
                        GeoUtils.toMercator(map.minLon, map.maxLat)
                    )
                ),
                GeoUtils.mercatorFactory
            )


            val firstPoly = RouteGroup(poly, null, GeoUtils.mercatorFactory)
            val angle = Math.toRadians(map.rotation)

            val rotatedToXMP = firstPoly
            // Centroid of the polygon (by area, else by length, else by points)
            val xMarkedPoint = if (rotatedToXMP.shell.isEmpty()) {
                GeoUtils.mercatorFactory.createEmptyPoint()
            } else {
                val centroid = CentroidAccumulator()
                centroid.triangleCentroid = GeoPoint()
                centroid.areaSum2 = 0.0
                val areaCentroidSum = GeoPoint()
                centroid.areaCentroidSum = areaCentroidSum
                val lineCentroidSum = GeoPoint()
                centroid.lineCentroidSum = lineCentroidSum
                centroid.totalLength = 0.0
                centroid.pointCount = 0
                val pointCentroidSum = GeoPoint()
                centroid.pointCentroidSum = pointCentroidSum
                centroid.areaBasePoint = null
                centroid.add(firstPoly)

                val center = GeoPoint()
                val hasCenter = if (Math.abs(centroid.areaSum2) > 0.0) {
                    // Area weighting takes priority. Dividing by 3 turns summed vertex totals into
                    // triangle centroids. The length and point fallbacks only apply when the
                    // polygon has zero area.
                    center.x = areaCentroidSum.x / 3.0 / centroid.areaSum2
                    center.y = areaCentroidSum.y / 3.0 / centroid.areaSum2
                    true
                } else if (centroid.totalLength > 0.0) {
                    center.x = lineCentroidSum.x / centroid.totalLength
                    center.y = lineCentroidSum.y / centroid.totalLength
                    true
                } else if (centroid.pointCount > 0) {
                    center.x = pointCentroidSum.x / centroid.pointCount
                    center.y = pointCentroidSum.y / centroid.pointCount
                    true
                } else {
                    false
                }

                if (!hasCenter) {
                    GeoUtils.mercatorFactory.createEmptyPoint()
                } else {
                    val precision = GeoUtils.mercatorFactory.precisionModel
                    if (precision.modelType !== Precision.FLOATING) {
                        center.x = precision.makePrecise(center.x)
                        center.y = precision.makePrecise(center.y)
                    }
                    GeoUtils.mercatorFactory.createPoint(center)
                }
            }

            // An empty centroid aborts before any source or layer is touched, so the style is left
            // unchanged.
            if (xMarkedPoint.coordinate() == null) {
                CompletionListener.illegalState("getX called on empty Point")
                return false
            }
            val originX = xMarkedPoint.coordinate()!!.x

            if (xMarkedPoint.coordinate() == null) {
                CompletionListener.illegalState("getY called on empty Point")
                return false
            }
            val originY = xMarkedPoint.coordinate()!!.y

            // Matrice de rotation autour de (originX, originY)
            val transfo = AffineTransformation().apply {
                val cosA = cos(angle)
                val sinA = sin(angle)
                m00 = cosA
                m01 = -sinA
                // Translation terms that keep (originX, originY) fixed: substituting the origin
                // into x' = cosA·x − sinA·y + m02 gives back originX. Without them the footprint
                // would turn about the Mercator origin.
                m02 = originX - originX * cosA + originY * sinA
                m10 = sinA
                m11 = cosA
                m12 = originY - originX * sinA - originY * cosA
            }

            // Appliquer la rotation à firstPoly
            val rotatedPoly = rotatedToXMP.copy().apply { transform(transfo) }

            // Conversion mercator → lon/lat
            val geoPoints = rotatedPoly
                .coordinates().map { coordinate ->
                    val x = 180.0 * (coordinate.x / 20037508.34)
                    // Inverse Web Mercator, where 20037508.34 m is half the projected world width:
                    // x = 20037508.34 gives 180°, y = 0 gives 0°. The "* 180.0 * PI / 180.0"
                    // reduces to "* PI".
                    val y =
                        (2 * Math.atan(exp((coordinate.y / 20037508.34) * 180.0 * PI / 180.0)) - PI / 2) * (180.0 / PI)
                    GeoPoint(x, y)
                }

            // Créer un GeoPolygon et récupérer les limites
            val geoPolygon = RouteGroup(
                RouteNode(CoordinateBuffer(geoPoints.toTypedArray()), GeoUtils.geoFactory),
                null,
                GeoUtils.geoFactory
            )
            // Starts from inverted world extremes so the first coordinate replaces every slot. The
            // result is the axis-aligned box around the rotated footprint, larger than the
            // unrotated one.
            val bounds = geoPolygon.coordinates().fold(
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
            // Image sources take corners in this order: top-left, top-right, bottom-right,
            // bottom-left. Any other order mirrors or twists the image.
            this["coordinates"] = StyleProperty("coordinates", ValueConverter.toValue(originalGeoPoints))
        }

        val filters = hashMapOf<String, StyleProperty>()

        // Construire la source
        val styleBuilder = ImageSourceBuilder(geomapLayerId, 0)
        styleBuilder.sourceProperties().putAll(properties)
        styleBuilder.volatileProperties().putAll(filters)

        val mapLayer = MapLayer2(geomapLayerId, 6, geomapLayerId)
        styleBuilder.bindTo(style)

        // Pick the layer to insert below, from the existing geomap layers and their type priority
        val map2Layers = findLayersByPrefix("geomap_")
        val priority = listOf("PDC", "GMC", "ATT")
        val keyByLayerId = map2Layers.map { layer ->
            val prefix = layer.id.split("_")[2]
            Pair(layer.id, prefix)
        }

        val toto = keyByLayerId.filter { it.second in priority }
        val underLayerId = if (map2Layers.isNotEmpty()) {
            // Default anchor is the last non-priority geomap layer found, else "sdvfr_ndb". For a
            // priority type, the last priority layer of the same or later rank wins. Example:
            // adding GMC with PDC and ATT present picks the ATT layer, since index 1 ≤ 2 but not ≤
            // 0.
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
            // With a rotation matrix this returns a bitmap enlarged to the rotated image's
            // bounding box, matching the axis-aligned corners built from the rotated polygon.
            val rotatedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.width, originalBitmap.height, matrix, true)

           FormatHelper.setImage(styleBuilder, rotatedBitmap)
       }
        return true
    }

    fun toggleTempoAirspace(forceStatus: Boolean) {
        val style = MapViewUtils.requireStyle(mapView)
        // forceStatus selects the dynamic id set; otherwise the manual set is built with the same
        // styling.
        val sourceName = if (forceStatus) "dynamic_tempo_airspace" else "man_tempo_airspace"
        val fillLayerId = if (forceStatus) "dynamic_tempo_airspace_fill" else "man_tempo_airspace_fill"
        val offsetLayerId = if (forceStatus) "dynamic_tempo_airspace_offset" else "man_tempo_airspace_offset"
        val strokeLayerId = if (forceStatus) "dynamic_tempo_airspace_stroke" else "man_tempo_airspace_stroke"
        val textLayerId = if (forceStatus) "dynamic_tempo_airspace_text" else "man_tempo_airspace_text"

        val source = FormatHelper.createSource(
            sourceName
        )

        val highlightColor = StyleValue("#FFFFFF")
        // Inactive areas are orange whatever their type. Active AZBA is red, any other active type
        // magenta.
        val colorExpr = StyleExpressions.switchCase(StyleExpressions.eq(StyleExpressions.get("active"), StyleValue(false)), StyleValue("#FF8C00"),
            StyleExpressions.switchCase(StyleExpressions.eq(StyleExpressions.get("type"), StyleValue("AZBA")), StyleValue("#FF0000"), StyleValue("#FF00FF")))

        // Preference is a percentage: the default 10 gives 0.1 fill opacity, and AZBA areas get
        // 0.1 more (0.2).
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

        source.bindTo(style)

        if (forceStatus) {
            // With no anchor each layer goes on top in call order, leaving text above stroke,
            // offset and fill.
            fillLayer.addTo(style, null)
            offsetLayer.addTo(style, null)
            strokeLayer.addTo(style, null)
            textLayer.addTo(style, null)
        } else {
            // Manual layers go below the dynamic text layer
            val textLayerName = findLayersByPrefix("dynamic_tempo_airspace_text").first().id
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
        // The fill layer stands for the whole set. Its presence means all four layers and the
        // source are shown and get removed together.
        if (style.styleLayerExists(fillId)) {
            style.removeStyleLayer(fillId)
            style.removeStyleLayer(offsetId)
            style.removeStyleLayer(strokeId)
            style.removeStyleLayer(textId)
            // The source goes last because a style source cannot be removed while layers still use
            // it.
            style.removeStyleSource(layerId)
            return false
        }
        val tileOptions = TileOptions.Builder()
            .buffer(256.toShort())
            .clip(true)
            .build()
        val sourceOptions = CustomGeometrySourceOptions.Builder()
            .apply {
                fetchTileFunction(TileCallback(style, 1))
                cancelTileFunction(AssertionHelper(19))
                // No tiles are fetched below zoom 6. The 256 buffer with clipping lets features
                // near tile edges draw without seams.
                minZoom(6.toByte())
                maxZoom(22.toByte())
                tileOptions(tileOptions)
            }
            .build()

        val sourceBuilder = DatabaseManager(0, sourceOptions, layerId)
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
        sourceBuilder.bindTo(style)
        fillLayerBuilder.addTo(style, null)
        offsetLayer.addTo(style, null)
        strokeLayerBuilder.addTo(style, null)
        textLayerBuilder.addTo(style, null)
        return true
    }

    fun showPointDetails(point: Point, content: String) {
        val point2 = GeoUtils.toPoint(MathUtil.currentPosition)
        DialogHelper.showDialog(
            this, FeatureDialogCallback(point2, this, point, content),
            DialogCallback(
                this,
                point2, point
            ),
            true
        )
    }
}
