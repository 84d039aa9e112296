package com.sydevia.metahorizonnotifications.ui.screens

import androidx.compose.runtime.Composable

/**
 * Shows the not-ready modal with false and a no-op callback.
 */
internal val `lambda-184232029`: @Composable () -> Unit = {
  ConnectionModalDeviceNotReady(false) { }
}
