/*
 * Coroutine bodies for several screens, most of them started through SuspendTaskRunner. It casts
 * its target object by the kind number and calls the matching extension. Each screen extension
 * fetches data on Dispatchers.IO with withContext, then updates views or shows dialogs after the
 * call returns. The small export and import functions only forward a request to ApiBuilder's API
 * and return the raw Response, so callers must check the status. synchronizeAircraftsNavs sets
 * SynchronizationManager's status to synchronizing and resets it to NONE in finally.
 */
package unnamed

import android.content.Intent
import android.util.Log
import android.view.View
import fr.alvatix.sdvfrnext.R
import fr.alvatix.sdvfrnext.activities.LoginActivity
import fr.alvatix.sdvfrnext.activities.MainActivity
import fr.alvatix.sdvfrnext.activities.RegionActivity
import fr.alvatix.sdvfrnext.activities.UpdateActivity
import fr.alvatix.sdvfrnext.api.ApiBuilder
import fr.alvatix.sdvfrnext.api.ApiDocumentsResponse
import fr.alvatix.sdvfrnext.api.ApiFileResponse
import fr.alvatix.sdvfrnext.api.ApiNavExportRequest
import fr.alvatix.sdvfrnext.api.ApiNavImportRequest
import fr.alvatix.sdvfrnext.api.ApiRegionsResponse
import fr.alvatix.sdvfrnext.api.ApiSyncRequest
import fr.alvatix.sdvfrnext.api.ApiTraceExportRequest
import fr.alvatix.sdvfrnext.api.ApiTraceImportRequest
import fr.alvatix.sdvfrnext.models.Airac
import fr.alvatix.sdvfrnext.models.Aircraft
import fr.alvatix.sdvfrnext.models.FlightReport
import kotlin.concurrent.withLock
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Runs a screen's suspend step, picked by kind: 0 loads the documents view, 6 generates the flight
 * report, 7 checks the airac after login, 11 loads the regions and any other value queues the
 * update downloads.
 */
class SuspendTaskRunner(
    val target: Any,
    completion: Continuation<*>?,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * The target's type must match the kind, or the cast throws ClassCastException. Any kind not
     * listed, such as 5, falls into the else branch and needs an UpdateActivity.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> (target as DocumentsFragment).loadDocumentsView()
            6 -> (target as NavigationFragment).generateReport()
            // Launched on IO after login; its dialogs need the main thread.
            7 -> withContext(Dispatchers.Main) { (target as LoginActivity).checkAiracAndContinue() }
            11 -> (target as RegionActivity).loadRegions()
            else -> (target as UpdateActivity).queueDownloads()
        }
    }
}

/**
 * Hides the filter and update button, then loads documents on IO. ProfileLoader returns a pair of
 * an optional response and an optional error text, and the two are checked separately. An error is
 * shown as a dialog. A received tree is handed to DocumentManager, and pending downloads are
 * offered for sync.
 */
suspend fun DocumentsFragment.loadDocumentsView() {
    loadingProgressBar.visibility = View.VISIBLE
    editFilter.visibility = View.INVISIBLE
    updateButton.visibility = View.GONE
    var isLoading = true
    val result = withContext(Dispatchers.IO) {
        ProfileLoader(1).loadDocuments()
    }
    // The fragment may have been detached during the IO call, and requireContext would then throw,
    // so all UI work is skipped.
    if (isAdded) {
        val data = result.first as ApiDocumentsResponse?
        result.second?.let { DialogFactory.showOkAlert(requireContext(), R.string.error, it).show() }
        if (data != null) {
            DocumentManager.onDocumentsReceived(data.tree)
        } else {
            // With no data, the current tree falls back to the root nodes under DocumentManager's
            // lock, so the list still has a level to show.
            DocumentManager.lock.withLock {
                DocumentManager.currentTree = DocumentManager.rootNodes
            }
        }
        isLoading = data == null
        if (isLoading.not()) {
            val documentsToUpdate = DocumentManager.collectPendingDownloads()
            // Example: with three pending documents, the update button appears and
            // documentUpdateNeeded is formatted with 3. "Now" calls requestSync with that list,
            // while "later" does nothing and leaves the button visible.
            if (documentsToUpdate.isNotEmpty()) {
                updateButton.visibility = View.VISIBLE
                DialogFactory.showTwoButtonAlert(
                    requireContext(),
                    R.string.warning,
                    String.format(getString(R.string.documentUpdateNeeded), documentsToUpdate.size),
                    R.string.now,
                    R.string.later,
                    { _, _ -> requestSync(documentsToUpdate) },
                    { _, _ -> },
                    false
                ).show()
            }
        }
        // Runs whether or not the load returned data.
        refreshList()
    }
}

/**
 * Returns the response without checking it, and network exceptions propagate to the caller.
 */
