/*
 * Carries external transaction identifiers together with the products involved, each with an offer
 * token and product type.
 */
package com.meta.horizon.billingclient.api

data class UserChoiceDetails(
  val externalTransactionId: String,
  val originalExternalTransactionId: String,
  val products: List<Product>,
) {
  data class Product(
    val id: String,
    val offerToken: String,
    @BillingClient.ProductType val type: String,
  )
}
