/*
 * Wraps content in MaterialTheme with the default light color scheme, whatever the system's
 * dark-mode setting.
 */
package com.sydevia.metahorizonnotifications.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

@Composable
fun MetaHorizonNotificationsTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = lightColorScheme(), content = content)
}