suspend fun exportNavigation(request: ApiNavExportRequest): Response<*> {
    return ApiBuilder.api.navigationExport(request)
}

suspend fun exportFlightReport(report: FlightReport): Response<*> {
    return ApiBuilder.api.generateFlightReport(report)
}

/**
 * Recalculates the navigation before building the report, so the report reflects current data.
 * Only status 202 counts as success: any other code shows unexceptedError, and a thrown exception
 * shows connectionFailed.
 */
suspend fun NavigationFragment.generateReport() {
    try {
        NavManager.recalculate()
        val flightReport = NavManager.buildFlightReport()
        val results = withContext(Dispatchers.IO) {
            exportFlightReport(flightReport)
        }
        if (results.code() != 202 && isAdded) {
            val dialog = DialogFactory.showOkAlert(requireContext(), R.string.error, resources.getString(R.string.unexceptedError))
            dialog.show()
        }
    } catch (ex: CancellationException) {
        throw ex
    } catch (ex: Exception) {
        if (isAdded) {
            val dialog = DialogFactory.showOkAlert(requireContext(), R.string.error, resources.getString(R.string.connectionFailed))
            dialog.show()
        }
    }
}

/**
 * loadAirac returns a pair of airacs or null. When both are present and their cycles differ, the
 * user is asked about updating. Null or equal cycles go straight to MainActivity.
 */
