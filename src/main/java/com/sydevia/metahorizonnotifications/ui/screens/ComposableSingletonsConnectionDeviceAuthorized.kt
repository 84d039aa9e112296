/*
 * Composable lambda that renders ConnectionModalDeviceAuthorized with an empty trailing callback.
 */
package com.sydevia.metahorizonnotifications.ui.screens

import androidx.compose.runtime.Composable

internal val deviceAuthorizedPreview: @Composable () -> Unit = {
  ConnectionModalDeviceAuthorized { }
}
