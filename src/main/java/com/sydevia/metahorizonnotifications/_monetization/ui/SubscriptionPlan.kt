/*
 * Holds the display values of one subscription plan, with its price stored as text.
 */
package com.sydevia.metahorizonnotifications._monetization.ui

data class SubscriptionPlan(
	val sku: String,
	val name: String,
	val price: String,
	val duration: String,
	val description: String
)
