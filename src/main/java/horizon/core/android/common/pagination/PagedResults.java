package horizon.core.android.common.pagination;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import javax.annotation.Nullable;

/**
 * Represents a "chain" of pages that can fetch additional pages. Consumers are informed by
 * {@link PagedResultsObserver}s, which they may add to this class with
 * {@link PagedResults#addResultsObserver}.
 *
 * Fetch operations are queued and processed one at a time, in the order they were requested.
 *
 * @param <T> the type of data to be fetched
 */
public abstract class PagedResults<T> {

    /**
     * A single fetched page, which can asynchronously fetch its next and previous pages.
     *
     * @param <T> the type of data in the page
     */
    public static abstract class FetchedPage<T> implements Page<T> {

        private final List<T> contents;
        private final int index;

        protected FetchedPage(List<T> contents, int index) {
            this.contents = contents;
            this.index = index;
        }

        @Override
        public List<T> getContents() {
            return contents;
        }

        @Override
        public int getIndex() {
            return index;
        }

        /**
         * @return true if this page has a next page that can be fetched
         */
        public abstract boolean hasNextPage();

        /**
         * @return true if this page has a previous page that can be fetched
         */
        public abstract boolean hasPreviousPage();

        /**
         * @return a future that asynchronously fetches this page's next page
         */
        public abstract CompletableFuture<FetchedPage<T>> fetchNextPage();

        /**
         * @return a future that asynchronously fetches this page's previous page
         */
        public abstract CompletableFuture<FetchedPage<T>> fetchPreviousPage();

    }

    /**
     * Last initial fetch. It is written only on the sequence executor.
     */
    @Nullable
    private CompletableFuture<Void> initialFetch = null;
    @Nullable
    private volatile FetchedPage<T> latestFetch;
    /**
     * Concurrent set, so observers can be added or removed from any thread while updateLatestFetch
     * iterates. Adding the same observer twice keeps one entry.
     */
    private final ConcurrentHashMap.KeySetView<PagedResultsObserver<T>, Boolean> observers =
        ConcurrentHashMap.newKeySet();
    /**
     * One thread runs every queued operation, so only one fetch is in flight at a time and fetches
     * run in request order.
     */
    private final Executor sequenceExecutor = Executors.newSingleThreadExecutor();

    protected PagedResults() {
        // The first fetch starts with the first observer or fetchInitialPage call, once the
        // subclass is fully constructed: initialFetchedPage reads the subclass's fields.
    }

    /**
     * Fetches the first page.
     * @return a future that completes once the initial page fetch is complete
     */
    public CompletableFuture<Void> fetchInitialPage() {
        return queueOperation(() -> {
            // A finished fetch, whether it succeeded or failed, is replaced, so calling this again
            // refetches the first page.
            if (initialFetch == null || initialFetch.isDone()) {
                initialFetch = handlePageFetch(
                    initialFetchedPage(),
                    FetchType.Initial).thenRun(() -> {});
            }

            return initialFetch;
        });
    }

    /**
     * @return a list holding the most recently fetched page, or an empty list if none was fetched
     */
    public List<Page<T>> getFetchedPages() {
        if (latestFetch == null) {
            return Collections.emptyList();
        } else {
            // Only the latest page is kept; earlier pages are not accumulated.
            return List.of(latestFetch);
        }
    }

    /**
     * Fetches the next page relative to the current page.
     * @return a completable future that completes once the next page fetch is complete
     */
    public CompletableFuture<Boolean> fetchNextPage() {
        return queueOperation(() -> {
            FetchedPage latestFetch = this.latestFetch;

            // There is no page to move from yet, e.g. the initial fetch failed, so this fails
            // instead of fetching.
            if (latestFetch == null) {
                CompletableFuture<Boolean> future = new CompletableFuture<>();
                future.completeExceptionally(
                    new PageFetchException(FetchType.Next, "Internal error"));
                return future;
            }

            if (latestFetch.hasNextPage()) {
                // Completes with true only after the new page becomes latestFetch and observers
                // have been called.
                return handlePageFetch(this.latestFetch.fetchNextPage(), FetchType.Next);
            }

            // false means there is no page in that direction. Nothing is fetched and observers are
            // not called.
            return CompletableFuture.completedFuture(false);
        });
    }

