package horizon.platform.iap.models

import horizon.platform.iap.enums.ProductType

/**
 * The product type.
 */
interface Product {
  /**
   * The type of the product.
   */
  val type: ProductType

  /**
   * The SKU associated with the product.
   */
  val sku: String

  /**
   * The name of the product.
   */
  val name: String

  /**
   * The localized price for offline purchase.
   */
  val formattedPrice: String

  /**
   * The localized description for offline purchase.
   */
  val description: String?

  /**
   * The localized short description for offline purchase.
   */
  val shortDescription: String?

  /**
   * The URL of the icon.
   */
  val iconUrl: String?

  /**
   * The URL of the cover.
   */
  val coverUrl: String?

  /**
   * The content rating of the product.
   */
  val contentRating: ContentRating?

  /**
   * The associated billing plans for a product.
   */
  val billingPlans: List<BillingPlan>?

  /**
   * The original price of the item, formatted with the currency symbol. Example: USD 10.99
   */
  val price: Price

  /**
   * For internal horizon use
   */
  val json: String get() = ""

}
