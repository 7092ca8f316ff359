package fr.alvatix.sdvfrnext.activities

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.GestureDetector
import android.widget.ImageView
import com.mapbox.geojson.Feature
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.LayerPosition
import com.mapbox.maps.MapView
import fr.alvatix.sdvfrnext.R
import fr.alvatix.sdvfrnext.models.MenuItem
import fr.alvatix.sdvfrnext.models.WintemLayer
import fr.alvatix.sdvfrnext.ui.ProfileNavView
import fr.alvatix.sdvfrnext.ui.TopBarView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ActivityCallbacks
import unnamed.ActivityCallbacks2
import unnamed.AnimationOptions
import unnamed.BaseActivity
import unnamed.Callback
import unnamed.CameraAnimator
import unnamed.DataSourceSetup
import unnamed.DisplayUtils
import unnamed.FillExtrusionLayerBuilder
import unnamed.FillLayerBuilder
import unnamed.GeoJsonSourceDsl
import unnamed.GeoJsonSources
import unnamed.IconCache
import unnamed.InterpolateExpressionBuilder
import unnamed.LabelPlacement
import unnamed.LayerProperty
import unnamed.LayerStyleBlock
import unnamed.LifecycleCallbacks
import unnamed.LineLayerBuilder
import unnamed.MapEventListener
import unnamed.MapGestureCallbacks
import unnamed.MapLayer
import unnamed.MapLayerStore
import unnamed.MapStyles
import unnamed.PrefsHelper
import unnamed.ProfileMode
import unnamed.RasterSourceBuilder
import unnamed.SourceDataBlock
import unnamed.StyleExpression
import unnamed.StyleExpressionBuilder
import unnamed.StyleLayer
import unnamed.StyleSource
import unnamed.StyleUtils
import unnamed.SymbolLayerBuilder
import unnamed.TaggedLayer
import unnamed.TraceExtrusionStyle
import unnamed.TraceRegistry
import unnamed.TraceUnderlineStyle
import unnamed.TypedSource
import unnamed.VectorSourceBuilder
import unnamed.WintemRepository

