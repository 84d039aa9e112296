/*
 * Composable lambda that renders ConnectionModalDeviceNotReady with false and an empty callback.
 */
package com.sydevia.metahorizonnotifications.ui.screens

import androidx.compose.runtime.Composable

internal val deviceNotReadyPreview: @Composable () -> Unit = {
  ConnectionModalDeviceNotReady(false) { }
}
