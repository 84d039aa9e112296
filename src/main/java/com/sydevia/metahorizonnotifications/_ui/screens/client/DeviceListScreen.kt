/*
 * Draws a Compose screen that lists Bluetooth devices from a view model's UI state, with a refresh
 * button pinned at the bottom and a connection modal layered over the list. Data flows one way:
 * the screen collects `uiState` and reads the devices, the connected and selected device, the
 * refresh flag and the modal fields from it on each recomposition. User actions go back as calls
 * to view model methods such as `connectToDevice`, `refreshDevices`, `refreshDevice`,
 * `confirmCode`, `abortAuthentication` and `dismissModal`. `DeviceItem` draws one row, and its
 * caller chooses the row's shape so that consecutive paired rows join into one rounded card.
 */
package com.sydevia.metahorizonnotifications._ui.screens.client

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.runtime.rememberCoroutineScope

import com.sydevia.metahorizonnotifications.R
import com.sydevia.metahorizonnotifications._models.DeviceStatus
import com.sydevia.metahorizonnotifications._models.UI.DeviceItemModel
import com.sydevia.metahorizonnotifications._ui.screens.EmptyListScreen
import com.sydevia.metahorizonnotifications._viewmodels.DeviceListScreenViewModel
import com.sydevia.metahorizonnotifications.ui.screens.ConnectionModal
import com.sydevia.metahorizonnotifications.ui.screens.DevicePH

/**
 * Screen entry point: the caller supplies the view model that owns all device and modal state, and
 * a navigation callback that runs once the modal is dismissed.
 */
@Composable
fun DeviceListScreen(
    viewModel: DeviceListScreenViewModel,
    goToNotifications: () -> Unit
){
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 15.dp)
    ){
        // Collection follows the host lifecycle. Every `state.value` read below subscribes this
        // composition, so any new UI state redraws the list, the button and the modal.
        val state = viewModel.uiState.collectAsStateWithLifecycle()
        val coroutineScope = rememberCoroutineScope()

        // The Box stacks its children, so the refresh button and the modal draw over the list
        // rather than below it.
        Box {
            // The empty-state screen is shown only when there is neither a paired nor a connected
            // device.
            if (state.value.devices.isEmpty() && state.value.connectedDevice == null){
                EmptyListScreen(
                    title= "No paired bluetooth devices",
                    content = "Connect your Meta Quest via bluetooth and tap refresh."
                )
            }else{
                LazyColumn(
                    modifier = Modifier.fillMaxHeight(),
                    contentPadding = PaddingValues(15.dp),
                ) {

                    // When a device is connected, it gets its own section above the paired list,
                    // drawn as a fully rounded single card.
                    if (state.value.connectedDevice != null){
                        item {
                            Text("Connected device")
                        }
                        item {
                            val connectedDevice = remember(state.value.connectedDevice){ derivedStateOf {state.value.connectedDevice}}
                            // The item body is drawn only while the derived connected device is
                            // non-null. Tapping it calls `connectToDevice` again with that same
                            // model.
                            connectedDevice.value?.let {
                                DeviceItem(
                                    model = state.value.connectedDevice!!,
                                    borderShape = RoundedCornerShape(20),
                                    connecting = state.value.connectedDeviceReconnecting,
                                    onClickItem = {
                                        viewModel.connectToDevice(it)
                                    }
                                )
                                Spacer(Modifier.height(10.dp))
                            }

                        }
                    }
                    item {
                        Text("Paired devices")
                    }
                    // The connected device is removed from this list by equality, so it is not
                    // shown twice. `index` counts positions in the filtered list, not in
                    // `state.value.devices`.
                    itemsIndexed(state.value.devices.filter { model ->  model != state.value.connectedDevice}){ index, device->
                        val borderShape = remember(device.deviceAddress, index) {
                                derivedStateOf {
                                    // With three paired devices and none connected, indexes 0, 1
                                    // and 2 get a top-rounded shape, a rectangle and a
                                    // bottom-rounded shape. With a single device, index 0 takes
                                    // the first branch, so only its top corners are rounded. The
                                    // last-index check recounts the filtered list, so it agrees
                                    // with the indexes that `itemsIndexed` hands out.
                                    if (index == 0) {
                                        RoundedCornerShape(
                                            topStartPercent = 20,
                                            topEndPercent = 20
                                        )
                                    } else if(index == state.value.devices.count { model -> model != state.value.connectedDevice } - 1) {
                                        RoundedCornerShape(
                                            bottomEndPercent = 20,
                                            bottomStartPercent = 20
                                        )
                                    } else {
                                        RectangleShape
                                    }
                                }
                            }
                        // A row shows the spinner only when its address matches the selected
                        // device's address. A tap starts a connection to that row's device.
                        DeviceItem(
                            model = device,
                            borderShape = borderShape.value,
                            connecting = device.deviceAddress == state.value.selectedDevice?.deviceAddress,
                            onClickItem = {viewModel.connectToDevice(device)}
                        )
                    }
                }
            }
            // The button is disabled while the list refreshes. The disabled colors keep the
            // primary container and only dim the content to half-opaque black, so the button keeps
            // its color instead of greying out.
            Button(
                onClick = {viewModel.refreshDevices()},
                modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 20.dp).fillMaxWidth(0.7f),
                enabled = !state.value.refreshingList,
                colors = ButtonDefaults.buttonColors(
                    disabledContainerColor = MaterialTheme.colorScheme.primary,
                    disabledContentColor = Color.Black.copy(alpha = 0.5f),
                )
            ){
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ){
                    // During a refresh a spinner of the same 24dp size replaces the refresh icon,
                    // so the button keeps its layout.
                    if (state.value.refreshingList) {
                        CircularProgressIndicator(Modifier.size(24.dp), color = Color.Black.copy(alpha = 0.5f))
                    }else{
                        Icon(
                            painter = painterResource(R.drawable.refresh),
                            contentDescription = null
                        )
                    }
                    Spacer(Modifier.width(10.dp))
                    Text("Refresh list")
                }
            }

            // The modal is drawn only when its show flag is set and it has both a device and an
            // auth state. If either is null, nothing is drawn even with the flag set.
            if (state.value.bottomSheetConnection.show) {
                if (state.value.bottomSheetConnection.device != null && state.value.bottomSheetConnection.state != null) {
                    // goToNotifications clears the modal and then navigates, while onDismissRequest
                    // only clears it. A missing code is shown as an empty string. onCodeAction
                    // confirms on true and aborts on false.
                    ConnectionModal(
                        device = DevicePH(
                            name = state.value.bottomSheetConnection.device!!.device.name,
                            authState = state.value.bottomSheetConnection.state!!,
                        ),
                        refreshing = state.value.bottomSheetConnection.refreshing,
                        goToNotifications = {
                            viewModel.dismissModal()
                            goToNotifications.invoke()
                        },
                        code = state.value.bottomSheetConnection.code ?: "",
                        onCodeAction = { res -> if (res) viewModel.confirmCode() else viewModel.abortAuthentication() },
                        refreshDevice = {
                            if (state.value.bottomSheetConnection.device != null) {
                                // This lambda reads `state.value` when it is clicked, not when it
                                // is composed, so the null check guards against the modal's device
                                // having been cleared in between.
                                viewModel.refreshDevice(
                                    state.value.bottomSheetConnection.device!!
                                )
                            }
                        },
                        onDismissRequest = {
                            viewModel.dismissModal()
                        }
                    )
                }
            }
        }
    }

}

