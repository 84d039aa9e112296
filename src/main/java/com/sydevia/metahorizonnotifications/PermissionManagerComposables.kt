/*
 * Holds reusable composable lambdas that each draw one text label; their RowScope receiver matches
 * the content slot type of Material 3 buttons, so callers can pass them in directly.
 */
package com.sydevia.metahorizonnotifications

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object PermissionManagerComposables {

    /**
     * onPrimary is the theme color meant for content drawn over a primary-colored surface.
     */
    val grantPermissions: @Composable RowScope.() -> Unit = {
        Text(
            text = "Grant Permissions",
            color = MaterialTheme.colorScheme.onPrimary,
            style = MaterialTheme.typography.titleMedium
        )
    }

    val openSettings: @Composable RowScope.() -> Unit = {
        Text(
            text = "Open Settings",
            color = MaterialTheme.colorScheme.onSecondary,
            style = MaterialTheme.typography.titleMedium
        )
    }

    /**
     * With no color or style given, this label and the next take the ambient content color and
     * text style of their caller.
     */
    val enableNotificationAccess: @Composable RowScope.() -> Unit = {
        Text("Enable Notification Access")
    }

    val turnItOn: @Composable RowScope.() -> Unit = {
        Text("Turn it On")
    }
}
