package com.sydevia.metahorizonnotifications._viewmodels

import com.sydevia.metahorizonnotifications.session.DeviceBluetoothServer

/**
 * code and connectionType are nullable, so a hidden sheet can leave them unset.
 */
data class BottomSheetConnectionServer(
    val show: Boolean,
    val code: String?,
    val connectionType: DeviceBluetoothServer.ConnectionType?
)
