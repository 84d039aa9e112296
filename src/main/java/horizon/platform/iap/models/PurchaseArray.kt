package horizon.platform.iap.models

/**
 * A page of purchases. Each cursor or URL is null when there is no page in that direction.
 */
interface PurchaseArray {
    val cursorAfter: String?

    val cursorBefore: String?

    val previousUrl: String?

    val nextUrl: String?

    val purchases: List<Purchase>

    /** JSON of the purchase array; empty string by default. */
    val json: String
        get() = ""
}
