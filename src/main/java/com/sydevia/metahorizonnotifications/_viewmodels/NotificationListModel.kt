/*
 * Holds one immutable snapshot of the notifications screen: the shared notification and history
 * lists, the connected device, the sound flag and the connection sheet state, which starts hidden
 * with no code or result.
 */
package com.sydevia.metahorizonnotifications._viewmodels

import android.bluetooth.BluetoothDevice
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.sydevia.metahorizonnotifications._models.Data.ApplicationData
import com.sydevia.metahorizonnotifications._models.Data.NotificationData

data class NotificationListModel(
    val notificationData: SnapshotStateList<NotificationData>,
    val bluetoothDevice: BluetoothDevice?,
    val isSoundEnabled: Boolean,
    val historyData: SnapshotStateList<ApplicationData>,
    val bottomSheetConnection: BottomSheetConnectionServer =
        BottomSheetConnectionServer(
            show = false,
            code = null,
            connect = null
        )
)
