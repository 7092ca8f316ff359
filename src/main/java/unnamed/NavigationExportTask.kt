package unnamed

import fr.alvatix.sdvfrnext.R
import fr.alvatix.sdvfrnext.api.ApiFileResponse
import fr.alvatix.sdvfrnext.api.ApiNavExportRequest
import java.io.File
import java.net.HttpURLConnection
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Exports the current navigation in the format chosen on the navigation page ("TYPE_ALL" for every
 * format in a zip, else "TYPE_GPX", "TYPE_KML", "TYPE_PLN" or "TYPE_FPL"): the server returns the
 * file, which is written to the export folder, then shared (all formats) or shared or opened at
 * the user's choice.
 */
class NavigationExportTask(
    val fragment: NavigationFragment,
    val type: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val navigation = NavManager.getNavigation()
            // Only the network call runs on IO; the dialogs below need the attached fragment.
            val response = withContext(Dispatchers.IO) {
                exportNavigation(ApiNavExportRequest(type, navigation))
            }
            val body = response.body()
            if (response.code() == HttpURLConnection.HTTP_OK && body is ApiFileResponse) {
                // "TYPE_GPX" gives "<title>.gpx"; "TYPE_ALL" gives a zip.
                val extension = if (type == "TYPE_ALL") "zip" else type.removePrefix("TYPE_").lowercase()
                val name = "%s.%s".format(navigation.title.replace(Regex("[^A-Za-z0-9 _-]"), "_"), extension)
                val file = FileDownloader.copy(body.file, File(AppStorage.directory, name).absolutePath)
                if (file != null) {
                    val context = fragment.requireContext()
                    if (type == "TYPE_ALL") {
                        FileDownloader.open(context, file, false)
                    } else {
                        DialogFactory.showTwoButtonAlert(
                            context,
                            R.string.choice,
                            fragment.resources.getString(R.string.confirmChoice),
                            R.string.share,
                            R.string.openWith,
                            { _, _ -> ByteUtils.handleFile(context, file, false) },
                            { _, _ -> ByteUtils.handleFile(context, file, true) },
                            false
                        ).show()
                    }
                }
            } else {
                DialogFactory.showOkAlert(
                    fragment.requireContext(),
                    R.string.error,
                    fragment.resources.getString(R.string.unexceptedError)
                ).show()
            }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            DialogFactory.showOkAlert(
                fragment.requireContext(),
                R.string.error,
                fragment.resources.getString(R.string.connectionFailed)
            ).show()
        }
    }
}
