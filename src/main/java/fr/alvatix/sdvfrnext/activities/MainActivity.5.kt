package fr.alvatix.sdvfrnext.activities

import android.view.GestureDetector
import android.view.View
import android.widget.ImageView
import com.google.gson.JsonArray
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.ScreenBox
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.StyleObjectInfo
import fr.alvatix.sdvfrnext.R
import fr.alvatix.sdvfrnext.models.MenuItem
import fr.alvatix.sdvfrnext.models.OnlineMap
import fr.alvatix.sdvfrnext.models.RainViewerPathTime
import fr.alvatix.sdvfrnext.ui.ProfileNavView
import fr.alvatix.sdvfrnext.ui.RadarControlView
import fr.alvatix.sdvfrnext.ui.TopBarView
import java.util.Locale
import java.util.Timer
import kotlin.math.cos
import kotlin.math.sin
import unnamed.ActivityCallbacks
import unnamed.ActivityCallbacks2
import unnamed.AppLifecycleCallback
import unnamed.AppStorage
import unnamed.BaseActivity
import unnamed.CoroutineUtils
import unnamed.CursorUtil
import unnamed.ExpressionFactory
import unnamed.ExpressionOpBuilder
import unnamed.FillLayerBuilder
import unnamed.GeoJsonCodec
import unnamed.GeoJsonDataSource
import unnamed.LifecycleCallbacks
import unnamed.LineLayerBuilder
import unnamed.LiteralExpression
import unnamed.MapEventListener
import unnamed.MapGestureCallbacks
import unnamed.MathUtil
import unnamed.NavigationStore
import unnamed.Preferences
import unnamed.ProfileMode
import unnamed.RadarData
import unnamed.RadarRefreshTask
import unnamed.RasterSourceBuilder
import unnamed.ReadOnlyMap
import unnamed.SelectedMapHolder
import unnamed.SourceLayer
import unnamed.StringUtils
import unnamed.StyleLayerUtils
import unnamed.StyleProperty
import unnamed.StyleSourceUtils
import unnamed.SymbolLayerBuilder
import unnamed.SyncService
import unnamed.TafSourceProvider
import unnamed.TilesProperty
import unnamed.TypedLayer
import unnamed.Visibility

