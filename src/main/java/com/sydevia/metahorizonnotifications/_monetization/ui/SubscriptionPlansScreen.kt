/*
 * Renders the subscription products held by a SubscriptionsViewModel as a vertically centered,
 * scrollable list of plan cards. Each product is turned into a SubscriptionPlan, taking price and
 * term from its first billing plan, and drawn with SubscriptionPlanItem, whose click callback is
 * forwarded to onBuyProduct. A second composable builds the same layout from two fixed TestProduct
 * values with no-op clicks.
 */
package com.sydevia.metahorizonnotifications._monetization.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydevia.metahorizonnotifications._monetization.SubscriptionsViewModel
import com.sydevia.metahorizonnotifications._monetization.TestProduct
import horizon.platform.iap.models.Product

@Composable
public fun SubscriptionPlansScreen(
    viewModel: SubscriptionsViewModel,
    onBuyProduct: (SubscriptionPlan) -> Unit,
) {
    val scope = rememberCoroutineScope()
    val products = viewModel.getProducts()

    Box(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.Center,
    ) {
        // The list is 90% of the box width, and the box centers it horizontally;
        // Arrangement.Center keeps a short list vertically centered.
        LazyColumn(
            modifier =
                Modifier.fillMaxWidth(0.9f).fillMaxHeight()
                    .background(MaterialTheme.colorScheme.background)
                    .padding(16.dp),
            verticalArrangement = Arrangement.Center,
        ) {
            itemsIndexed(products) { index, product ->
                // Products without a billing plan are not shown
                val plan = product.billingPlans?.firstOrNull() ?: return@itemsIndexed
                // Only the first billing plan's paid offer supplies price and term, and a null
                // description becomes an empty string, so the card always gets non-null text.
                val subscriptionPlan =
                    SubscriptionPlan(
                        sku = product.sku,
                        name = product.name,
                        price = plan.paidOffer.price.formatted,
                        duration = plan.paidOffer.subscriptionTerm.name,
                        description = product.description ?: "",
                    )

                SubscriptionPlanItem(subscriptionPlan) { onBuyProduct(it) }

                // Spacers go only between items: with three products, indices 0 and 1 get a spacer
                // and index 2 does not. The index counts skipped products too, so if the last
                // product has no billing plan, the item before it still ends with a spacer.
                if (index < products.size - 1) {
                    Spacer(modifier = Modifier.height(20.dp))
                }
            }
        }
    }
}

/**
 * This uses the same layout, but instead of skipping products without a billing plan, it falls
 * back to empty price and duration strings, so every test product is shown.
 */
@Composable
public fun SubscriptionPlansScreenPreview() {
    val list: List<Product> =
        listOf(
            TestProduct(),
            TestProduct(
                def_sku = "sku_2",
                def_name = "King",
                def_price = "€49.99",
                def_duration = "Monthly",
                def_description = "Extended features and an ad-free experience.",
            ),
        )
    Box(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.Center,
    ) {
        LazyColumn(
            modifier =
                Modifier.fillMaxWidth(0.9f).fillMaxHeight()
                    .background(MaterialTheme.colorScheme.background)
                    .padding(16.dp),
            verticalArrangement = Arrangement.Center,
        ) {
            itemsIndexed(list) { index, product ->
                val plan =
                    SubscriptionPlan(
                        sku = product.sku,
                        name = product.name,
                        price = product.billingPlans?.firstOrNull()?.paidOffer?.price?.formatted ?: "",
                        duration = product.billingPlans?.firstOrNull()?.paidOffer?.subscriptionTerm?.name ?: "",
                        description = product.description ?: "",
                    )

                // The click handler is empty here, so tapping a card does nothing.
                SubscriptionPlanItem(plan) {}

                if (index < list.size - 1) {
                    Spacer(modifier = Modifier.height(20.dp))
                }
            }
        }
    }
}
