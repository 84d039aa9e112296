package horizon.platform.iap.models

/**
 * The paged list of products
 */
interface ProductArray {
  /**
   * The list of products in the paged list
   */
  val products: List<Product>

  /**
   * The Link to the next page or null if none.
   */
  val nextUrl: String?

  /**
   * The Link to the previous page or null if none.
   */
  val previousUrl: String?

  /**
   * The cursor to the first entry in the list.
   */
  val cursorBefore: String?

  /**
   * The cursor to the next entry in the list.
   */
  val cursorAfter: String?

  /**
   * For internal horizon use
   */
  val json: String get() = ""

}
