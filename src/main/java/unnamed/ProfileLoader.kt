package unnamed

import fr.alvatix.sdvfrnext.App
import fr.alvatix.sdvfrnext.R
import fr.alvatix.sdvfrnext.api.ApiBuilder
import kotlinx.coroutines.CoroutineScope

/**
 * kind 0 loads the profile and any other value loads documents. The result holds either the data
 * or an error message. Both are null only when offline.
 */
class ProfileLoader(
    val kind: Int
) : suspend (CoroutineScope) -> ClasspathEntry {

    override suspend fun invoke(scope: CoroutineScope): ClasspathEntry = when (kind) {
        0 -> loadProfile()
        else -> loadDocuments()
    }

    suspend fun loadProfile(): ClasspathEntry {
        val app = App.instance
        // Products are cleared before the network check, so being offline or a failed call leaves
        // an empty list rather than the previous one.
        ProductStore.products = emptyList()

        if (!NetworkState.isAvailable()) return ClasspathEntry(null, null)

        return try {
            val response = ApiBuilder.api.me()
            if (response.code() == 200) {
                val me = response.body()
                if (me != null) {
                    val products = me.products
                    ProductStore.products = products
                    UserSession.saveMeResponse(me)
                    ClasspathEntry(me, null)
                } else {
                    ClasspathEntry(null, app.resources.getString(R.string.callErrorBody))
                }
            } else {
                // The HTTP code is passed as text into the callErrorCode message.
                ClasspathEntry(null, app.resources.getString(R.string.callErrorCode, response.code().toString()))
            }
        } catch (e: Exception) {
            // localizedMessage can be null, and it is formatted as the text "null".
            ClasspathEntry(null, app.resources.getString(R.string.callErrorGen, e.localizedMessage))
        }
    }

    suspend fun loadDocuments(): ClasspathEntry {
        val app = App.instance

        if (!NetworkState.isAvailable()) return ClasspathEntry(null, null)

        return try {
            val regions = Preferences.getStringOrDefault("PREF_REGIONS", "")
            // Commas become pipes, so "A,B" is sent as "A|B". An empty preference is sent as an
            // empty string.
            val regionsList = if (regions.isEmpty()) arrayListOf<String>()
                else regions.split(",").toMutableList()
            val regionsString = regionsList.joinToString("|")
            // The documents call uses the long-timeout client.
            val response = ApiBuilder.apiWithLongTimeouts.documents(regionsString)
            if (response.code() == 200) {
                val doc = response.body()
                if (doc != null) {
                    ClasspathEntry(doc, null)
                } else {
                    ClasspathEntry(null, app.resources.getString(R.string.callErrorBody))
                }
            } else {
                ClasspathEntry(null, app.resources.getString(R.string.callErrorCode, response.code().toString()))
            }
        } catch (e: Exception) {
            ClasspathEntry(null, app.resources.getString(R.string.callErrorGen, e.localizedMessage))
        }
    }
}
