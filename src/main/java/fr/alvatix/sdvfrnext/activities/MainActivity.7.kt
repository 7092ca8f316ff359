package fr.alvatix.sdvfrnext.activities

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.location.Location
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.ScreenCoordinate
import fr.alvatix.sdvfrnext.R
import fr.alvatix.sdvfrnext.models.UserWaypoint
import fr.alvatix.sdvfrnext.ui.DataBlocksView
import fr.alvatix.sdvfrnext.ui.ScaleView
import java.util.ArrayList
import kotlin.math.abs
import kotlin.math.sqrt
import unnamed.ActivityCallbacks
import unnamed.ActivityCallbacks2
import unnamed.ActivityListener
import unnamed.AppConstants
import unnamed.AppStorage
import unnamed.BaseActivity
import unnamed.Callback
import unnamed.CameraAnimationAction
import unnamed.ClickListener
import unnamed.CompassSensor
import unnamed.DatabaseChanges
import unnamed.DismissAction
import unnamed.GeoUtils
import unnamed.IconLayerStyleAction
import unnamed.LayerStyleAction
import unnamed.LifecycleCallbacks
import unnamed.LineLayerStyleAction
import unnamed.LoaderType
import unnamed.MainActivityCallback
import unnamed.MainLongClickListener2
import unnamed.MapController2
import unnamed.MapGestureCallbacks
import unnamed.MapLayer
import unnamed.MapLayerClickListener
import unnamed.NavigationStore
import unnamed.NextPointDialogFragment
import unnamed.Preferences
import unnamed.SelectedMapHolder
import unnamed.TaskRunnable
import unnamed.TraceCache
import unnamed.TraceRegistry
import unnamed.UserWaypointRepository
import unnamed.ej0
import unnamed.fu
import unnamed.mn2
import unnamed.p22
import unnamed.po0
import unnamed.requireStyle
import unnamed.yu0

