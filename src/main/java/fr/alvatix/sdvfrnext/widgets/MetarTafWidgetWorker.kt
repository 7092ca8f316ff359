/*
 * Runs as a background coroutine job that fetches METAR and TAF reports for the stations saved in
 * preferences, stores the combined result as JSON, and redraws every placed widget. Each report is
 * resolved on its own. An unset setting gives code suffix 1, an empty setting gives suffix 2, and
 * a failed or throwing request gives suffix 3. A successful fetch takes the station identifier as
 * its code. Every path that reaches the end returns success, so a failed fetch does not make
 * WorkManager retry.
 */
package fr.alvatix.sdvfrnext.widgets

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.util.Log
import androidx.core.content.edit
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import fr.alvatix.sdvfrnext.api.ApiBuilder
import fr.alvatix.sdvfrnext.api.ApiMetarTafResponse
import retrofit2.Response
import unnamed.DatabaseChanges
import unnamed.PrefsHelper

// --- CLASSE SUB-WORKER POUR LA MISE À JOUR EN BACKGROUND ---

class MetarTafWidgetWorker(
    context: Context,
    parameters: WorkerParameters
) : CoroutineWorker(context, parameters) {

    override suspend fun doWork(): Result {
        val context = applicationContext
        var rq: Response<*>
        // The metar and taf parts start as the object's own values and are replaced only on a
        // successful fetch; otherwise only their code is set.
        val metarTafWidgetWeather = ApiMetarTafResponse()

        val apiKey = "YOUR_API_KEY"

        val prefixCodeMetar = "ZZZ"
        val prefixCodeTaf = "ZZZ"
        // The "ZZZZ" default marks a key never saved, kept apart from a station deliberately set
        // to an empty string, so a missing key yields "ZZZ1" and an empty one "ZZZ2".
        val metar =
            PrefsHelper.getStringOrDefault("PREF_WIDGET_METAR", "ZZZZ")
        val taf = PrefsHelper.getStringOrDefault("PREF_WIDGET_TAF", "ZZZZ")
        Log.d("MetarTafWidgetWorker", "updateAppWidget for $metar and $taf")
        try {
            if (metar == "ZZZZ") {
                metarTafWidgetWeather.metar.code = prefixCodeMetar + "1"
            } else if (metar.isEmpty()) {
                metarTafWidgetWeather.metar.code = prefixCodeMetar+"2"
            } else{
                rq = ApiBuilder.api.metarTaf(metar, apiKey)
                // A non-2xx status or an empty body gives "ZZZ3"; on success only the metar half
                // of the body is kept and its code becomes the station, e.g. "LFPG".
                if (rq.isSuccessful && rq.body() != null) {
                    metarTafWidgetWeather.metar = (rq.body() as ApiMetarTafResponse).metar
                    metarTafWidgetWeather.metar.code=metar
                } else
                    metarTafWidgetWeather.metar.code = prefixCodeMetar+"3"
            }
        } catch (e: Exception) {
            Log.e("MetarTafWidgetWorker", e.message.toString())
            // Network or parsing errors map to the same code as a bad response, so the TAF fetch
            // below still runs.
            metarTafWidgetWeather.metar.code = prefixCodeMetar+"3"
        }


        try {
            if (taf == "ZZZZ") {
                metarTafWidgetWeather.taf.code = prefixCodeTaf + "1"
            } else if (taf.isEmpty()) {
                metarTafWidgetWeather.taf.code = prefixCodeTaf+"2"
            } else {
                // Same endpoint as for METAR, but only the taf half is kept, so equal station
                // settings mean two identical requests.
                rq = ApiBuilder.api.metarTaf(taf, apiKey)
                if (rq.isSuccessful && rq.body() != null) {
                    metarTafWidgetWeather.taf = (rq.body() as ApiMetarTafResponse).taf
                    metarTafWidgetWeather.taf.code=taf
                } else
                    metarTafWidgetWeather.taf.code = prefixCodeTaf+"3"
            }
        } catch (e: Exception) {
            Log.e("MetarTafWidgetWorker", e.message.toString())
            metarTafWidgetWeather.taf.code = prefixCodeTaf+"3"
        }


        // Skips caching and redraw only when both reports failed; e.g. metar "ZZZ3" with taf
        // "ZZZ1" is still saved, replacing the previous cache.
        if (metarTafWidgetWeather.metar.code != prefixCodeMetar+"3" || metarTafWidgetWeather.taf.code != prefixCodeTaf+"3") {
            try {
                val preferencesName = context.getSharedPreferences("metar_taf_widget", Context.MODE_PRIVATE)
                val resultat = Gson().toJson(metarTafWidgetWeather)
                // commit writes synchronously, so the JSON is stored before the widgets are
                // redrawn below.
                preferencesName.edit(commit = true) { putString("PREF_WIDGET_CACHE_JSON", resultat) }
            } catch (_: Exception) {

            }
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val componentName = ComponentName(context, MetarTafWidget::class.java)
            for (appWidgetId in appWidgetManager.getAppWidgetIds(componentName)) {
                // The cached response is reread for each widget id; a null result leaves that
                // widget untouched.
                val wID = DatabaseChanges.readCachedResponse(context)
                wID?.let { DatabaseChanges.updateAppWidget(context, appWidgetManager, appWidgetId, it) }
            }
        }

        // Indiquer que le travail s'est terminé avec succès
        return Result.success()
    }

}
