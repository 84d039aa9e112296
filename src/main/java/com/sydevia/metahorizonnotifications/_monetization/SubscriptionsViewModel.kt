/*
 * Returns the manager's live product list, which may still be empty or filling as product pages
 * arrive.
 */
package com.sydevia.metahorizonnotifications._monetization

import androidx.lifecycle.ViewModel
import horizon.platform.iap.models.Product

class SubscriptionsViewModel(val subscriptionManager: SubscriptionManager) : ViewModel() {
    fun getProducts(): List<Product> = subscriptionManager.productsList
}
