/*
 * Renders the notification list screen from the view model's UI state and connected-device flow. A
 * header bar shows the connection name, a delete-all button and a sound switch. Below it the
 * screen shows either an empty-state message or a keyed, animated list of notification cards. User
 * actions are passed back as view model calls, some of them launched in coroutines. When the state
 * asks for a bottom sheet and carries a connection type, a modal shows the matching pairing step,
 * and dismissing it returns control to the view model.
 */
package com.sydevia.metahorizonnotifications._ui.screens.server

import android.bluetooth.BluetoothDevice
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.sydevia.metahorizonnotifications.R
import com.sydevia.metahorizonnotifications._ui.screens.EmptyListScreen
import com.sydevia.metahorizonnotifications._viewmodels.NotificationsScreenViewModel
import com.sydevia.metahorizonnotifications.session.DeviceBluetoothServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun NotificationListScreen(viewModel: NotificationsScreenViewModel) {
    viewModel.uiState.collectAsState()

    Column {
        // This scope belongs to the composition, so a removal launched from it is cancelled if the
        // screen leaves composition before the call finishes.
        val scope = rememberCoroutineScope()
        val uiState by viewModel.uiState.collectAsState()
        // The flow starts from null, so until it emits, both the device and its name are null and
        // the header reads "Not connected".
        val connectedDevice by viewModel.connectedDevice.collectAsState(null)
        val bluetoothDevice = connectedDevice?.bluetoothDevice
        val connectedDeviceName = connectedDevice?.remoteDeviceName

        // The switch value is handed to the view model inside a coroutine on Dispatchers.IO, so
        // the click callback returns without waiting for the setter to finish.
        TopBar(
            connectedDevice = bluetoothDevice,
            connectedDeviceName = connectedDeviceName,
            isChecked = uiState.isSoundEnabled,
            changeSoundInfo = {
                CoroutineScope(Dispatchers.IO).launch {
                    viewModel.setSoundNotificationInfo(it)
                }
            },
            openModal = viewModel::openModal,
            deleteAll = viewModel::removeAllNotifications
        )

        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 2.dp,
            color = MaterialTheme.colorScheme.primary
        )

        // An empty list shows the placeholder message instead of the list, so the LazyColumn is
        // never composed with zero items.
        if (uiState.notificationData.isEmpty()) {
            EmptyListScreen("You don’t have any notifications yet", "Connect the app on your phone and wait for your notifications to arrive ...")
        } else {
            LazyColumn(
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 0.dp),
                contentPadding = PaddingValues(top = 10.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Rows are keyed by uuid so Compose keeps each row's identity when items are
                // inserted or removed. That lets animateItem animate the changes and keeps a
                // removal on the right row. LazyColumn throws if two items share a key, so each
                // uuid must be unique within the list.
                itemsIndexed(
                    uiState.notificationData,
                    key = { _, item -> item.uuid }) { _, data ->
                    NotificationContent(data, onResponse = viewModel::replyToMessage,
                        onRemove = { uuid -> scope.launch { viewModel.removeNotification(uuid) } },
                        modifier = Modifier.animateItem()
                    )
                }
            }
        }

        // The sheet needs both the show flag and a non-null connection type. A missing code
        // reaches the modal as an empty string.
        uiState.bottomSheetConnection.let { bottomConn ->
            if (bottomConn.show) {
                bottomConn.connect?.let {
                    ConnectionModalServer(
                        it,
                        bottomConn.code ?: "",
                        onDismissRequest = viewModel::dismissModal
                    )
                }
            }
        }
    }
}

/**
 * The whole row opens the modal on click and shows no ripple, because indication is null. The
 * round button below offers the same action while no device is connected.
 */
@Composable
fun TopBar(connectedDevice: BluetoothDevice?, connectedDeviceName: String?, isChecked: Boolean, changeSoundInfo: (Boolean) -> Unit, openModal: () -> Unit, deleteAll: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 12.dp)
            .clickable(indication = null, interactionSource = interactionSource, onClick = openModal),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painterResource(R.drawable.mobile_check),
                null,
                modifier = Modifier.size(28.dp),
                tint = Color.Black
            )
            Spacer(modifier = Modifier.width(12.dp))
            Column {
                Text("Notifications", style = MaterialTheme.typography.titleMedium)
                // The name is chosen in order: the remote name, then the Bluetooth device name,
                // then "Not connected". For example, a null remote name and a device named
                // "Headset" shows "Headset". The colour depends only on whether a device object
                // exists: primary if it does, error if not.
                Text(connectedDeviceName ?: connectedDevice?.name ?: "Not connected",
                    color = connectedDevice?.let {
                        MaterialTheme.colorScheme.primary
                    } ?: MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall )
            }
            Spacer(modifier = Modifier.width(12.dp))
            // This round button is composed only while no Bluetooth device is present.
            if (connectedDevice == null) {
                IconButton(
                    onClick = openModal,
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(MaterialTheme.colorScheme.primary)
                ) {
                }
            }
        }
        Button(deleteAll) {
            Text("Delete all")
        }
        Spacer(modifier = Modifier.width(10.dp))
        // The switch is controlled, so it flips only after uiState.isSoundEnabled changes. The
        // thumb icon follows the same flag.
        Switch(checked = isChecked, onCheckedChange = changeSoundInfo, thumbContent = {
            Icon(
                painterResource(if (isChecked) R.drawable.sound_on else R.drawable.sound_off),
                null,
                modifier = Modifier.fillMaxSize(0.75f),
                tint = MaterialTheme.colorScheme.onSurface
            )
        } )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConnectionModalServer(type: DeviceBluetoothServer.ConnectionType, code: String = "", onDismissRequest:() -> Unit) {
    // Passing true skips the partially expanded state, so the sheet opens fully expanded.
    val sheetState = rememberModalBottomSheetState(true)
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.surface
    ) {
        // Code shows the pairing code and Success shows a confirmation whose button dismisses the
        // sheet. Any other connection type falls back to the start screen.
        when(type) {
            DeviceBluetoothServer.ConnectionType.Code -> {
                PairingModeScreen(code, Modifier.align(Alignment.CenterHorizontally))
            }
            DeviceBluetoothServer.ConnectionType.Success -> {
                SuccessPairingScreen(Modifier.align(Alignment.CenterHorizontally), onStartUsingAppClicked = onDismissRequest)
            }
            else -> {
                StartScreen(Modifier.align(Alignment.CenterHorizontally))
            }
        }
        Spacer(modifier = Modifier.height(20.dp))
    }
}

@Composable
fun RoundedButton() {
    // RoundedCornerShape(100) means 100 percent corners, which gives a pill or circle shape. The
    // background is drawn with that same shape before clipping, so both outlines match.
    Button({}, Modifier
        .background(MaterialTheme.colorScheme.primary, shape = RoundedCornerShape(100))
        .clip(RoundedCornerShape(100))) {}
}
