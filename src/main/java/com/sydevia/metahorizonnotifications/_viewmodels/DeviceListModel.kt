/*
 * Screen state for the device list; by default the connection sheet is hidden with no code, device
 * or state, and no device is connected or selected.
 */
package com.sydevia.metahorizonnotifications._viewmodels

import com.sydevia.metahorizonnotifications._models.UI.DeviceItemModel

data class DeviceListModel(
    val devices: List<DeviceItemModel>,
    val bluetoothEnabled: Boolean,
    val refreshingList: Boolean,
    val connectedDevice: DeviceItemModel? = null,
    val connectedDeviceReconnecting: Boolean = false,
    val bottomSheetConnection: BottomSheetConnection = BottomSheetConnection(false, null, null, null),
    val selectedDevice: DeviceItemModel? = null
)
