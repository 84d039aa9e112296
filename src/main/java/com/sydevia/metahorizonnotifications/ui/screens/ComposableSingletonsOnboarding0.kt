package com.sydevia.metahorizonnotifications.ui.screens

import androidx.compose.runtime.Composable

/**
 * Shows Onboarding0thScreen with a callback that does nothing.
 */
internal val `lambda-900428215`: @Composable () -> Unit = {
  Onboarding0thScreen { }
}
