package unnamed

import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.CanonicalTileID
import com.mapbox.maps.Style
import com.mapbox.turf.TurfConstants
import com.mapbox.turf.TurfMeasurement
import com.mapbox.turf.TurfTransformation
import fr.alvatix.sdvfrnext.models.Notam
import java.util.Date
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Fills one tile of a custom geometry source, launched by TileCallback on the IO dispatcher. Kind 1
 * is the graphical NOTAM source, the only one the map creates.
 */
class TileLoadJob(
    val style: Style,
    val tileId: CanonicalTileID,
    completion: Continuation<*>?,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            1 -> style.setStyleCustomGeometrySourceTileData("dynamic_graphical_notam", tileId, graphicalNotams(tileBounds(tileId)))
        }
    }
}

/**
 * West, south, east and north edges in degrees of a Web Mercator tile.
 */
internal fun tileBounds(tileId: CanonicalTileID): DoubleArray {
    val n = Math.pow(2.0, tileId.z.toDouble())
    fun latitude(y: Int) = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / n))))
    return doubleArrayOf(tileId.x / n * 360.0 - 180.0, latitude(tileId.y + 1), (tileId.x + 1) / n * 360.0 - 180.0, latitude(tileId.y))
}

/**
 * The NOTAM circles (radius in NM around the NOTAM point) that reach into bounds, for the NOTAMs
 * the graphical NOTAM settings keep: not ended, between the floor and ceiling flight levels, no
 * wider than the radius setting, obstacle and aerodrome NOTAMs only when their setting is on, IFR
 * ones only with PREF_NOTAMS_IFR. Each feature carries the NOTAM's JSON (active, label…).
 */
internal fun graphicalNotams(bounds: DoubleArray): List<Feature> {
    val prefs = PrefsHelper.prefs
    val floor = prefs.getInt("PREF_GRAPHICAL_NOTAM_FLOOR", 0)
    val ceiling = prefs.getInt("PREF_GRAPHICAL_NOTAM_CEILING", 115)
    val maxRadius = prefs.getInt("PREF_GRAPHICAL_NOTAM_RADIUS", 20)
    val obstacles = prefs.getBoolean("PREF_GRAPHICAL_NOTAM_DISPLAY_OB", false)
    val aerodromes = prefs.getBoolean("PREF_GRAPHICAL_NOTAM_DISPLAY_AD", false)
    val ifr = prefs.getBoolean("PREF_NOTAMS_IFR", false)
    val now = Date()
    val features = ArrayList<Feature>()
    @Suppress("UNCHECKED_CAST")
    for (notam in DataManager.notamList as List<Notam>) {
        val ended = notam.endValidity?.before(now) ?: false
        if (ended || notam.lower > ceiling || notam.upper < floor || notam.radius > maxRadius) continue
        if (!obstacles && notam.code23 == Notam.OBSTACLE) continue
        // A NOTAM whose item A is no FIR is an aerodrome NOTAM.
        if (!aerodromes && DataManager.isNotamAllowed(notam)) continue
        if (!ifr && notam.traffic == Notam.IFR) continue
        val center: Point = GeoUtils.firstPoint(notam.geom)
        val circle: Polygon = TurfTransformation.circle(center, notam.radius.toDouble(), 64, TurfConstants.UNIT_NAUTICAL_MILES)
        val box = TurfMeasurement.bbox(circle)
        if (box[0] > bounds[2] || box[2] < bounds[0] || box[1] > bounds[3] || box[3] < bounds[1]) continue
        val properties: JsonObject = notam.toJsonObject()
        features.add(Feature.fromGeometry(circle, properties))
    }
    return features
}
