package com.sydevia.metahorizonnotifications.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Fixed "Cancel" label, usable in a RowScope slot such as a button.
 */
internal val `lambda-1117540041`: @Composable RowScope.() -> Unit = {
  Text("Cancel")
}
/**
 * Renders nothing; fills a composable slot with empty content.
 */
internal val `lambda-1486533941`: @Composable () -> Unit = {
}
