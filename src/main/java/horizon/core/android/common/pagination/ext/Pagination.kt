package horizon.core.android.common.pagination.ext

import horizon.core.android.common.pagination.Page
import horizon.core.android.common.pagination.PagedResults
import horizon.core.android.common.pagination.PagedResultsObserver
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.future.await

/** Each page as it is fetched, starting with the latest one. */
val <T> PagedResults<T>.pages: Flow<Page<T>>
    get() = callbackFlow {
        val observer = PagedResultsObserver<T> { trySend(it) }
        addResultsObserver(observer)
        awaitClose { removeResultsObserver(observer) }
    }

/** Fetches the first page; a failed fetch throws its own cause. */
suspend fun <T> PagedResults<T>.initialPage() {
    fetchInitialPage().await()
}

/** Fetches the page after the current one; a failed fetch throws its own cause. */
suspend fun <T> PagedResults<T>.nextPage() {
    fetchNextPage().await()
}