class MainActivity : BaseActivity(),
    Callback,
    MapEventListener,
    MapGestureCallbacks,
    LifecycleCallbacks,
    ActivityCallbacks,
    ActivityCallbacks2 {

    lateinit var mapView: MapView
    var followCamera = false
    var cameraZoom: Double = 0.0
    lateinit var topBarView: TopBarView
    lateinit var profileNavView: ProfileNavView
    lateinit var bottomSheet: MapLayerStore
    var lastTraceTimestamp: Long = 0
    var lastRefreshTime: Long = 0
    var lastBearingUpdateTime: Long = 0
    lateinit var gestureDetector: GestureDetector
    var currentName = ""

    var locationMode = ProfileMode.USER

    fun updateMapOrientation(keepCurrent: Boolean) {
        var orientationEnabled = PrefsHelper.prefs.getBoolean("PREF_MAP_ORIENTATION", false)
        if (!keepCurrent) {
            val toggled = !orientationEnabled
            // commit() writes synchronously, so the new value is stored before the compass sync
            // reads preferences.
            PrefsHelper.editor().putBoolean("PREF_MAP_ORIENTATION", toggled).commit()
            lastBearingUpdateTime = 0L
            syncBearingWithCompass()
            // This is the value before the toggle, so true here means orientation has just been
            // turned off.
            if (orientationEnabled) {
                // Orientation switched off: bring the map back to north-up
                val mapboxMap = mapView.getMapboxMap()
                val builder = CameraOptions.Builder()
                builder.bearing(0.0)
                val options = builder.build()
                // A zero duration snaps the bearing to north at once.
                CameraAnimator.easeTo(mapboxMap, options, AnimationOptions(null, 0L, null), null)
            }
            orientationEnabled = toggled
        }
        // With keepCurrent set, only the indicator and the top-bar tint are reapplied from the
        // stored preference.
        setIndicatorState(findViewById<ImageView>(R.id.imgMapOrientation), orientationEnabled)
        topBarView.tintByType(MenuItem.MenuItemType.MAP_ORIENTATION, orientationEnabled)
    }

    fun toggleMetar(){
        val style = MapStyles.requireStyle(mapView)
        // Already visible → remove it
        if (style.styleLayerExists("dynamic_metar")) {
            // The layer is removed before its source, because a source still used by a layer
            // cannot be removed.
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
        // The source must exist before a layer that references it is added.
        source.addTo(style)
        metarLayer.addTo(style, null)
    }

    fun showWintem(windData : WintemLayer?){
        val style = MapStyles.requireStyle(mapView)
        setIndicatorState(findViewById<ImageView>(R.id.imgWintem), true)
        topBarView.tintByType(MenuItem.MenuItemType.WINTEM, true)
        // A null layer clears the stored wind data, but the indicator and an empty overlay are
        // still set up.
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
        // The bitmaps are built only while the cache is empty. They are registered with the style
        // on every call, so a reloaded style gets them again.
        if (icons.isEmpty()) {
            // One wind barb icon per speed, from 0 to 100 in steps of 5
            for (speed in 0..100 step 5) {
                // Keys run "0WINTEM_ICON" to "100WINTEM_ICON" in steps of 5.
                val key = "${speed}WINTEM_ICON"
                val pennants = speed / 50
                val rest = speed - pennants * 50
                val fullBarbs = rest / 10
                val halfBarbs = (rest - fullBarbs * 10) / 5
                val unit = DisplayUtils.density.toInt()
                // The canvas is 100 units square with the staff at x = 50. At density 3 that is a
                // 300×300 px bitmap.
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
                    // A lone half barb is a special case. It sits at 15 units, away from the staff
                    // tip at 10, rather than at the tip where the loops below would put it.
                    if (speed != 5) {
                        val center = (unit * 50).toFloat()
                        path.moveTo(center, center)
                        path.lineTo(center, (unit * 10).toFloat())
                        var barbY = 10
                        // Each pennant is a triangle from the staff out to x = 62 and back, 6
                        // units tall. The next mark starts 9 units further down the staff.
                        for (n in 0 until pennants) {
                            path.lineTo((unit * 62).toFloat(), ((barbY + 3) * unit).toFloat())
                            path.lineTo(center, ((barbY + 6) * unit).toFloat())
                            barbY += 9
                            path.moveTo(center, (barbY * unit).toFloat())
                        }
                        path.moveTo(center, (barbY * unit).toFloat())
                        // Full barbs reach 12 units from the staff and half barbs (below) reach 7.
                        // Both are spaced 6 units apart.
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
                // Every icon is drawn twice: first a wide black stroke, then a thinner magenta
                // fill over it, so the black shows as an outline. For calm wind the path is empty
                // and only the circles drawn above appear.
                canvas.drawPath(path, paint)
                paint.color = Color.parseColor("#FF00FF")
                paint.strokeWidth = strokeScale * 2.0f
                paint.style = Paint.Style.FILL_AND_STROKE
                canvas.drawPath(path, paint)
                icons[key] = bitmap
            }
        }
        for ((name, icon) in icons) {
            style.addImage(name, icon)
        }
        source.addTo(style)
        wintemLayer.addTo(style, null)

    }

    fun updateRecordedTraces(refreshPosition: Boolean) {
        val style = MapStyles.requireStyle(mapView)
        TraceRegistry.traces.forEach { traceFromApi ->
            val trace3dDomain = traceFromApi.trace3d
            // The underline layer's presence marks a trace as already drawn, so existing traces
            // are never rebuilt here. Their colour, width and zoom limit keep the values from when
            // they were created.
            if(!style.styleLayerExists("dynamic_recordedtrace_underline${traceFromApi.localId}")) {
                val prefs = PrefsHelper.prefs
                val is3D = prefs.getBoolean("PREF_TERRAIN_3D", false)
                val traceStyle = MapStyles.requireStyle(mapView)
                // Clears any leftover layers or sources for this id before re-adding them.
                removeRecordedTrace(traceFromApi.localId)

                // Construction source GeoJSON (courbe)
                val geoJsonSource = GeoJsonSources.emptySource("dynamic_recordedtrace${traceFromApi.localId}")
                val geoJsonSourceExtrusion = GeoJsonSources.emptySource("dynamic_recordedtrace_extrusion${traceFromApi.localId}")
                geoJsonSource.feature(Feature.fromGeometry(trace3dDomain.lineString), "")
                geoJsonSourceExtrusion.featureCollection(trace3dDomain.featureCollection, "")

                // Paramètres style
                var colorHex = PrefsHelper.getStringOrDefault("PREF_RECORDED_TRACE_COLOR", "#FF00FF")
                // A 9-character colour is #AARRGGBB. For example, "#80FF00FF" gives opacity
                // 128/255 ≈ 0.50 and colour "#FF00FF"; any other form keeps full opacity.
                val lineOpacity = if (colorHex.length == 9 && colorHex.startsWith("#")) {
                    val alphaHex = colorHex.substring(1, 3)
                    colorHex = "#" + colorHex.substring(3)
                    alphaHex.toInt(16) / 255.0
                } else 1.0
                val lineWidth = prefs.getInt("PREF_RECORDED_TRACE_STROKE", 7)
                // Fixed from the zoom at creation time: below zoom 10 the limit is 24, otherwise
                // 11. It is the stroke's maxzoom and is also passed to the underline and extrusion
                // styles.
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
                    // The stroke is narrower than the underline. The default width 7 gives 4.0.
                    width(lineWidth / 1.75)
                    maxzoom(lineMinZoom)
                }
                // Extrusion
                val (prop, height) = if (is3D) "height" to trace3dDomain.maxHeight else "altitude" to trace3dDomain.maxAltitude
                val colorRamp = InterpolateExpressionBuilder("interpolate").apply {
                    linear()
                    val propertyValue = StyleExpressionBuilder("get")
                    propertyValue.arguments.add(StyleExpression(prop))
                    arguments.add(propertyValue.build())
                    doubleLiteral(0.0)
                    // The colour runs from red at 0 to green at the trace maximum.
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
                // Each layer is placed directly below "dynamic_livetrace_underline". Adding them
                // in this order stacks the stroke above the underline, and the underline above the
                // extrusion, all under the live trace.
                extrusionLayer.addTo(traceStyle, LayerPosition(null, "dynamic_livetrace_underline", null))
                underlineLayer.addTo(traceStyle, LayerPosition(null, "dynamic_livetrace_underline", null))
                strokeLayer.addTo(traceStyle, LayerPosition(null, "dynamic_livetrace_underline", null))

                // Rafraîchit la position si demandé
                if (refreshPosition) {
                    // Only newly added traces move the camera.
                    fitCameraToGeometry(trace3dDomain.lineString)
                }
            }
        }
        // The id after the prefix is the trace's localId. Traces no longer in the registry lose
        // their layers here.
        findLayersByPrefix("dynamic_recordedtrace_underline").forEach { foundLayer ->
            val localTraceId = foundLayer.id.removePrefix("dynamic_recordedtrace_underline")
            if(TraceRegistry.traces.none { trace ->
                trace.localId == localTraceId
                }){
                removeRecordedTrace(localTraceId)
            }
        }
    }

    fun addVectorLayer(dataLayer: MapLayer, addBeforeLocation: Boolean): Boolean {
        val isPbf = "pbf" == dataLayer.format
        val sourceId = dataLayer.sourceId
        // Any format other than "pbf" is added as a raster source with a single layer.
        if (!isPbf) {
            val style = MapStyles.requireStyle(mapView)
            // When removeOverlaySource returns true nothing is added and the method returns false.
            // True is returned only when a source was added.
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
            val children = dataLayer.vectorLayers()
            // A vector set with no child layers adds nothing and returns false.
            if (children.isNotEmpty() && !removeOverlaySource(sourceId, addBeforeLocation)) {
                val sourceBuilder = VectorSourceBuilder(sourceId)
                DataSourceSetup(dataLayer, 0).invoke(sourceBuilder)
                // The source added to the style is a TypedSource carrying the builder's
                // properties, not the builder's own output.
                val vectorSource: StyleSource = TypedSource(sourceId, 4)
                vectorSource.sourceProperties().putAll(sourceBuilder.properties)
                vectorSource.volatileProperties().putAll(sourceBuilder.volatileProperties)
                vectorSource.addTo(style)
                for (child in children) {
                    val prefs = PrefsHelper.prefs
                    // Hidden children get no layers at all, including labels.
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
                    // Color.parseColor accepts both #RRGGBB and #AARRGGBB. A light fill gets a
                    // black halo, a dark one a white halo.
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
                        // The label is pushed below the circle in proportion to its radius
                        // (text-offset is in ems). The default radius 6 gives an offset of [0,
                        // 1.0].
                        labelPadding = listOf(0.0, radius / 6.0)
                    } else if (child.type == "Polygon") {
                        val fillLayer = FillLayerBuilder("${child.fullId}_fill", sourceId)
                        fillLayer.setProperty(LayerProperty("source-layer", child.id))
                        // Polygons get a fill layer and then a "_stroke" outline. Each is inserted
                        // in turn below the current topmost id.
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
                    if (labelfield != "none") {
                        // Line labels take the stroke colour. Point and polygon labels take the
                        // fill colour, with any alpha prefix dropped.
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
                        // Line labels follow the line. Other labels stay at the default placement.
                        if(child.type == "LineString") textLayer.placement(LabelPlacement.LINE)
                        StyleUtils.insertLayer(style, textLayer, getTopmostLayerId(addBeforeLocation))
                    }
                }

                // Both paths return true. The hillshade step only runs when adding before the
                // location and the camera is not following.
                if (addBeforeLocation && !followCamera) {
                    showHillshade()
                    return true
                }
                return true
            }
        }
        return false
    }

    fun refreshTempoAirspace() {
        val style = MapStyles.requireStyle(mapView)
        // The text layer's presence is taken to mean all four layers and their source exist. They
        // are removed before the source.
        if (style.styleLayerExists("dynamic_tempo_airspace_text")) {
            style.removeStyleLayer("dynamic_tempo_airspace_text")
            style.removeStyleLayer("dynamic_tempo_airspace_offset")
            style.removeStyleLayer("dynamic_tempo_airspace_stroke")
            style.removeStyleLayer("dynamic_tempo_airspace_fill")
            style.removeStyleSource("dynamic_tempo_airspace")
        }
        // The overlay is rebuilt fresh after any existing copy has been removed.
        toggleTempoAirspace(true)
        CoroutineScope(Dispatchers.IO).launch {
        }
    }

}
