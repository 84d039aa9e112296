package com.sydevia.metahorizonnotifications._viewmodels

import com.sydevia.metahorizonnotifications.session.DeviceBluetoothServer

/**
 * code and connect are nullable, so a hidden sheet can leave them unset.
 */
data class BottomSheetConnectionServer(
    val show: Boolean,
    val code: String?,
    val connect: DeviceBluetoothServer.ConnectionType?
)
