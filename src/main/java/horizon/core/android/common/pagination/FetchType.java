/*
 * Kinds of page fetch; each name begins a PageFetchException message.
 */
package horizon.core.android.common.pagination;

enum FetchType {
    Next,
    Previous,
    Initial
}
