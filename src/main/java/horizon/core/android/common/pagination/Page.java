package horizon.core.android.common.pagination;

import java.util.List;

/**
 * A page from a Paged result. Represents a page of the result of Paged Endpoint
 *
 * @param <T> the type of data in the page
 */
public interface Page<T> {

    /**
     * @return the content for this Page
     */
    List<T> getContents();

    /**
     * @return the page's offset in pages from the base page
     */
    int getIndex();

}
