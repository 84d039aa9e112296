/*
 * Holds the state of a screen that lists paired Bluetooth devices, with the connected one kept
 * apart from the rest, plus Bluetooth on/off, a list-refresh flag and a bottom sheet that walks
 * the user through connecting. Two collectors started at construction keep it current: one
 * rebuilds the list whenever the client's authenticated device changes, and the other turns posted
 * notifications from apps with notifications enabled into JSON and sends them over the session. A
 * refresh goes refreshDevices, then findSupported, then fetchAndUpdatePairedDevices, which caches
 * the result in pairedDevices for later rebuilds. A connection suspends on a continuation stored
 * in awaitedContinuation until the UI calls confirmCode or abortAuthentication. Screen state lives
 * in _uiState and is changed only through update or compareAndSet.
 */
package com.sydevia.metahorizonnotifications._viewmodels

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.RemoteInput
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.sydevia.metahorizonnotifications.AppManager
import com.sydevia.metahorizonnotifications.NotificationListener
import com.sydevia.metahorizonnotifications.PermissionManager
import com.sydevia.metahorizonnotifications.R
import com.sydevia.metahorizonnotifications._activities.MainClient
import com.sydevia.metahorizonnotifications._activities.Path
import com.sydevia.metahorizonnotifications._models.Data.NotificationData
import com.sydevia.metahorizonnotifications._models.DeviceStatus
import com.sydevia.metahorizonnotifications._models.NotificationEvent
import com.sydevia.metahorizonnotifications._models.NotificationType
import com.sydevia.metahorizonnotifications._models.UI.DeviceItemModel
import com.sydevia.metahorizonnotifications.session.DeviceBluetoothClient
import com.sydevia.metahorizonnotifications.storage.AppDataStore
import com.sydevia.metahorizonnotifications.ui.screens.DeviceStatePH

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * The Context is held for the ViewModel's lifetime and is used for app lookups, permission checks,
 * toasts and local notifications.
 */
