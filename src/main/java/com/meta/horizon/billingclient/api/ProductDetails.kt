package com.meta.horizon.billingclient.api

import horizon.platform.iap.enums.ProductType
import horizon.platform.iap.models.Product
import horizon.platform.iap.models.Purchase as EvoPurchase

/**
 * A product on sale. A subscription's virtual SKU is "<sku>:SUBSCRIPTION__<TERM>".
 */
class ProductDetails(
  val productId: String,
  @BillingClient.ProductType val productType: String,
) {
  companion object {
    private const val VIRTUAL_SKU_MARK = ":SUBSCRIPTION__"

    /** "gold:SUBSCRIPTION__MONTHLY" gives "gold"; a plain SKU is kept. */
    fun extractSkuFromVirtualSku(sku: String): String = sku.substringBefore(VIRTUAL_SKU_MARK)

    fun extractTypeFromSku(sku: String): String =
      if (sku.contains(VIRTUAL_SKU_MARK)) BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP

    fun extractTypeFromEvoProduct(product: Product): String =
      if (product.type == ProductType.Subscription) BillingClient.ProductType.SUBS else extractTypeFromSku(product.sku)

    /** A purchase's type may be missing; its SKU tells then. */
    fun extractTypeFromEvoPurchase(purchase: EvoPurchase): String =
      if (purchase.type == ProductType.Subscription) BillingClient.ProductType.SUBS else extractTypeFromSku(purchase.sku)

    fun fromProducts(products: List<Product>): List<ProductDetails> =
      products.map { ProductDetails(it.sku, extractTypeFromEvoProduct(it)) }
  }
}
