/*
 * Logs a user in and moves trace data between the local database and the server. A login goes from
 * invoke to runLoginActivity, which runs runLogin on the IO dispatcher and then routes on the
 * returned AuthResult code. runLogin stores the account in CredentialsManager. runSyncTraces
 * gathers traces from the database, posts them, and hands the reply to SynchronizationManager. It
 * marks SynchronizationManager.tracesStatus as busy for the whole run and clears it afterwards.
 * runExportTraces loads a trace's points, requests an export file, saves it under
 * AppStorage.directory and asks the fragment's user what to do with it.
 */
package unnamed

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.room.util.performBlocking
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import fr.alvatix.sdvfrnext.App
import fr.alvatix.sdvfrnext.R
import fr.alvatix.sdvfrnext.activities.LoginActivity
import fr.alvatix.sdvfrnext.api.Api
import fr.alvatix.sdvfrnext.api.ApiBuilder
import fr.alvatix.sdvfrnext.api.ApiFileResponse
import fr.alvatix.sdvfrnext.api.ApiLoginRequest
import fr.alvatix.sdvfrnext.api.ApiLoginResponse
import fr.alvatix.sdvfrnext.api.ApiSyncTracesRequest
import fr.alvatix.sdvfrnext.api.ApiSyncTracesResponse
import fr.alvatix.sdvfrnext.api.ApiTraceExportRequest
import fr.alvatix.sdvfrnext.models.Trace
import fr.alvatix.sdvfrnext.models.TracePoint
import java.io.File
import java.net.HttpURLConnection
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Launched from the login form (email, password): runs the login, then routes on. The other
 * suspend steps (trace sync, trace export) are reached through SuspendTask.INSTANCE.
 */
