/*
 * Unchecked exception for a failed page fetch, with its message built from the fetch kind's name
 * followed by either a description or the cause's message.
 */
package horizon.core.android.common.pagination;

public class PageFetchException extends RuntimeException {

    PageFetchException(FetchType fetchType, Throwable cause) {
        super(getErrorMessage(fetchType, cause), cause);
    }

    PageFetchException(FetchType fetchType, String description) {
        super(getErrorMessage(fetchType) + ": " + description);
    }

    PageFetchException(FetchType fetchType, String description, Throwable cause) {
        super(getErrorMessage(fetchType) + ": " + description, cause);
    }

    private static String getErrorMessage(FetchType fetchType) {
        return fetchType.toString() + " fetch of page failed";
    }

    private static String getErrorMessage(FetchType fetchType, Throwable cause) {
        String errorMessage = getErrorMessage(fetchType);
        // A null cause gives, for example, "Next fetch of page failed: Unknown Error", and a cause
        // whose message is null appends "null".
        return errorMessage + ": " + (cause == null ? "Unknown Error" : cause.getMessage());
    }

}
