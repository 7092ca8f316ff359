package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map

/**
 * Keeps the saved-navigations page in step with synced data: every new aircraftsNavsVersion after
 * the current one goes to FragmentInvalidateContinuation kind 3, which rebuilds the list. The
 * launch scope is the page view's, so collecting stops with the view.
 */
class NavigationPageJob(
    val page: NavigationListPage,
    completion: Continuation<*>?,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        SyncStateHolder.state
            .map { it.aircraftsNavsVersion }
            .distinctUntilChanged()
            .drop(1)
            .collect(FragmentInvalidateContinuation(3, page))
    }
}
