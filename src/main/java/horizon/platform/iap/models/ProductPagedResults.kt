package horizon.platform.iap.models

import horizon.core.android.common.pagination.PagedResults
import horizon.platform.iap.IapException
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * [PagedResults] subclass for [Product]s.
 *
 * Getting the next/previous pages of [PagedResults] requires some
 * asynchronous work. Subclass this to implement common functionality:
 *
 * - [fetchProducts] / [fetchProductsFromCursor] are called by this
 *   implementation on [scope] in order to get the pages.
 */
abstract class ProductPagedResults(private val scope: CoroutineScope): PagedResults<Product>() {

    /** Fetches the first page of products. */
    @Throws(IapException::class)
    protected abstract suspend fun fetchProducts(): ProductArray

    /** Fetches products from the provided cursor. */
    @Throws(IapException::class)
    protected abstract suspend fun fetchProductsFromCursor(
        cursor: String,
        isAfter: Boolean,
    ): ProductArray

    /**
     * One loaded page. index counts from the first page at 0, so earlier pages get negative
     * indices.
     */
    private class ProductFetchedPage(
        private val productArray: ProductArray,
        private val index: Int,
        val parent: ProductPagedResults,
    ) :
        PagedResults.FetchedPage<Product>(productArray.products, index) {
        override fun fetchNextPage(): CompletableFuture<FetchedPage<Product>?>? {
            return fetch(productArray.cursorAfter, true, index + 1)
        }

        override fun fetchPreviousPage(): CompletableFuture<FetchedPage<Product>?>? {
            return fetch(productArray.cursorBefore, false, index - 1)
        }

        private fun fetch(
            cursor: String?,
            isAfter: Boolean,
            index: Int,
        ): CompletableFuture<FetchedPage<Product>?>? {
            if (cursor == null) {
                // A missing cursor gives a future that fails with IllegalStateException rather
                // than one that completes with null.
                return CompletableFuture.supplyAsync { error("Page to fetch does not exist") }
            }
            return parent.fetchFromCursorFuture(cursor, isAfter).thenApply { productArray: ProductArray ->
                ProductFetchedPage(
                    productArray, index, parent,
                )
            }
        }

        /**
         * Whether a page exists is judged by nextUrl and previousUrl, while fetching uses the
         * cursors.
         */
        override fun hasNextPage(): Boolean = productArray.nextUrl != null

        override fun hasPreviousPage(): Boolean = productArray.previousUrl != null
    }

    /**
     * Runs [fetchProductsFromCursor] on [scope] and exposes its result
     * as a future for the fetched pages.
     */
    private fun fetchFromCursorFuture(
        cursor: String,
        isAfter: Boolean,
    ): CompletableFuture<ProductArray> {
        val result = CompletableFuture<ProductArray>()
        // The future is returned at once and completes only when this coroutine finishes.
        scope.launch {
            try {
                val productArray = fetchProductsFromCursor(cursor, isAfter)
                result.complete(productArray)
            } catch (e: Exception) {
                result.completeExceptionally(e)
            }
        }
        return result
    }

    override fun initialFetchedPage(): CompletableFuture<FetchedPage<Product>?>? {
        val result = CompletableFuture<FetchedPage<Product>?>()
        scope.launch {
            try {
                val productArray = fetchProducts()
                // The first page always starts at index 0.
                result.complete(ProductFetchedPage(productArray, 0, this@ProductPagedResults))
            } catch (t: Throwable) {
                result.completeExceptionally(t)
            }
        }
        return result
    }
}
