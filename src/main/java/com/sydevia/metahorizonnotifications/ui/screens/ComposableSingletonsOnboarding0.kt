/*
 * Composable lambda that renders Onboarding0thScreen with an empty trailing callback.
 */
package com.sydevia.metahorizonnotifications.ui.screens

import androidx.compose.runtime.Composable

internal val onboarding0Preview: @Composable () -> Unit = {
  Onboarding0thScreen { }
}