class DeviceListScreenViewModel(
    private val context: Context,
    private val deviceManager: DeviceBluetoothClient,
    private val dataStore: AppDataStore,
    private val permissionManager: PermissionManager
) : ViewModel() {
    /**
     * This class sets it only while a connection waits for the user to answer the code prompt, and
     * clears it when that answer arrives.
     */
    var awaitedContinuation: Continuation<Boolean>? = null
    /**
     * Bluetooth counts as off until updateBluetoothState runs, and the list stays empty until the
     * first refresh.
     */
    private val _uiState = MutableStateFlow(DeviceListModel(listOf(), bluetoothEnabled = false, refreshingList = false))
    val uiState = _uiState.asStateFlow()
    val connectedDevice = deviceManager.authenticatedDevice
    /**
     * The last full list of paired devices, including the connected one. uiState.devices has the
     * connected device filtered out, so rebuilds start from this cache; otherwise a device that
     * disconnects could not reappear in the list.
     */
    var pairedDevices: List<DeviceItemModel> = listOf()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // Each emission rebuilds from pairedDevices. Example: with pairedDevices A and B, an
            // emission for A gives devices [B] and connected A, and a later null emission gives
            // devices [A, B] and no connected device.
            connectedDevice.collect { connectedDevice ->
                _uiState.update { currentState ->
                    updateDevices(
                        state = currentState,
                        devices = pairedDevices,
                        connectedDevice = connectedDevice?.let {
                            // Built from the emission's Bluetooth device.
                            // connectedDeviceReconnecting is false when nothing is connected, and
                            // every emission also clears refreshingList.
                            DeviceItemModel(
                                deviceName = it.bluetoothDevice.name,
                                deviceAddress = it.bluetoothDevice.address.toString(),
                                deviceStatus = DeviceStatus.connected,
                                device = it.bluetoothDevice
                            )
                        }
                    ).copy(
                        refreshingList = false,
                        connectedDeviceReconnecting = connectedDevice?.reconnecting == true
                    )
                }
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Runs for the lifetime of viewModelScope and handles one event at a time, because the
            // send below suspends the collector until it returns. Removal events are ignored.
            NotificationListener.notificationEvent.collect{ notificationEvent ->
                when(notificationEvent){
                    is NotificationEvent.AddNotification -> {
                        val notificationItem = notificationEvent.notificationItem
                        // A new AppManager is built for each notification, and getApp looks the
                        // app up by package name.
                        val app = withContext(Dispatchers.IO){
                            val appManager = AppManager(
                                packageManager = context.packageManager,
                                dataStore = dataStore
                            )
                            appManager.getApp(notificationItem.applicationPackageName)
                        }
                        // Notifications from apps that getApp cannot find, or whose notifications
                        // are disabled, are dropped and never sent.
                        if(app != null && app.notificationsEnabled){
                            // The type is WITH_RESPONSE exactly when the item carries an action.
                            // The device name and address come from the local adapter, and
                            // toString turns a missing adapter into the text "null".
                            val convertedNotification = NotificationData(
                                id = notificationItem.id,
                                title = notificationItem.title,
                                content = notificationItem.content,
                                contentBigText = notificationItem.contentBigText,
                                type = if(notificationItem.action == null) NotificationType.DEFAULT else NotificationType.WITH_RESPONSE,
                                timestamp = notificationItem.timestamp,
                                applicationData = app,
                                deviceName = BluetoothAdapter.getDefaultAdapter()?.name.toString(),
                                deviceAddress = BluetoothAdapter.getDefaultAdapter()?.address.toString(),
                            )
                            sendNotification(convertedNotification)
                        }
                    }
                    is NotificationEvent.RemoveNotification -> {}
                }
            }
        }
    }
    /**
     * Marks each paired device supported when the client's supported list contains it, caches the
     * list, then publishes it with refreshingList cleared. findSupported calls it only after every
     * fetch has finished.
     */
    private fun fetchAndUpdatePairedDevices(){
        // the permission result is not checked
        context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT)
        val supported = deviceManager.listSupportedDevices()
        val paired = deviceManager.listPairedDevices()
        val devices = paired.map { item ->
            DeviceItemModel(
                deviceName = item.name,
                deviceAddress = item.address.toString(),
                deviceStatus = if (supported.contains(item)) DeviceStatus.supported else DeviceStatus.not_supported,
                device = item
            )
        }
        // This is stored before the update so that later collector emissions rebuild from the same
        // list.
        pairedDevices = devices
        _uiState.update { currentState ->
            updateDevices(currentState, pairedDevices, getConnectedDevice()).copy(refreshingList = false)
        }
    }
    /**
     * runBlocking blocks the calling thread until the client answers. Because it is called inside
     * update lambdas, which rerun when another writer wins the race, the lookup can run more than
     * once for a single update.
     */
    private fun getConnectedDevice(): DeviceItemModel? = runBlocking{
        val connected = deviceManager.getConnectedDevice()
        if(connected != null){
            return@runBlocking DeviceItemModel(
                deviceName = connected.name,
                deviceAddress = connected.address.toString(),
                deviceStatus = DeviceStatus.connected,
                device = connected
            )
        }
        return@runBlocking null
    }
    /**
     * Fetches every paired device at once and rebuilds the list only after all of them complete.
     * awaitAll rethrows the first failure, and in that case the list is not rebuilt.
     */
    fun findSupported(){
        // the permission result is not checked
        context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT)
        viewModelScope.launch(Dispatchers.IO) {
            val paired = deviceManager.listPairedDevices()
            deviceManager.fetchDevices(paired).values.awaitAll()
            fetchAndUpdatePairedDevices()
        }
    }
    /**
     * The payload is the notification's JSON in UTF-8 bytes, sent on Path.message. A null
     * notification is passed to the call as a null payload.
     */
    suspend fun sendNotification(notification: NotificationData?){
        deviceManager.call(Path.message,
            notification?.let {
                Json.encodeToString(notification).encodeToByteArray()
            }
        )
    }
    /**
     * Posts a local notification with an inline reply field. The broadcast targets
     * DeviceBluetoothClient with action NOTIFICATION_REPLY. FLAG_MUTABLE lets the system add the
     * typed reply to the intent, and request code 0 with FLAG_UPDATE_CURRENT reuses one
     * PendingIntent across calls. On Android 8 and later it shows only after
     * createNotificationChannel has created CHANNEL_ID.
     */
    fun sendReplyNotification(content: String = ""){
        // create an intent
        val replyIntent = PendingIntent.getBroadcast(
            context,
            0,
            Intent(context, DeviceBluetoothClient::class.java).apply {
                // The receiving side has to match this action string exactly.
                action = "NOTIFICATION_REPLY"
            },
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        //inline field to write message
        val replyInputAction = RemoteInput.Builder(MainClient.KEY_TEXT_REPLY)
            .setLabel("Write respond...")
            .build()

        //interactive button
        val replyAction = NotificationCompat.Action.Builder(
            R.drawable.ic_launcher_foreground,
            "Respond",
            replyIntent
        ).addRemoteInput(replyInputAction)
            .build()

        //notification content
        val notification = NotificationCompat.Builder(context, MainClient.CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setContentTitle("Message with response")
            .setContentText(content)
            .setStyle(NotificationCompat.BigTextStyle().bigText("Big text"))
            .addAction(replyAction)
            .setAutoCancel(true)
            .build()

        //show notification
        with(NotificationManagerCompat.from(context)) {
            // The fixed id makes each call replace the previous reply notification.
            notify(MainClient.NOTIFICATION_ID, notification)
        }
    }
    /**
     * Creates the high-importance channel that sendReplyNotification posts to. Creating it again
     * with the same id does not reset any settings the user has changed.
     */
    fun createNotificationChannel(){
        val channel = NotificationChannel(
            MainClient.CHANNEL_ID,
            "response",
            NotificationManager.IMPORTANCE_HIGH)

        val manager = context.getSystemService(NotificationManager::class.java)
        // getSystemService can return null, and in that case no channel is created.
        manager?.createNotificationChannel(channel)
    }
    /**
     * Has three outcomes. An unsupported device opens the sheet as NOT_READY. The device already
     * connected opens it as AUTHORIZED. Any other device starts a connection, but only when
     * nothing else is connected.
     */
    fun connectToDevice(deviceItem: DeviceItemModel){
        // Suspends the connection until confirmCode or abortAuthentication resumes the stored
        // continuation with true or false. A suspendCoroutine continuation may be resumed only
        // once, so the first answer clears awaitedContinuation and a second one finds nothing.
        suspend fun awaitDialogResponse(code: String): Boolean = suspendCoroutine{
            // The continuation is stored before the sheet opens, so a confirm or abort pressed
            // right after the prompt appears finds it.
            awaitedContinuation = it
            // The sheet update runs in a separate coroutine on viewModelScope's default
            // dispatcher, so it does not depend on the thread where the client invoked the
            // callback.
            viewModelScope.launch{
                _uiState.update { currentState ->
                    currentState.copy(
                        bottomSheetConnection = currentState.bottomSheetConnection.copy(
                            show = true,
                            code = code,
                            device = deviceItem,
                            state = DeviceStatePH.AWAITING_AUTH,
                            refreshing = false
                        ),
                        selectedDevice = null
                    )
                }
            }
        }
        // No connection is attempted here. refreshDevice can re-check the device and then connect.
        if(deviceItem.deviceStatus == DeviceStatus.not_supported){
            _uiState.update { currentState ->
                currentState.copy(
                    bottomSheetConnection = currentState.bottomSheetConnection.copy(
                        show = true,
                        code = null,
                        device = deviceItem,
                        state = DeviceStatePH.NOT_READY
                    )
                )
            }
        }else{
            // Example: if A is connected and the user taps B, a toast is shown and the call
            // returns, which allows a single session at a time.
            if(deviceItem.deviceAddress != uiState.value.connectedDevice?.deviceAddress){
                // check if anything already connected
                if(uiState.value.connectedDevice != null){
                    // show that sth is connected
                    viewModelScope.launch (Dispatchers.Main) {
                        // Toasts are posted from the main dispatcher, because this method can be
                        // called from refreshDevice on an IO thread.
                        Toast.makeText(context, "You can have single session at the moment", Toast.LENGTH_SHORT).show()
                    }
                    return
                }
                // selectedDevice marks the attempt in progress, and every outcome in the loop
                // below clears it.
                _uiState.update { currentState ->
                    currentState.copy(
                        selectedDevice = deviceItem
                    )
                }
                viewModelScope.launch(Dispatchers.IO) {
                    // The client calls awaitDialogResponse when it needs the user to confirm a
                    // code. If either startConnection or await yields null, the coroutine ends
                    // here and selectedDevice stays set.
                    val result = deviceManager.startConnection(
                        deviceItem.device,
                        ::awaitDialogResponse
                    )?.await() ?: return@launch
                    // A compareAndSet loop is used instead of update because the failure branch
                    // calls the suspending withContext, which cannot run inside update's lambda.
                    // The loop retries when the state changed between the read and the write.
                    while (true) {
                        val currentState = _uiState.value
                        // On success, if the sheet is showing (because a code was prompted), it
                        // switches to AUTHORIZED; if not, it stays closed. Either way the list is
                        // rebuilt around the connected device.
                        val newState = if (result.success) {
                            if (currentState.bottomSheetConnection.show) {
                                val authorized = updateDevices(currentState, _uiState.value.devices, getConnectedDevice())
                                authorized.copy(
                                        bottomSheetConnection = currentState.bottomSheetConnection.copy(
                                        show = true,
                                        code = null,
                                        device = deviceItem,
                                        state = DeviceStatePH.AUTHORIZED,
                                        refreshing = false
                                    ),
                                    selectedDevice = null
                                )
                            } else {
                                val authorized = updateDevices(currentState, _uiState.value.devices, getConnectedDevice())
                                authorized.copy(
                                    bottomSheetConnection = currentState.bottomSheetConnection.copy(
                                        show = false,
                                        code = null,
                                        device = null,
                                        state = null,
                                        refreshing = false
                                    ),
                                    selectedDevice = null
                                )
                            }
                        } else {
                            // A toast appears only when the result carries error text. The sheet
                            // closes in both cases.
                            if (result.error != null) {
                                withContext(Dispatchers.Main) {
                                    Toast.makeText(context, result.error, Toast.LENGTH_SHORT).show()
                                }
                            }
                            // Built from the latest value, but compareAndSet still compares
                            // against currentState, so any change made meanwhile causes another
                            // pass.
                            _uiState.value.copy(
                                bottomSheetConnection = currentState.bottomSheetConnection.copy(
                                    show = false,
                                    code = null,
                                    device = null,
                                    state = null,
                                    refreshing = false
                                ),
                                selectedDevice = null
                            )
                        }
                        if (_uiState.compareAndSet(currentState, newState)) {
                            break
                        }
                    }
                }
            }else{
                // open action modal that device is already connected
                _uiState.update { currentState ->
                    currentState.copy(
                        bottomSheetConnection = currentState.bottomSheetConnection.copy(
                            show = true,
                            code = null,
                            device = deviceItem,
                            state = DeviceStatePH.AUTHORIZED
                        )
                    )
                }
            }
        }
    }
    /**
     * Matches devices by address. Example: with devices A, B and C and connected B, the result is
     * devices [A, C] with connected B. With a null connected device, the list is kept whole and
     * connectedDevice becomes null.
     */
    private fun updateDevices(state: DeviceListModel, devices: List<DeviceItemModel>, connectedDevice: DeviceItemModel?): DeviceListModel{
        var tempDevices = devices
        // remove connected element from devices and assign it to connected device
        if(connectedDevice != null){
            tempDevices = devices.filter{ it.deviceAddress != connectedDevice.deviceAddress }
        }
        return state.copy(
            devices = tempDevices,
            connectedDevice = connectedDevice
        )
    }
    private fun toItemModel(device: BluetoothDevice): DeviceItemModel{
        return DeviceItemModel(
            deviceName = device.name,
            deviceAddress = device.address.toString(),
            deviceStatus = DeviceStatus.connected,
            device = device
        )
    }
    /**
     * Resets only the sheet. selectedDevice and any pending awaitedContinuation remain, so a
     * suspended connection waits until confirmCode or abortAuthentication runs.
     */
    fun dismissModal(){
        _uiState.update { currentState ->
            currentState.copy(
                bottomSheetConnection = currentState.bottomSheetConnection.copy(
                    show = false,
                    code = null,
                    device = null,
                    state = null,
                    refreshing = false
                )
            )
        }
    }
    fun refreshDevices(){
        // Prevents starting a second refresh while one is running. The flag is cleared by
        // fetchAndUpdatePairedDevices or by the connected-device collector.
        if(!_uiState.value.refreshingList){
            _uiState.update { currentState ->
                currentState.copy(
                    refreshingList = true
                )
            }
            findSupported()
        }
    }
    fun refreshDevice(item: DeviceItemModel){
        // Only unsupported devices are re-checked, and the sheet's refreshing flag keeps it to one
        // re-check at a time.
        if(item.deviceStatus == DeviceStatus.not_supported && !_uiState.value.bottomSheetConnection.refreshing){
            _uiState.update { currentState ->
                currentState.copy(
                    bottomSheetConnection = currentState.bottomSheetConnection.copy(
                        refreshing = true
                    )
                )
            }
            // the permission result is not checked
            context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT)
            viewModelScope.launch(Dispatchers.IO) {
                // Fetches just this device. A non-null first result means the fetch produced
                // something that can be checked against the supported list.
                val fetched = deviceManager.fetchDevices(setOf(item.device)).values.awaitAll()
                if(fetched.firstOrNull() != null){
                    val deviceSupported = deviceManager.listSupportedDevices().contains(item.device)
                    val newlyChecked = item.copy(
                        deviceStatus = if (deviceSupported) DeviceStatus.supported else DeviceStatus.not_supported
                    )
                    // The entry with the same address is replaced in the cached list, and all
                    // other entries stay as they were.
                    val updatedList = pairedDevices.toMutableList()
                    updatedList.replaceAll { if (it.deviceAddress == item.deviceAddress) newlyChecked else it }
                    pairedDevices = updatedList
                    // The two branches differ only in that the sheet's refreshing flag is cleared
                    // when the sheet is showing.
                    _uiState.update { currentState ->
                        if (currentState.bottomSheetConnection.show) {
                            updateDevices(currentState, pairedDevices, getConnectedDevice()).copy(
                                bottomSheetConnection = currentState.bottomSheetConnection.copy(
                                    refreshing = false
                                )
                            )
                        } else {
                            updateDevices(currentState, pairedDevices, getConnectedDevice())
                        }
                    }
                    // A device found supported goes straight into connectToDevice, which is called
                    // from this IO coroutine. Otherwise the sheet just stops refreshing.
                    if(newlyChecked.deviceStatus == DeviceStatus.supported){
                        connectToDevice(newlyChecked)
                    }else{
                        _uiState.update { currentState ->
                            currentState.copy(
                                bottomSheetConnection = currentState.bottomSheetConnection.copy(
                                    refreshing = false
                                )
                            )
                        }
                    }
                } else {
                    // Nothing was fetched: the sheet stops refreshing
                    _uiState.update { it.copy(bottomSheetConnection = it.bottomSheetConnection.copy(refreshing = false)) }
                }
            }
        }
    }
    /**
     * Resumes the pending awaitDialogResponse with true. Because the field is cleared first,
     * calling this with nothing pending does nothing.
     */
    fun confirmCode(){
        awaitedContinuation?.also { awaitedContinuation = null }?.resume(true)
    }
    /**
     * Resumes the pending awaitDialogResponse with false, so the client receives a rejection of
     * the code.
     */
    fun abortAuthentication(){
        awaitedContinuation?.also { awaitedContinuation = null }?.resume(false)
    }
    @Throws(IllegalStateException::class)
    fun updateBluetoothState(){
        // Comparing with true turns a null answer from the permission manager into false.
        _uiState.update { currentState ->
            currentState.copy(
                bluetoothEnabled = permissionManager.isBluetoothEnabled() == true
            )
        }
    }
}
