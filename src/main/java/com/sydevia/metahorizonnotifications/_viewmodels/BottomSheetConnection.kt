/*
 * Describes the connection bottom sheet: whether it shows, an optional code, the target device and
 * its state, and a refresh flag.
 */
package com.sydevia.metahorizonnotifications._viewmodels

import com.sydevia.metahorizonnotifications._models.UI.DeviceItemModel
import com.sydevia.metahorizonnotifications.ui.screens.DeviceStatePH

data class BottomSheetConnection(
    val show: Boolean,
    val code: String?,
    val device: DeviceItemModel?,
    val state: DeviceStatePH?,
    val refreshing: Boolean = false
)
