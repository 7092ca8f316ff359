/*
 * Runs the account or documents request and returns a pair holding either the body or a localized
 * error message. Both values are null when the network is unavailable, so callers can tell being
 * offline apart from a failure. Kind 0 selects the account request and any other kind selects
 * documents. Failures are caught and turned into messages rather than thrown.
 */
package unnamed

import fr.alvatix.sdvfrnext.App
import fr.alvatix.sdvfrnext.R
import fr.alvatix.sdvfrnext.api.ApiBuilder
import kotlinx.coroutines.CoroutineScope

class ProfileLoader(
    val kind: Int
) : suspend (CoroutineScope) -> Pair<Any?, String?> {

    override suspend fun invoke(scope: CoroutineScope): Pair<Any?, String?> = when (kind) {
        0 -> loadProfile()
        else -> loadDocuments()
    }

    suspend fun loadProfile(): Pair<Any?, String?> {
        val app = App.instance
        // The store is cleared first, so an offline or failed call leaves it empty instead of
        // holding earlier products.
        ProductStore.products = emptyList()

        if (!NetworkState.isAvailable()) return Pair(null, null)

        return try {
            val response = ApiBuilder.INSTANCE.api.me()
            if (response.code() == 200) {
                val me = response.body()
                if (me != null) {
                    val products = me.products
                    ProductStore.products = products
                    // Only a 200 response with a body stores the products and saves the response.
                    MultiTypeHelper.saveMeResponse(me)
                    Pair(me, null)
                } else {
                    Pair(null, app.resources.getString(R.string.callErrorBody))
                }
            } else {
                // For a non-200 response, the numeric code is placed into the message.
                Pair(null, app.resources.getString(R.string.callErrorCode, response.code().toString()))
            }
        } catch (e: Exception) {
            Pair(null, app.resources.getString(R.string.callErrorGen, e.localizedMessage))
        }
    }

    suspend fun loadDocuments(): Pair<Any?, String?> {
        val app = App.instance

        if (!NetworkState.isAvailable()) return Pair(null, null)

        return try {
            // Stored regions are separated by commas and rejoined with pipes, so "A,B" becomes
            // "A|B". An empty preference gives an empty string.
            val regions = PrefsHelper.getStringOrDefault("PREF_REGIONS", "")
            val regionsList = if (regions.isEmpty()) arrayListOf<String>()
                else regions.split(",").toMutableList()
            val regionsString = regionsList.joinToString("|")
            // Sent through the API variant that has longer timeouts.
            val response = ApiBuilder.INSTANCE.apiWithLongTimeouts.documents(regionsString)
            if (response.code() == 200) {
                val doc = response.body()
                if (doc != null) {
                    Pair(doc, null)
                } else {
                    Pair(null, app.resources.getString(R.string.callErrorBody))
                }
            } else {
                Pair(null, app.resources.getString(R.string.callErrorCode, response.code().toString()))
            }
        } catch (e: Exception) {
            Pair(null, app.resources.getString(R.string.callErrorGen, e.localizedMessage))
        }
    }
}