    /**
     * Fetches the previous page relative to the current page.
     * @return a completable future that completes once the previous page fetch is complete
     */
    public CompletableFuture<Boolean> fetchPreviousPage() {
        return queueOperation(() -> {
            FetchedPage latestFetch = this.latestFetch;

            if (latestFetch == null) {
                CompletableFuture<Boolean> future = new CompletableFuture<>();
                future.completeExceptionally(
                    new PageFetchException(FetchType.Previous, "Internal error"));
                return future;
            }

            if (latestFetch.hasPreviousPage()) {
                return handlePageFetch(this.latestFetch.fetchPreviousPage(), FetchType.Previous);
            }

            return CompletableFuture.completedFuture(false);
        });
    }

    private CompletableFuture<Boolean> handlePageFetch(
        CompletableFuture<FetchedPage<T>> pageFetchFuture, FetchType fetchType) {
        return pageFetchFuture
            .thenApply((page) -> {
                // Runs on whichever thread completes the page future, so observers are called on
                // that thread too.
                updateLatestFetch(page);
                return true;
            }).exceptionally((e) -> {
                // exceptionally receives the wrapping CompletionException, so getCause() is the
                // fetch's own error. It becomes the cause of the PageFetchException.
                throw new PageFetchException(fetchType, e.getCause());
            });
    }

    /**
     * @return true if the most recently fetched page has a next page
     */
    public boolean hasNextPage() {
        // Local copy, so the null check and the call use the same page if another thread replaces
        // it.
        FetchedPage latestFetch = this.latestFetch;
        return latestFetch != null && latestFetch.hasNextPage();
    }

    /**
     * @return true if the most recently fetched page has a previous page
     */
    public boolean hasPreviousPage() {
        FetchedPage latestFetch = this.latestFetch;
        return latestFetch != null && latestFetch.hasPreviousPage();
    }

    /**
     * Add a callback to be invoked when the most recently fetched page changes. If a page has
     * already been fetched, the callback is invoked with it right away.
     * @param resultsObserver the callback to be added
     */
    public void addResultsObserver(PagedResultsObserver<T> resultsObserver) {
        // Replays the current page to the new observer before it joins the set.
        if (latestFetch != null) {
            resultsObserver.onPageUpdated(latestFetch);
        }
        observers.add(resultsObserver);
        if (initialFetch == null) {
            fetchInitialPage();
        }
    }

    /**
     * Remove a callback that was previously added through
     * {@link PagedResults#addResultsObserver(PagedResultsObserver)}.
     * @param resultsObserver the callback to be removed
     * @return true if the resultsObserver was successfully removed
     */
    public boolean removeResultsObserver(PagedResultsObserver<T> resultsObserver) {
        return observers.remove(resultsObserver);
    }

    /**
     * Asynchronously fetches the first page of data
     * @return a future representing the first page of data
     */
    protected abstract CompletableFuture<FetchedPage<T>> initialFetchedPage();

    private void updateLatestFetch(FetchedPage<T> page) {
        // Set before notifying, so observers calling getFetchedPages see this page.
        latestFetch = page;
        for (PagedResultsObserver<T> observer : observers) {
            observer.onPageUpdated(latestFetch);
        }
    }

    /**
     * Runs the operation on the sequence executor, waiting for its result before the next queued
     * operation starts, so that operations are processed in the order they were queued.
     *
     * @param operation supplies the asynchronous operation to run
     * @param <R> The return type of the operation
     * @return a future completed with the result of the operation
     */
    private <R> CompletableFuture<R> queueOperation(Supplier<CompletableFuture<R>> operation) {
        CompletableFuture<R> result = new CompletableFuture<>();
        sequenceExecutor.execute(() -> {
            // operation.get() starts the work. Blocking on its result keeps the single executor
            // thread busy until it finishes, which is what makes the queue ordered. An operation
            // that throws at once fails the result too.
            try {
                CompletableFuture<R> operationResult = operation.get();
                result.complete(operationResult.get());
            } catch (ExecutionException e) {
                // Unwrap so callers see the operation's own exception, e.g. a PageFetchException,
                // not an ExecutionException.
                result.completeExceptionally(e.getCause());
            } catch (InterruptedException | RuntimeException e) {
                result.completeExceptionally(e);
            }
        });
        return result;
    }
}