/**
 * Draws one tappable device row. Clipping comes before `clickable`, so the press ripple stays
 * inside `borderShape`, and the border uses the same shape, so outline and ripple line up.
 */
@Composable
fun DeviceItem(
    model: DeviceItemModel,
    borderShape: Shape,
    connecting: Boolean,
    onClickItem: () -> Unit,
){
    Row(
        modifier = Modifier
            .clip(borderShape)
            .clickable {
                onClickItem.invoke()
            }
            .wrapContentHeight()
            .border(1.dp, MaterialTheme.colorScheme.outlineVariant, borderShape)
            .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ){
        // The weighted column takes all the width the trailing icon leaves, keeping the icon at
        // the row's end. Long names wrap to at most two lines.
        Column(
            modifier = Modifier.weight(1f).fillMaxHeight(),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Text(model.deviceName, modifier = Modifier.fillMaxWidth(), softWrap = true, maxLines = 2)
        }
        // The icon follows the device status: `connected` shows the link drawable, `supported`
        // shows link-off, and any other status falls back to the error drawable. The choice is
        // recomputed only when the status changes.
        val pictureResource = remember(model.deviceStatus){
            when(model.deviceStatus){
                DeviceStatus.connected-> R.drawable.link
                DeviceStatus.supported -> R.drawable.link_off
                else -> R.drawable.error_24dp_e3e3e3_fill1_wght400_grad0_opsz24
            }
        }
        // While `connecting` is true, a 24dp spinner replaces the status icon in the same slot.
        if (connecting) CircularProgressIndicator(Modifier.size(24.dp))
        else Icon(painter = painterResource(pictureResource), contentDescription = null)
    }
}
