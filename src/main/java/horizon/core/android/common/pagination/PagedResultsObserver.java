package horizon.core.android.common.pagination;

/**
 * Observes {@link PagedResults}s for new fetched pages.
 *
 * @param <T> the type of data in the page
 */
@FunctionalInterface
public interface PagedResultsObserver<T> {

    /**
     * Invoked whenever the contents of {@link PagedResults#getFetchedPages()} is updated.
     */
    void onPageUpdated(Page<T> page);

}