class MainActivity : BaseActivity(), ActivityCallbacks2, AppLifecycleCallback, MapEventListener, ActivityCallbacks,
    MapGestureCallbacks, LifecycleCallbacks {
    /**
     * Set to true by showHillshade; while it is true, addForeshoreLayer no longer calls
     * showHillshade.
     */
    var followCamera: Boolean = false
    var lastAutoCenterTime = 0L
    lateinit var mapView: MapView
    lateinit var topBarView: TopBarView
    lateinit var profileNavView: ProfileNavView
    var gestureDetector: GestureDetector? = null
    var locationMode = ProfileMode.USER
    val itemList = ArrayList<Any>()
    var refreshTimer = Timer()
    fun setProfileNavVisible(newState: Boolean) {
        val prefs = Preferences.prefs
        // When the vertical profile is shown, a user click (newState false) also hides it.
        if (prefs.getBoolean("PREF_PROFILE_VISIBILITY", false)) {
            // Au clic utilisateur, le profil vertical est masqué
            if (!newState) {
                toggleProfile(false)
            }
        }
        var oldState = prefs.getBoolean("PREF_PROFILE_NAV_VISIBILITY", false)
        //Passage du oldState à newState lors d'un clic utilisateur
        if (!newState) {
            // A user click flips the stored state and saves it. With newState true the saved state
            // is just applied again.
            oldState = oldState xor true
            Preferences.getEditor().putBoolean("PREF_PROFILE_NAV_VISIBILITY", oldState).commit()
        }
        profileNavView.setVisibility(if (oldState) View.VISIBLE else View.GONE)
        if (oldState) {
            refreshProfileNav(true)
        }
        val imgProfile = findViewById<ImageView>(R.id.imgProfileNavView)
        setIndicatorState(imgProfile,oldState)
        topBarView.tintByType(MenuItem.MenuItemType.NAV_PROFILE, oldState)
    }


    fun updateNavigationLayers() {
        val style = MathUtil.styleOf(mapView)

        // 1. On met à jour la ligne de navigation
        if (style.styleSourceExists("dynamic_nav_line")) {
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
                NavigationStore.buildSegmentFeatures(), ""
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
            val showLabel = Preferences.prefs.getString("PREF_NAVPOINTS_LABEL", "none")
            // Clé de position -> nombre de points au même endroit
            val posCount = mutableMapOf<String, Int>()
            // Counts points per rounded position. Both loops must build the key the same way, or
            // the counts and occurrences will not match. Locale.US keeps the decimal point a dot
            // so the comma still separates lon from lat. Points equal to 5 decimals are treated as
            // one spot.
            NavigationStore.getNavigation().navigationPoints.forEach { point ->
                val key = String.format(Locale.US, "%.5f,%.5f", point.lon, point.lat)
                posCount[key] = (posCount[key] ?: 0) + 1
            }

            // Index courant par position pendant la boucle
            val posOccurrence = mutableMapOf<String, Int>()

            val features = NavigationStore.getNavigation().navigationPoints.mapIndexed { index, point ->
                val key = String.format(Locale.US, "%.5f,%.5f", point.lon, point.lat)
                val total = posCount[key] ?: 1
                val occurrence = posOccurrence[key] ?: 0
                // The occurrence grows in list order, so the first listed point at a spot always
                // takes slot 0.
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
                    offsetY = 90.0 * -cos(angle)

                    // Même angle pour le label
                    textOffsetX = offsetX / 14.0
                    // The label follows the icon's direction with a 14:1 ratio, so for (0, -90) it
                    // moves by (0, -6.43 + 1.75) = (0, -4.68).
                    textOffsetY = (offsetY / 14.0) + 1.75
                } else {
                    // A lone point has its icon raised by 22 and its label pushed one step down.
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
                            // previousIndex is checked first, so if it equals selectedIndex the
                            // point shows the drag icon.
                            NavigationStore.previousIndex -> "NAV_ICON_DRAG"
                            NavigationStore.selectedIndex -> "NAV_ICON_CURRENT"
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
                            // Names over 7 characters are cut to 7 plus "...", e.g. "ABCDEFGHIJ"
                            // becomes "ABCDEFG...". Any label mode other than full or partial
                            // shows no label.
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
            // The label source is fed the same segment features as the line source.
            labelSource!!.update(
                NavigationStore.buildSegmentFeatures(), ""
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
                NavigationStore.buildCrossCheckFeatures(), ""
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
            // The cross-check label uses the same features as the cross-check line.
            crossLabelSource!!.update(
                NavigationStore.buildCrossCheckFeatures(), ""
            )
        }
    }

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
            // The source uses half the overlay's tile size, e.g. 512 becomes 256.
            tileSize(overlay.tileSize / 2)
            minZoom(0L)
            maxZoom(22L)
            for ((key, value) in ReadOnlyMap(TilesProperty(listOf(overlay.url)).valueMap).entries) {
                properties[key] = StyleProperty(key, value)
            }
        }.build().addTo(style)

        // 5. Ajout layer au-dessus du foreshore existant de base
        val newLayerId = overlay.key()
        // The new layer goes right above the base foreshore layer.
        StyleLayerUtils.addLayerAbove(style, TypedLayer(newLayerId, 6, sourceId), "sdvfr_foreshore")
        // showHillshade sets followCamera to true, so the hillshade is forced visible only the
        // first time an overlay is added.
        if (!followCamera) showHillshade()
        SelectedMapHolder.selected = overlay

        return true
    }

    fun showHillshade() {
        followCamera =true
        val style  = mapView.getMapboxMap().style
        val layer = StyleLayerUtils.findLayer(style!!, "hillshade_layer") as SourceLayer
        layer.setProperty(StyleProperty("visibility", Visibility.VISIBLE))
        setupLayerMenu()
    }

    fun toggleRadar() {
        val imgRadar = findViewById<ImageView>(R.id.imgRadar)
        val radarControlView = findViewById<RadarControlView>(R.id.radarControlView)
        // Radar state is taken from the icon's tag being exactly true. A null or other tag counts
        // as off.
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
                // With no network nothing changes: the panel stays hidden and the indicator stays
                // off.
                return
            }

            radarControlView.setCallback(this)

            radarControlView.visibility = View.VISIBLE
            RadarData.view = radarControlView
            // Any earlier job and timer are stopped before restarting, so only one refresh loop
            // runs.
            RadarData.job?.cancel()
            //Stop preload manager timer
            RadarData.timer.cancel()
            //Start preload manager
            RadarData.start(true)
            //Start preload/update manager timer every minute
            RadarData.timer = Timer("RadarManagerTimer")
            // A cancelled Timer cannot be rescheduled, hence a new one. The first refresh runs
            // after 60 s, then every 60 s.
            RadarData.timer.schedule(RadarRefreshTask(3), 60000, 60000)

            // INDICATEUR ALLUMÉ
            setIndicatorState(imgRadar,true)
            topBarView.tintByType(MenuItem.MenuItemType.RADAR, true)
        }
    }

    fun getTopmostLayerId(isForeshor:Boolean):String {

        if (isForeshor){
            val mapLayers =
                findLayersByPrefix("map_")

            return if (mapLayers.isEmpty()) {
                "sdvfr_foreshore"
            } else {
                // styleLayers lists layers bottom to top, so the last match is the topmost.
                mapLayers.last().id
            }
        } else {
            val overlayLayers =
                findLayersByPrefix("overlay_")

            return if (overlayLayers.isEmpty()) {
                // rien dans overlay → dernier sdvfr
                val sdvfrLayers =
                    findLayersByPrefix("sdvfr_")
                // If no layer starts with "sdvfr_", lastIndex is -1 and this throws.
                sdvfrLayers[sdvfrLayers.lastIndex].id
            } else {
                overlayLayers.last().id
            }
        }

    }
    fun updateRadarLayer(radar: RainViewerPathTime?) {
        val map = mapView.getMapboxMap()
        val style = map.style ?: return
        val radarControlView = findViewById<RadarControlView>(R.id.radarControlView)

        //Layer info
        val rawTag = radarControlView.tag
        // The panel's tag holds the number of the frame now shown. It is null before the first
        // call, which counts as 0.
        val currentIndex = if (rawTag == null) 0 else rawTag as Int

        // 1. Générer un identifiant UNIQUE pour cette frame
        val frameId = currentIndex + 1
        // Every call moves to a new frame id, even with a null radar. So a null call removes the
        // current frame and leaves none, which is how radar is switched off.
        radarControlView.setTag(frameId)

        // 4. Ajout source & layer
        radar?.let {
            val sourceId = "dynamic_radar_${frameId}"
            val newLayerId = "dynamic_radar_${frameId}"
            // The host is read under a lock on the shared response, which is also touched by the
            // refresh task.
            val host = synchronized(RadarData.response) {
                "${RadarData.response.host}${it.path}/256/{z}/{x}/{y}/${if (RadarData.mode == "MODE_RADAR") "2/1_1" else "0/0_0"}.png"

            }
            val radarSource = RasterSourceBuilder(sourceId).apply {
                tileSize(256L)
                minZoom(0L)
                // Above zoom 7 these raster tiles are stretched rather than fetched.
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

    fun findLayersByPrefix(prefix: String): List<StyleObjectInfo> {
        // 1. On récupère le style actuel
        val style = mapView.getMapboxMap().style ?: return emptyList()

        // 2. On filtre les couches de style qui correspondent au préfixe
        return style.styleLayers.filter { layer ->
            layer.id.startsWith(prefix, ignoreCase = false)
        }
    }


    fun toggleSigmet() {
        val style = MathUtil.styleOf(mapView)

        // 1. Gestion de l'état existant (Suppression)
        if (style.styleLayerExists("dynamic_sigmet_fill")) {
            style.removeStyleLayer("dynamic_sigmet_fill")
            style.removeStyleLayer("dynamic_sigmet_stroke")
            style.removeStyleLayer("dynamic_sigmet_text")
            // Layers go before their source, since a source still used by a layer cannot be
            // removed.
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
        val features = SyncService.sigmetList.map { sigmet ->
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

            // SIGMET labels are hidden below zoom 5.
            applyMinZoom(5.0)
        }
        // 7. Application
        sigmetSource.addTo(style)
        sigmetFill.addTo(style, null)
        sigmetStroke.addTo(style, null)
        sigmetText.addTo(style, null)
    }


    fun getTouchBox(touchPoint: Point): ScreenBox {
        // The box spans 10 dp either side of the point. At density 2.0 that is 20 px each way, a
        // 40×40 px box.
        val touchZone = 10.0f * AppStorage.density
        val mapboxMap = mapView.getMapboxMap()
        // Convertir coordonnées géographiques en positions écran
        val screenPoint = mapboxMap.pixelForCoordinate(touchPoint)

        return ScreenBox(
            ScreenCoordinate(screenPoint.x - touchZone, screenPoint.y - touchZone),
            ScreenCoordinate(screenPoint.x + touchZone, screenPoint.y + touchZone)
        )
    }


    fun toggleTaf(){
        val style = MathUtil.styleOf(mapView)

        // 1. Gestion de l'état existant (Suppression)
        if (style.styleLayerExists("dynamic_taf")) {
            // The layer is removed before the source it uses.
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
        // Any METAR layer has been switched off just above, so METAR and TAF never show together.
        topBarView.tintByType(MenuItem.MenuItemType.TAF, true)

        // 3. Création de la source
        val tafSource = CoroutineUtils.createGeoJsonSource("dynamic_taf", TafSourceProvider(style, 3))

        // 4. Style : Icône (SymbolLayer)
        val tafLayer = SymbolLayerBuilder("dynamic_taf", "dynamic_taf").apply {
            val cropExpr = LiteralExpression("icon")
            // Each TAF feature picks its icon from its own "icon" property.
            setIconImage(ExpressionOpBuilder("get").apply {
                addArg(cropExpr)
            }.build())

            // Icons are never hidden by collision with other symbols.
            allowIconOverlap()
        }
        // 5. Application
        tafSource.addTo(style)
        tafLayer.addTo(style, null)

    }

    override fun onMessage(msg: String) {
        // Aucun traitement
    }
}
