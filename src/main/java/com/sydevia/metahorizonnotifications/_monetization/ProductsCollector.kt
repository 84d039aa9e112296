package com.sydevia.metahorizonnotifications._monetization

import horizon.core.android.common.pagination.Page
import horizon.platform.iap.models.Product
import kotlinx.coroutines.flow.FlowCollector

// Logs each page of products and appends its contents to the manager's product list
internal class ProductsCollector(private val manager: SubscriptionManager) :
    FlowCollector<Page<Product>> {
    override suspend fun emit(value: Page<Product>) {
        // This line and the next print the same count.
        println("contents:        ${value.contents.toTypedArray().size}")
        println("contents size:   ${value.contents.size}")
        println("index:           ${value.index}")

        // Pages are appended in arrival order, so the list fills gradually while collection runs.
        manager._productsList.addAll(value.contents)
    }
}
