/*
 * Renders one subscription plan as a tappable Material 3 card showing its name, price, duration
 * and description, and passes that plan to the caller's onChoose when the card is tapped.
 * SubscriptionScreen holds a fixed in-code list of plans shaped for that card.
 */
package com.sydevia.metahorizonnotifications._monetization.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The whole card is the tap target and spans the parent's full width, so the caller's layout
 * decides how wide the cards appear.
 */
@Composable
fun SubscriptionPlanItem(
    subscriptionPlan: SubscriptionPlan,
    onChoose: (SubscriptionPlan) -> Unit
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // The full plan object is handed back, not just its sku, so the caller gets every
                // field of the chosen plan without a lookup.
                onChoose(subscriptionPlan)
            },
        shape = RoundedCornerShape(20),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        // spacedBy(8.dp) puts the gaps between the four texts, so none of them needs its own
        // padding.
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 16.dp)
                .fillMaxSize()
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) lets the name take the row's remaining width, so a long name wraps
                // instead of pushing past the card edge.
                Text(
                    text = subscriptionPlan.name,
                    modifier = Modifier.weight(1f),
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium
                )
            }

            // Price
            Text(
                text = subscriptionPlan.price,
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineLarge
            )

            // Duration label
            Text(
                text = subscriptionPlan.duration,
                color = MaterialTheme.colorScheme.secondary,
                style = MaterialTheme.typography.bodyMedium
            )

            // Description for this plan
            Text(
                text = subscriptionPlan.description,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * listOf runs again on every recomposition because the list is not remembered.
 */
@Composable
fun SubscriptionScreen() {
    // Price and duration are ready-made strings that SubscriptionPlanItem shows exactly as given,
    // so no currency or period formatting happens anywhere here.
    val subscriptionPlans = listOf(
        SubscriptionPlan(
            sku = "sku_1",
            name = "Basic",
            price = "€19.99",
            duration = "Monthly",
            description = "Basic access to the app’s core features."
        ),
        SubscriptionPlan(
            sku = "sku_2",
            name = "King",
            price = "€49.99",
            duration = "Monthly",
            description = "Extended features and an ad-free experience."
        ),

        )
}
