/*
 * Implements the Product interface with fixed values so a product can be built without real store
 * data. Constructor arguments fill sku, name, description and formattedPrice. Every other property
 * returns a constant.
 */
package com.sydevia.metahorizonnotifications._monetization

import horizon.platform.iap.enums.ProductType
import horizon.platform.iap.models.BillingPlan
import horizon.platform.iap.models.ContentRating
import horizon.platform.iap.models.Price
import horizon.platform.iap.models.Product

internal class TestProduct(
	var def_name: String = "Basic",
	var def_price: String = "€19.99",
	var def_duration: String = "Monthly",
	var def_description: String = "Basic access to the app’s core features.",
	var def_sku: String = ""
) : Product {

	/**
	 * sku, name, description and formattedPrice copy the def_ values once, at construction, so
	 * assigning a def_ var later leaves these properties unchanged.
	 */
	override val sku: String = def_sku

	override val name: String = def_name

	override val shortDescription: String
		get() = ""

	override val description: String = def_description

	override val price: Price = object : Price {
			override val amountInHundredths: Long
				get() = TODO("Not yet implemented")
			override val currency: String = "USD"
			override val formatted: String
				get() = TODO("Not yet implemented")

		}
	override val formattedPrice: String = def_price
	override val type: ProductType
		get() = ProductType.Consumable
	override val coverUrl: String
		get() = ""
	override val iconUrl: String
		get() = "https://example.com/icon.png"
	override val contentRating: ContentRating?
		get() = null
	override val billingPlans: List<BillingPlan>?
		get() = null
}