suspend fun LoginActivity.checkAiracAndContinue() {
    val airacPair = withContext(Dispatchers.IO) {
        AiracLoader(0).loadAirac()
    }
    if (airacPair != null && airacPair.first.cycle != airacPair.second.cycle) {
        DialogFactory.showTwoButtonAlert(
            this,
            R.string.confirmation,
            this.resources.getString(R.string.askForUpdate),
            R.string.yes,
            R.string.no,
            LoginDialogClickListener(this, 1),
            { _, _ ->
                val intent = Intent(this, MainActivity::class.java)
                // Choosing no opens MainActivity and finishes the login screen, so back does not
                // return to it.
                this.startActivity(intent)
                this.finish()
            },
            false
        ).show()
    } else {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}

suspend fun exportNavImport(request: ApiNavImportRequest): Response<*> {
    return ApiBuilder.api.navigationImport(request)
}

suspend fun importTrace(request: ApiTraceImportRequest): Response<*> {
    return ApiBuilder.api.traceImport(request)
}

/**
 * fetchProducts returns a pair whose second element is an error text or null. The filter is
 * reapplied even after an error.
 */
suspend fun ProductsFragment.refreshProducts() {
    val airacPairAndError = withContext(Dispatchers.IO) {
        ProductsFragment.fetchProducts()
    }
    if (isAdded) {
        if (airacPairAndError.second != null) {
            DialogFactory.showOkAlert(requireContext(), R.string.error, airacPairAndError.second as String).show()
        }
        this.applyFilter()
    }
}

suspend fun RegionActivity.loadRegions() {
    try {
        val results = withContext(Dispatchers.IO) {
            AiracLoader(3).regions()
        }
        // A non-200 code and an empty body both end in the unexceptedError dialog. Exceptions
        // thrown by the call show connectionFailed instead.
        val body = if (results.code() == 200) results.body() as ApiRegionsResponse? else null
        if (body != null) {
            RegionActivity.setupRegionList(this, body.regions)
        } else {
            val alertTitle = this.resources.getString(R.string.unexceptedError)
            val dialog = DialogFactory.showOkAlert(this, R.string.error, alertTitle)
            dialog.show()
        }
    } catch (exc: Exception) {
        val alertTitle = this.resources.getString(R.string.connectionFailed)
        val dialog = DialogFactory.showOkAlert(this, R.string.error, alertTitle)
        dialog.show()
    }
}

/**
 * Uses the client with long timeouts, unlike the other forwarding functions, which use
 * ApiBuilder.api.
 */
suspend fun exportTrace(request: ApiTraceExportRequest): Response<ApiFileResponse> {
    return ApiBuilder.INSTANCE.apiWithLongTimeouts.traceExport(request)
}

/**
 * Builds the download queue by comparing the airac pair and the stored region lists, then backs up
 * current files and calls processNextStep. Without an airac it shows mustBeConnected and queues
 * nothing.
 */
suspend fun UpdateActivity.queueDownloads() {
    val remoteAirac: Pair<Airac, Airac>? = withContext(Dispatchers.IO) {
        AiracLoader(0).loadAirac()
    }
    if (remoteAirac == null) {
        val dialog = DialogFactory.showOkAlert(this, R.string.error, this.resources.getString(R.string.mustBeConnected))
        dialog.show()
        return
    }
    // The second airac of the pair is stored on the activity, and the first is only compared
    // against it.
    this.airac = remoteAirac.second
    val needRegionDownload = remoteAirac.first.cycle != remoteAirac.second.cycle
    val needElevationDownload = remoteAirac.first.elevationVersion != remoteAirac.second.elevationVersion
    val regions = PrefsHelper.getStringList("PREF_REGIONS")
    val newRegions = PrefsHelper.getStringList("PREF_REGIONS_TMP")
    // Resets the index and all lists so that a repeated call starts from an empty queue.
    downloadIndex = 0
    downloadTasks.clear()
    userRegionBackups.clear()
    regionBackups.clear()
    // Example in USER_MODE with regions [A], new regions [A, B], and the same cycle and elevation
    // version. A goes to userRegionBackups, and B gets data, carto and elevation tasks. If the
    // cycle changed, A instead gets data and carto tasks, no elevation task, and goes to
    // regionBackups.
    newRegions.forEach {
        // In USER_MODE, an installed region with an unchanged cycle gets no download task.
        if (mode == "USER_MODE" && regions.contains(it) && needRegionDownload.not()) {
            userRegionBackups.add(it)
        } else {
            // Elevation data is only fetched again for new regions or a new elevation version
            val downloadElevation = !regions.contains(it) || needElevationDownload
            downloadTasks.add(
                DownloadTask(
                    it,
                    HostSetting.url("https://downloads.example/output/sqlite/data/" + it + ".sqlite"),
                    AppStorage.spatialDir,
                    null,
                    this
                )
            )
            downloadTasks.add(
                DownloadTask(
                    it,
                    HostSetting.url("https://downloads.example/output/sqlite/carto/" + it + ".mbtiles"),
                    AppStorage.cartoDir,
                    null,
                    this
                )
            )
            if (downloadElevation) {
                downloadTasks.add(
                    DownloadTask(
                        it,
                        HostSetting.url("https://downloads.example/output/sqlite/elevation/" + it + ".s3db"),
                        AppStorage.elevationDir,
                        null,
                        this
                    )
                )
            } else {
                // Lists regions that get data and carto downloads but keep their existing
                // elevation file.
                regionBackups.add(it)
            }
        }
    }
    // Only INIT_MODE also queues the style archive, under a fixed code instead of a region name.
    if (mode == "INIT_MODE") {
        downloadTasks.add(
            DownloadTask(
                "STYLE_DOWNLOAD_CODE",
                HostSetting.url("https://downloads.example/output/style/style.zip"),
                AppStorage.styleDir,
                null,
                this
            )
        )
    }
    // Old backups are cleared first, then the current files of each directory are backed up by
    // extension, all before processNextStep runs.
    DatabaseManager.cleanBackupFiles(AppStorage.spatialDir)
    DatabaseManager.cleanBackupFiles(AppStorage.cartoDir)
    DatabaseManager.cleanBackupFiles(AppStorage.elevationDir)
    DatabaseManager.cleanBackupFiles(AppStorage.styleDir)
    DatabaseManager.backupFiles(AppStorage.spatialDir, ".sqlite")
    DatabaseManager.backupFiles(AppStorage.cartoDir, ".mbtiles")
    DatabaseManager.backupFiles(AppStorage.elevationDir, ".s3db")
    DatabaseManager.backupFiles(AppStorage.styleDir, ".zip")
    processNextStep()
}

/**
 * Sends the aircraft and navigations loaded with the true flag, plus a request key, in one sync
 * call on the long-timeout client. Only a 201 response with a body is processed and stamps
 * LAST_AIRCRAFTS_NAVS_SYNCH_TIMESTAMP. Other codes change nothing, and exceptions are only logged.
 */
suspend fun synchronizeAircraftsNavs() {
    try {
        SynchronizationManager.aircraftsNavsStatus = SyncStatus.SYNCHRONIZING
        val apiKey = SynchronizationManager.buildRequestKey()
        val aircraftToSync = AircraftManager.loadAircrafts(true) as List<Aircraft>
        val navigationToSync = NavManager.loadNavigations(null, true)
        val syncRequest = ApiSyncRequest(apiKey, aircraftToSync, navigationToSync)
        val results = ApiBuilder.INSTANCE.apiWithLongTimeouts.sync(syncRequest)
        if (results.code() == 201) {
            val body = results.body()
            if (body != null) {
                SynchronizationManager.processAircraftsNavs(syncRequest, body)
                SynchronizationManager.putSyncTimestamp("LAST_AIRCRAFTS_NAVS_SYNCH_TIMESTAMP")
            }
        }
    } catch (ex: Exception) {
        Log.e("SynchronizationManager", "Unable to sync aircrafts/navs: ${ex.localizedMessage}")
    } finally {
        // Runs on every path, so a failed or rejected sync does not leave the status at
        // SYNCHRONIZING.
        SynchronizationManager.aircraftsNavsStatus = SyncStatus.NONE
        withContext(Dispatchers.Main) {
        }
    }
}
