/*
 * Holds two reusable composable lambdas: a Cancel text label and a block that renders nothing.
 */
package com.sydevia.metahorizonnotifications.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The RowScope receiver lets it fill a row-scoped content slot.
 */
internal val cancelLabel: @Composable RowScope.() -> Unit = {
  Text("Cancel")
}
internal val emptyContent: @Composable () -> Unit = {
}
