/*
 * Adapts suspend-based purchase fetching to the future-based paging of PagedResults. A subclass
 * supplies fetchPurchases for the first page and fetchPurchasesFromCursor for later ones.
 * initialFetchedPage runs the first fetch in the given scope and wraps its result as page 0. Each
 * page then fetches its neighbour by cursor through its parent, numbering it one above or below
 * its own index.
 */
package horizon.platform.iap.models

import horizon.core.android.common.pagination.PagedResults
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class PurchasePagedResults(
    private val scope: CoroutineScope
) : PagedResults<Purchase>() {
    /**
     * Holds one fetched PurchaseArray with its position; since the first page is 0, pages reached
     * backwards from it get negative indexes, for example -1 after one fetchPreviousPage.
     */
    private class PurchaseFetchedPage(
        private val purchaseArray: PurchaseArray,
        private val index: Int,
        val parent: PurchasePagedResults
    ) : FetchedPage<Purchase>(purchaseArray.purchases, index) {
        /**
         * Availability is judged by the URLs, while fetching uses the cursors, so a page with a
         * URL but no matching cursor reports a page that fetch then fails to load.
         */
        override fun hasNextPage(): Boolean {
            return purchaseArray.nextUrl != null
        }

        override fun hasPreviousPage(): Boolean {
            return purchaseArray.previousUrl != null
        }

        override fun fetchNextPage(): CompletableFuture<FetchedPage<Purchase>> {
            return fetch(purchaseArray.cursorAfter, isAfter = true, index + 1)
        }

        override fun fetchPreviousPage(): CompletableFuture<FetchedPage<Purchase>> {
            return fetch(purchaseArray.cursorBefore, isAfter = false, index - 1)
        }

        private fun fetch(
            cursor: String?,
            isAfter: Boolean,
            index: Int
        ): CompletableFuture<FetchedPage<Purchase>> {
            // A null cursor does not throw here; the returned future fails with
            // IllegalStateException instead, so callers see the error only when they join or chain
            // on it.
            return cursor?.let {
                parent.fetchFromCursorFuture(it, isAfter).thenApply { nextPurchaseArray ->
                    PurchaseFetchedPage(nextPurchaseArray, index, parent)
                }
            } ?: CompletableFuture.supplyAsync { error("Page to fetch does not exist") }

        }
    }

    override fun initialFetchedPage(): CompletableFuture<FetchedPage<Purchase>> {
        val future = CompletableFuture<FetchedPage<Purchase>>()
        // The future is completed inside the coroutine, so this returns before the fetch finishes,
        // and any failure reaches the caller through completeExceptionally.
        scope.launch {
            try {
                val purchaseArray: PurchaseArray = fetchPurchases()
                future.complete(PurchaseFetchedPage(purchaseArray, 0, this@PurchasePagedResults))
            } catch (e: Throwable) {
                future.completeExceptionally(e)
            }
        }
        return future
    }

    private fun fetchFromCursorFuture(
        cursor: String,
        isAfter: Boolean
    ): CompletableFuture<PurchaseArray> {
        val future = CompletableFuture<PurchaseArray>()
        scope.launch {
            try {
                future.complete(fetchPurchasesFromCursor(cursor, isAfter))
            } catch (e: Exception) {
                future.completeExceptionally(e)
            }
        }
        return future
    }

    protected abstract suspend fun fetchPurchases(): PurchaseArray
    protected abstract suspend fun fetchPurchasesFromCursor(
        cursor: String,
        isAfter: Boolean
    ): PurchaseArray
}