class SuspendTask(
    val email: String,
    val password: String,
    val activity: LoginActivity,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    /**
     * The coroutine body only forwards the constructor's values to runLoginActivity; the
     * completion argument is not kept.
     */
    override suspend fun invoke(scope: CoroutineScope) = runLoginActivity(activity, email, password)

companion object INSTANCE {

    // Every exception is logged and swallowed, so callers never see a failure; the finally block
    // still resets the status and refreshes the UI.
    suspend fun runSyncTraces(trace: Trace?) {
        try {
            SynchronizationManager.tracesStatus = SyncStatus.SYNCHRONIZING

            // The order of the list is the handed trace first, then the traces from
            // DaoDispatcher(17), then the filtered traces from DaoDispatcher(16).
            val traces = ArrayList<Trace>()

            // Besides the trace handed, the traces the server already knows are sent, and the closed
            // ones it has not received yet.
            if (trace != null) {
                val traceDao = LoaderType.TYPE_7.database.tracePointDao()
                // The loaded points are appended to whatever the trace already holds in
                // tracePoints.
                val trace1DB = performBlocking(
                    traceDao.database,
                    true,
                    false,
                    WorkDatabaseQuery(trace.localId, 17)::invoke) as List<TracePoint>
                trace.tracePoints.addAll(trace1DB)
                traces.add(trace)
            }

            for (registryTrace in performBlocking(LoaderType.TYPE_7.database.traceDao().database, true, false, DaoDispatcher(17)::invoke) as List<Trace>) {
                traces.add(registryTrace)
            }
            for (unsent in performBlocking(LoaderType.TYPE_7.database.traceDao().database, true, false, DaoDispatcher(16)::invoke) as List<Trace>) {
                // Keeps only traces with no server id, skipping the handed trace and the current
                // trace. When trace is null, trace?.localId is null, so only the other two checks
                // matter for a trace with a non-null localId.
                if (unsent.id == null && unsent.localId != trace?.localId && unsent.localId != TraceRegistry.currentTrace.localId) {
                    unsent.tracePoints.addAll(performBlocking(LoaderType.TYPE_7.database.tracePointDao().database, true, false, WorkDatabaseQuery(unsent.localId, 17)::invoke) as List<TracePoint>)
                    traces.add(unsent)
                }
            }

            // The request key is built at send time, just before the call.
            val request = ApiSyncTracesRequest(SynchronizationManager.buildRequestKey(), traces)
            val api: Api = ApiBuilder.INSTANCE.apiWithLongTimeouts
            val rq = api.syncTraces(request)

            // Only 201 counts as success. Any other code leaves local data and the sync timestamp
            // unchanged.
            if (rq.code() == HttpURLConnection.HTTP_CREATED) {
                val response: ApiSyncTracesResponse? = rq.body()

                if (response != null) {
                    SynchronizationManager.processTraces(request, response)
                    // The timestamp is written only if processTraces returns without throwing.
                    SynchronizationManager.putSyncTimestamp("LAST_TRACES_SYNCH_TIMESTAMP")
                }
            }
        } catch (e: Exception) {
            Log.e("SynchronizationManager", "Unable to sync traces: ${e.localizedMessage}")
        } finally {
            SynchronizationManager.tracesStatus = SyncStatus.NONE
            // notify the UI on the main thread, whatever the outcome
            withContext(Dispatchers.Main) {
                // syncStatus may be null, and then nothing is refreshed.
                SynchronizationManager.syncStatus?.refreshTraces()
            }
        }
    }

    // export tracks
    suspend fun runExportTraces(trace: Trace, traceType: String, fragment: TracesFragment) {
        try {

            // Points are read from the database and appended to the trace before it is sent, so
            // the export request carries them.
            val traceDB = LoaderType.TYPE_7.database.tracePointDao()
            val tracePoint = performBlocking(
                traceDB.database,
                true,
                false,
                WorkDatabaseQuery(trace.localId, 17)::invoke) as List<TracePoint>
            trace.tracePoints.addAll(tracePoint)

            val apiExportRequest = ApiTraceExportRequest(traceType, trace)
            // The network call runs on the IO dispatcher; the dialogs below stay on the caller's
            // context.
            val rqBody = withContext(Dispatchers.IO) {
                exportTrace(apiExportRequest)
            }
            if (rqBody.code() == HttpURLConnection.HTTP_OK && rqBody.body() != null) {
                val apiFileResponse: ApiFileResponse = rqBody.body()!!
                // "TYPE_ALL" gives "zip"; any other type loses its "TYPE_" prefix and is
                // lowercased, so "TYPE_ABC" gives "abc".
                val fileType = if (traceType == "TYPE_ALL") {
                    "zip"
                } else {
                    traceType.removePrefix("TYPE_").lowercase()
                }
                val traceName = "%s.%s".format(TraceRegistry.fileName(trace), fileType)

                val outputFile = FileDownloader.copy(
                    apiFileResponse.file,
                    File(AppStorage.directory, traceName).absolutePath
                )

                // If copy returns null, no file exists and no dialog is shown.
                if (outputFile != null) {
                    if (traceType == "TYPE_ALL") {
                        FileDownloader.open(fragment.requireContext(), outputFile, false)
                    } else {
                        // Both buttons get a listener for the same file, told apart by the index 0
                        // or 1.
                        DialogFactory.showTwoButtonAlert(
                            fragment.requireContext(),
                            R.string.choice,
                            fragment.resources.getString(R.string.confirmChoice),
                            R.string.share,
                            R.string.openWith,
                            FileDeleteClickListener(fragment, outputFile, 0),
                            FileDeleteClickListener(fragment, outputFile, 1),
                            false
                        ).show()
                    }
                }
            } else {
                // Reached for any code other than 200 or an empty body.
                DialogFactory.showOkAlert(
                    fragment.requireContext(),
                    R.string.error,
                    fragment.resources.getString(R.string.unexceptedError)
                ).show()
            }
        } catch (error: Exception) {
            // Any exception here, including a database or file error, is reported as a connection
            // failure.
            DialogFactory.showOkAlert(
                fragment.requireContext(),
                R.string.error,
                fragment.resources.getString(R.string.connectionFailed)
            ).show()
        }
    }

    suspend fun runLoginActivity (activity: LoginActivity, email : String, password : String) {
        // Only runLogin leaves the caller's context. The view changes below run where the caller
        // runs, which must be the main thread on Android.
        val ag : AuthResult = withContext(Dispatchers.IO) { runLogin(email, password) }
        if(ag.code == HttpURLConnection.HTTP_OK)
            LoginActivity.proceedAfterLogin(activity)
        else if(CredentialsManager.hasToken){
            if(ag.code == HttpURLConnection.HTTP_FORBIDDEN){
                CredentialsManager.clearCredentials()
                // CLEAR_TASK with NEW_TASK replaces the existing task with a fresh login screen.
                // NEW_TASK is needed because the start comes from the application context.
                val intent = Intent(App.instance!!, LoginActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                App.instance!!.startActivity(intent)
            } else {
                LoginActivity.proceedAfterLogin(activity)
            }
        } else {
            // When offline, runLogin gives no message, so only the form is restored.
            val message = ag.message
            if (message != null) {
                DialogFactory.showOkAlert(activity, R.string.error, message).show()
            }
            activity.findViewById<View>(R.id.pgbLogin).visibility = View.GONE
            activity.findViewById<View>(R.id.btnLogin).visibility = View.VISIBLE
            activity.findViewById<View>(R.id.edtEmail).isEnabled = true
            activity.findViewById<TextInputEditText>(R.id.edtPassword).apply {
                isEnabled = true
                // The password field is emptied while the email is kept.
                setText(R.string.empty)
            }
        }

    }

    // Only 200 and 403 keep their HTTP code; offline, any other status and any exception give -1.
    // For example, a 500 reply becomes AuthResult(-1, callErrorCode message with "500").
    suspend fun runLogin(email: String, password: String): AuthResult {
        val context: App = App.instance!!
        if (!NetworkState.isAvailable()) {
            // Offline returns -1 with a null message, and no request is made.
            return AuthResult(-1, null)
        }
        try {
            val api: Api = ApiBuilder.apiWithShortTimeouts
            val deviceToken = UnitConverter.getUnitSystem()
            val versionName = ByteUtils.getDeviceId(App.instance!!)

            // The stored push token falls back to "MISSING" when the preference is unset.
            val request = ApiLoginRequest(email, password, deviceToken, versionName, PrefsHelper.getString("PREF_FIREBASE_TOKEN", "MISSING"),"android", "1.198")
            val rqBody = api.login(request)
            val code = rqBody.code()
            return if (code == HttpURLConnection.HTTP_OK) {
                val response: ApiLoginResponse? = rqBody.body()
                if (response != null) {
                    // another account logs in: drop the previous user's local data
                    if (email != CredentialsManager.credentials.email) {
                        Log.d("AccountManager", "clean")
                        AppStorage.clear(overwriteLegalText = false)
                        // The installed products preference is reset to an empty JSON array.
                        // commit writes it synchronously.
                        PrefsHelper.getEditor()
                            .putString(
                                "PREF_INSTALLED_PRODUCTS",
                                Gson().toJson(emptyList<Any>())
                            ).commit()
                    }
                    CredentialsManager.credentials.email = email
                    CredentialsManager.credentials.password = password
                    CredentialsManager.credentials.token = response.token

                    // hasToken is set only after the token is stored, and
                    // CredentialsManager.commit then persists the whole set.
                    CredentialsManager.hasToken = true
                    CredentialsManager.commit()
                    AuthResult(code, null)
                } else {
                    // The code stays 200 here, so runLoginActivity proceeds even though no
                    // credentials were stored.
                    val message = context.resources.getString(R.string.callErrorBody)
                    AuthResult(code, message)
                }
            } else if (code == HttpURLConnection.HTTP_FORBIDDEN) {
                // A 403 removes stored credentials before the server's error message is read from
                // the error body.
                CredentialsManager.clearCredentials()
                val message = ApiBuilder.INSTANCE.apiErrorMessage(rqBody.errorBody(), context)
                AuthResult(code, message)
            } else {
                val message = context.resources.getString(R.string.callErrorCode, code.toString())
                AuthResult(-1, message)
            }
        } catch (e: Exception) {
            // Any thrown error, such as a network failure, becomes code -1 with the exception's
            // message.
            val message = context.resources.getString(R.string.callErrorGen, e.localizedMessage)
            return AuthResult(-1, message)
        }
    }
}
}