class MainActivity : BaseActivity(), ActivityCallbacks2, Callback, ActivityCallbacks,
    MapGestureCallbacks, LifecycleCallbacks, ActivityListener {
    lateinit var mapView: MapView
    lateinit var adapter: MapController2
    var firstCameraPending = true
    lateinit var scaleView: ScaleView
    lateinit var dataBlocksView: DataBlocksView

    val animationOptions = ClickListener()

    var lastTapTime: Long = 0
    var lastTraceTimestamp: Long = 0
    var activeLayerId = ""
    val itemList = ArrayList<Point>()

    companion object {
        @JvmField
        val DEFAULT_FLAGS = 0
    }

    /**
     * Removes and re-creates the location bubbles source, layer and image from the current color
     * preference, so it can be called again after the preference changes.
     */
    fun updateLocationBubbles() {
        val style = mapView.requireStyle()

        // The layer is removed before its source, because a source cannot be removed while a layer
        // still uses it. Re-adding an existing id would also fail.
        if (style.styleLayerExists("dynamic_location_bubbles")) {
            style.removeStyleLayer("dynamic_location_bubbles")
            style.removeStyleSource("dynamic_location_bubbles")
        }

        val markerJson = mn2.r("dynamic_location_bubbles")
        val layerColor = Preferences.getStringOrDefault("PREF_LOCATION_COLOR", "#000000")
        // For example, "#80FF0000" becomes "#FF0000". A seven-character "#RRGGBB" value is kept as
        // it is.
        val layerColorRgb =
            if (layerColor.length == 9 && layerColor.startsWith("#")) "#" + layerColor.substring(3) else layerColor
        val styleAction = LayerStyleAction(layerColorRgb, 5)
        val builder = p22("dynamic_location_bubbles", "dynamic_location_bubbles")
        styleAction.invoke(builder)

        // Sizes are whole multiples of the truncated screen density
        val density = AppStorage.density.toInt()
        // With a density of 2.75, this gives a 70-pixel square bitmap and, below, a 28-pixel
        // circle radius centred in it.
        val r = density * 35

        // Strip the alpha part of a #AARRGGBB color
        var locationColor = Preferences.getStringOrDefault("PREF_LOCATION_COLOR", "#000000")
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
        // This brightness formula weights green most. White gives 255 and gets a black outline.
        // Pure red gives about 125 (sqrt(0.241 × 255²)) and gets a white outline. Pure green gives
        // about 212 and gets a black outline.
        val luminance = sqrt(blue * blue * 0.068 + (green * green * 0.691 + red * red * 0.241)).toInt()

        paint.color = if (luminance >= 180) Color.BLACK else Color.WHITE
        paint.style = Paint.Style.STROKE
        canvas.drawCircle(radiusCalc, radiusCalc, outerRadius, paint)

        style.addImage("dynamic_location_bubbles", bitmap)

        // Build Layers
        markerJson.b(style)
        builder.c(style, null)
    }

    /**
     * Runs on each location update. It moves the marker, vector and bubbles, extends the live
     * trace and may advance to the next waypoint.
     */
    fun updateLocationLayers() {
        // Nothing to update while no style is loaded
        val style = mapView.getMapboxMap().getStyle() ?: return
        val currentPoint = GeoUtils.pointFromLocation(CompassSensor.location)
        val screenPoint: ScreenCoordinate =
            mapView.getMapboxMap().pixelForCoordinate(currentPoint)

        // 1. MARKER UPDATE
        if (style.styleSourceExists("dynamic_location_marker")) {
            val source = fu.r(style, "dynamic_location_marker")
            // If the source is of another type, a warning is logged and then the !! throws.
            val ej = (if (source is ej0) {
                source
            } else {
                MapboxLogger.logW(
                    "StyleSourcePlugin",
                    "Given sourceId = dynamic_location_marker is not requested type in getSourceAs."
                )
                null
            })!!

            val iconRotate: Number =
                if (Preferences.getStringOrDefault("PREF_LOCATION_ICON", "plane") == "balloon") 0.0
                else CompassSensor.location.bearing
            val properties = JsonObject()
            properties.addProperty("heading", iconRotate)

            val pointFeature = Feature.fromGeometry(GeoUtils.pointFromLocation(CompassSensor.location), properties)

            ej.g(pointFeature, "")
        }

        // 2. VECTOR UPDATE
        if (style.styleSourceExists("dynamic_location_vector")) {
            val source = fu.r(style, "dynamic_location_vector")
            val ej = (if (source is ej0) {
                source
            } else {
                MapboxLogger.logW(
                    "StyleSourcePlugin",
                    "Given sourceId = dynamic_location_vector is not requested type in getSourceAs."
                )
                null
            })!!

            val outTimeNm = 0.333
            val speedMs = CompassSensor.location.speed
            // 1.94384 converts m/s to knots. Multiplying by 0.333 of an hour gives about 20
            // minutes ahead. For example, 50 m/s is 97.2 kt, which gives about 32.4.
            val speedKts = speedMs * 1.94384
            val distanceNm = speedKts * outTimeNm
            val bearing = CompassSensor.location.bearing

            val destination = GeoUtils.destinationPoint(currentPoint, bearing.toDouble(), distanceNm)
            val points = ArrayList<Point>()
            points.add(currentPoint)
            points.add(destination)
            val flineFeature = Feature.fromGeometry(LineString.fromLngLats(points))

            ej.g(flineFeature, "")
        }

        // 3. BUBBLES UPDATE
        if (style.styleSourceExists("dynamic_location_bubbles")) {
            val source = fu.r(style, "dynamic_location_bubbles")
            val ej = (if (source is ej0) {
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
                // This is the distance covered in that many minutes. For example, 10 minutes at
                // 120 kt gives 20.
                val hourDegree = (min.toDouble() * (CompassSensor.location.speed * 1.94384)) / 60.0
                val styledPoint =
                    GeoUtils.destinationPoint(currentPoint, CompassSensor.location.bearing.toDouble(), hourDegree)
                val screenPointHour = mapView.getMapboxMap().pixelForCoordinate(styledPoint)

                // A bubble is dropped only when it is close on both axes. Being far on either axis
                // keeps it.
                if (!(abs(screenPoint.x - screenPointHour.x) < outTimeNm && abs(screenPoint.y - screenPointHour.y) < outTimeNm)) {
                    val properties = JsonObject()
                    properties.addProperty("minutes", min)

                    val pointFeature = Feature.fromGeometry(Point.fromLngLat(styledPoint.longitude(), styledPoint.latitude()), properties)
                    linesFeatures.add(pointFeature)
                }
            }
            val flineFeature = FeatureCollection.fromFeatures(linesFeatures)
            ej.g(flineFeature, "")
        }

        updateLocationLeash()
        syncBearingWithCompass()
        autoCenterMap()

        if (Preferences.prefs.getInt("PREF_LIVE_TRACE_STROKE", 7) != 0) {
            // A new trace id discards the accumulated points, so the new trace is never drawn
            // joined to the old one.
            val isTraceChanged = activeLayerId != TraceRegistry.currentTrace.getLocalId()

            if (isTraceChanged) {
                activeLayerId = ""
                lastTapTime = 0
                lastTraceTimestamp = 0
                itemList.clear()
                activeLayerId = TraceRegistry.currentTrace.getLocalId()
            }

            // The live trace is redrawn at most once every 8 seconds, and only when the registry
            // holds data newer than the last drawn point.
            if (System.currentTimeMillis() - lastTapTime >= 8000 && TraceRegistry.lastUpdate > lastTraceTimestamp) {
                val safeStyle = mapView.getMapboxMap().getStyle()
                if (safeStyle != null && safeStyle.styleSourceExists("dynamic_livetrace")) {
                    val newPoints = TraceRegistry.currentTrace.getTracePoints()

                    // Filter points by timestamp
                    val filteredPoints = newPoints.filter { it.timestamp > lastTraceTimestamp }

                    // A line needs two points, so the first batch is drawn only once it has at
                    // least two. If there is a single point, the timestamp is not advanced, so the
                    // point is picked up on a later pass. Later batches append any count.
                    if (itemList.isNotEmpty() || filteredPoints.size >= 2) {
                        // Add new points to geometry
                        for (tP in filteredPoints) {
                            val point = Point.fromLngLat(tP.lon.toDouble(), tP.lat.toDouble())
                            itemList.add(point)
                        }

                        lastTapTime = System.currentTimeMillis()

                        // Remember the newest timestamp
                        if (filteredPoints.isNotEmpty()) {
                            // Taking the last point as the newest relies on the trace points being
                            // in time order.
                            lastTraceTimestamp = filteredPoints.last().timestamp
                        }

                        val source = fu.r(safeStyle, "dynamic_livetrace")
                        val ej = (if (source is ej0) {
                            source
                        } else {
                            MapboxLogger.logW(
                                "StyleSourcePlugin",
                                "Given sourceId = dynamic_livetrace is not requested type in getSourceAs."
                            )
                            null
                        })!!
                        val flineFeature = Feature.fromGeometry(LineString.fromLngLats(itemList))
                        ej.g(flineFeature, "")
                    }
                }
            }
        }

        // Auto-advance applies only with a route of at least two waypoints, and not on the last
        // leg.
        if (NavigationStore.getWaypointCount() >= 2) {
            if (NavigationStore.currentIndex < NavigationStore.getLastLegIndex()) {
                if (NavigationStore.getDistanceToNext() < 2.0) {
                    // For example, a time-to-next of 0.02 gives 1.2, which is under 1.5, so the
                    // waypoint is marked reached.
                    val eta = NavigationStore.getTimeToNext() * 60.0
                    if (eta < 1.5) {
                        NavigationStore.markPointReached(NavigationStore.currentIndex, false)
                        NavigationStore.currentIndex++

                        updateNavigationLayers()

                        if (Preferences.prefs.getBoolean("PREF_NEXT_POINT_DIALOG", false)) {
                            val fm = B()
                            // The tag lookup keeps repeated arrivals from stacking a second
                            // dialog.
                            if (fm.B("NextPointDialog") == null) {
                                NextPointDialogFragment().h0(fm, "NextPointDialog")
                            }
                        }
                    }
                }
            }
        }

        if (Preferences.prefs.getBoolean("PREF_DATABLOCK_VISIBILITY", true)) {
            dataBlocksView.refresh()
        }

        // FirstTime Camera Centering
        if (firstCameraPending) {
            moveCameraTo(GeoUtils.pointFromLocation(CompassSensor.location), 11.0)
            firstCameraPending = false
        }
    }

    override fun onDisplayStateChanged(i: Int) {
    }

    override fun onComplete() {
        LoaderType.launch(this, DismissAction(8), MainActivityCallback(this, 4), true)
    }

    /**
     * Re-creates the dashed leash line, with its color, opacity and width taken from preferences.
     */
    fun setupLocationLeash() {
        val style = mapView.requireStyle()

        if (style.styleLayerExists("dynamic_location_leash_stroke")) {
            style.removeStyleLayer("dynamic_location_leash_stroke")
            style.removeStyleSource("dynamic_location_leash")
        }

        val leashSource = mn2.r("dynamic_location_leash")
        val leashColor = Preferences.getStringOrDefault("PREF_LOCATION_LEASH_COLOR", "#FF00FF")

        // A #AARRGGBB color carries its own opacity
        val opacity = if (leashColor.length == 9 && leashColor.startsWith("#")) {
            // For example, "#80FF00FF" gives 0x80 / 255, about 0.50 opacity.
            leashColor.substring(1, 3).toInt(16) / 255.0
        } else {
            1.0
        }
        val leashColorRgb =
            if (leashColor.length == 9 && leashColor.startsWith("#")) "#" + leashColor.substring(3) else leashColor
        val stroke = Preferences.prefs.getInt("PREF_LOCATION_LEASH_STROKE", 0)

        val leashLayer = yu0("dynamic_location_leash_stroke", "dynamic_location_leash")
        leashLayer.m(leashColorRgb)
        leashLayer.p(opacity)
        leashLayer.k()
        leashLayer.o()
        leashLayer.q(stroke.toDouble())
        // Equal dash and gap lengths.
        leashLayer.n(listOf(2.0, 2.0))

        leashSource.b(style)
        leashLayer.c(style, null)
    }

    fun refreshWaypointLayer() {
        val style = mapView.getMapboxMap().getStyle()
        if (style != null && style.styleLayerExists("dynamic_user_waypoint")) {
            // Toggling twice redraws the layer in its current state
            toggleUserWaypointLayer()
            toggleUserWaypointLayer()
        }
    }

    override fun onUserWaypointSelected(waypoint: UserWaypoint) {
        UserWaypointRepository.setSelected(waypoint, true)

        refreshWaypointLayer()
    }

    /**
     * Re-creates the location marker icon, tinted with the location color.
     */
    fun setupLocationMarker() {
        val style = mapView.requireStyle()

        if (style.styleLayerExists("dynamic_location_marker")) {
            style.removeStyleLayer("dynamic_location_marker")
            style.removeStyleSource("dynamic_location_marker")
        }

        val markerSource = mn2.r("dynamic_location_marker")
        val alignment =
            if (Preferences.getStringOrDefault("PREF_LOCATION_ICON", "plane") == "balloon") po0.c else po0.b
        val styleAction = IconLayerStyleAction(9, alignment)
        val markerLayer = p22("dynamic_location_marker", "dynamic_location_marker")
        styleAction.invoke(markerLayer)

        val locationColor = Preferences.getStringOrDefault("PREF_LOCATION_COLOR", "#000000")
        var lightColor = false
        val locationColorRgb =
            if (locationColor.length == 9 && locationColor.startsWith("#")) "#" + locationColor.substring(3) else locationColor

        val baseColorInt = Color.parseColor(locationColorRgb)
        val red = Color.red(baseColorInt)
        val green = Color.green(baseColorInt)
        val blue = Color.blue(baseColorInt)
        // This uses the same brightness threshold of 180 as the bubble outline.
        if (sqrt(blue * blue * 0.068 + (green * green * 0.691 + red * red * 0.241)).toInt() >= 180) {
            lightColor = true
        }

        // Light colors use the white icon variant, dark ones the black variant
        val iconName = Preferences.getStringOrDefault("PREF_LOCATION_ICON", "plane")
            .plus(if (lightColor) "_white" else "_black")
        // The drawable is looked up by name through reflection on R.drawable, for example "plane"
        // + "_black" gives "plane_black".
        val iconResId = try {
            val declaredField = R.drawable::class.java.getDeclaredField(iconName)
            declaredField.getInt(declaredField)
        } catch (e: Exception) {
            e.printStackTrace()
            R.string.error
        }

        val iconBitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(resources, iconResId))
        // ADD over the black icon yields the chosen color, and DARKEN over the white icon yields
        // it too.
        val mode = if (lightColor) PorterDuff.Mode.DARKEN else PorterDuff.Mode.ADD
        val bitmap = Bitmap.createBitmap(iconBitmap.width, iconBitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val tintPaint = Paint()
        tintPaint.colorFilter = PorterDuffColorFilter(baseColorInt, mode)
        val maskPaint = Paint()
        // The opaque tint color filter makes even transparent pixels opaque. Drawing the original
        // icon with DST_ATOP restores the icon's own alpha, so the tint stays inside the icon
        // shape.
        maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_ATOP)
        canvas.drawBitmap(iconBitmap, 0.0f, 0.0f, tintPaint)
        canvas.drawBitmap(iconBitmap, 0.0f, 0.0f, maskPaint)

        style.addImage("dynamic_location_marker", bitmap)
        markerSource.b(style)
        markerLayer.c(style, null)
    }

    fun zoomBy(delta: Double) {
        val zoom = mapView.getMapboxMap().getCameraState().zoom
        // The zoom is relative to the current camera, so a negative delta zooms out.
        val options = CameraOptions.Builder().zoom(zoom + delta).build()
        val mapboxMap = mapView.getMapboxMap()
        mapboxMap.cameraAnimationsPlugin(CameraAnimationAction(options, animationOptions, 0))
    }

    /**
     * Re-creates the speed vector as two layers on one source: a wide underline and a thinner
     * stroke.
     */
    fun setupLocationVector() {
        val style = mapView.requireStyle()

        if (style.styleLayerExists("dynamic_location_vector_underline")) {
            style.removeStyleLayer("dynamic_location_vector_underline")
            style.removeStyleLayer("dynamic_location_vector_stroke")
            style.removeStyleSource("dynamic_location_vector")
        }

        val vectorSource = mn2.r("dynamic_location_vector")
        var locationColor = Preferences.getStringOrDefault("PREF_LOCATION_COLOR", "#000000")
        if (locationColor.length == 9 && locationColor.startsWith("#")) {
            locationColor = "#" + locationColor.substring(3)
        }
        val stroke = Preferences.prefs.getInt("PREF_LOCATION_STROKE", 7)

        val styleAction = LineLayerStyleAction(locationColor, stroke, 0)
        val underlineLayer = yu0("dynamic_location_vector_underline", "dynamic_location_vector")
        styleAction.invoke(underlineLayer)

        val strokeLayer = yu0("dynamic_location_vector_stroke", "dynamic_location_vector")
        strokeLayer.m(locationColor)
        strokeLayer.k()
        // For example, a stroke of 7 gives a width of 4.0 for the inner line.
        strokeLayer.q(stroke / 1.75)

        vectorSource.b(style)
        // The underline is added first so the stroke is drawn above it.
        underlineLayer.c(style, null)
        strokeLayer.c(style, null)
    }

    override fun onLocationUpdate(location: Location) {
        // Map and view updates are marshalled onto the UI thread.
        runOnUiThread(TaskRunnable(18, this))
    }

    fun refreshMapList(refreshDisabled: Boolean) {

        findViewById<LinearLayout>(R.id.llyProducts).removeAllViews()
        findViewById<LinearLayout>(R.id.llyMaps).removeAllViews()

        val displayedMaps = Preferences.getStringOrDefault("PREF_DISPLAYED_MAPS", "")
        // An empty preference gives an empty list, because splitting "" would give one empty id.
        val displayedMapsList: ArrayList<String> =
            if (displayedMaps.isEmpty()) ArrayList() else ArrayList(displayedMaps.split(","))


        // --- MAP LAYER ITEMS ---
        val disabledRoutesData: List<Pair<String, MapLayer>> = TraceCache.getLayers("map_")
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

            // Layers with a product key go under products and are labelled from the preference of
            // that key, falling back to the key itself. Other layers go under maps.
            if (mapLayer.productKey.isNotEmpty()) {
                findViewById<LinearLayout>(R.id.llyProducts).addView(itemView); haveRoutes = true
            } else {
                findViewById<LinearLayout>(R.id.llyMaps).addView(itemView); haveMaps = true
            }

            itemView.findViewById<TextView>(R.id.lblLayer).text =
                if (mapLayer.productKey.isNotEmpty()) Preferences.getStringOrDefault(
                    mapLayer.productKey,
                    mapLayer.productKey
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
            val layer = TraceCache.layers[routePgId]
            if (layer != null) {
                // With refreshDisabled set, available maps are not re-added.
                if (!refreshDisabled) {
                    addVectorLayer(layer, true)
                }
            } else if (routePgId.endsWith("_online") && SelectedMapHolder.hasMap(routePgId)) {
                if (!refreshDisabled) {
                    addForeshoreLayer(SelectedMapHolder.getMap(routePgId))
                }
            } else {
                // Drop maps that are no longer available
                DatabaseChanges.setListEntry("PREF_DISPLAYED_MAPS", routePgId, false)
                // Unavailable maps are always pruned from the preference. Their overlay source is
                // removed only when refreshDisabled is set.
                if (refreshDisabled) {
                    removeOverlaySource(routePgId, true)
                }
            }
        }

        // Each accordion section is hidden when it received no item.
        findViewById<View>(R.id.llyAccordionProducts).visibility = if (haveRoutes) View.VISIBLE else View.GONE
        findViewById<View>(R.id.llyAccordionMaps).visibility = if (haveMaps) View.VISIBLE else View.GONE
    }

}
