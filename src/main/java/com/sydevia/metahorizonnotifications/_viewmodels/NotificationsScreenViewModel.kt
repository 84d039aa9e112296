/*
 * Drives the notifications screen by merging stored notifications, Bluetooth messages and
 * connection events into one StateFlow of NotificationListModel. The init block feeds the sound
 * setting and then the authenticated device into that state. start() loads saved notifications and
 * registers the message receiver once, then starts the Bluetooth server whenever it is not
 * running. Each incoming message updates both the in-memory list and the AppDataStore, and the
 * modal methods move the connection sheet between hidden, code, success and failed states.
 */
package com.sydevia.metahorizonnotifications._viewmodels

import android.media.MediaPlayer
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydevia.metahorizonnotifications._activities.Path
import com.sydevia.metahorizonnotifications._models.Data.ApplicationData
import com.sydevia.metahorizonnotifications._models.Data.NotificationData
import com.sydevia.metahorizonnotifications._models.Data.ResponseData
import com.sydevia.metahorizonnotifications.session.BluetoothDeviceConnection
import com.sydevia.metahorizonnotifications.session.DeviceBluetoothServer
import com.sydevia.metahorizonnotifications.session.DeviceBluetoothServer.ConnectionType
import com.sydevia.metahorizonnotifications.session.defaultJson
import com.sydevia.metahorizonnotifications.storage.AppDataStore
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.serialization.json.Json

/**
 * Runs at most one coroutine at a time, so the list edits in the load and message handlers never
 * overlap; each edit finishes before its first suspension point.
 */
val updateContext: CoroutineDispatcher = Dispatchers.Default.limitedParallelism(1)

class NotificationsScreenViewModel(
    private val bluetoothServer: DeviceBluetoothServer,
    internal val dataStore: AppDataStore,
    val playSound: () -> Unit
) : ViewModel() {
    // copy() reuses the same SnapshotStateList instances, so Compose sees item changes through the
    // lists themselves rather than through a new StateFlow value.
    private val _uiState = MutableStateFlow(NotificationListModel(
        notificationData = mutableStateListOf(),
        bluetoothDevice = null,
        isSoundEnabled = false,
        historyData = mutableStateListOf()
    ))
    // Ensures that loading stored notifications and registering the receiver happen only on the
    // first start() call.
    private var initialized = false
    val connectedDevice: Flow<BluetoothDeviceConnection?> =
        bluetoothServer.authenticatedDevice
    val uiState: StateFlow<NotificationListModel> = _uiState.asStateFlow()

    init{
        viewModelScope.launch {
            // The device flow is collected only after the sound setting flow completes
            dataStore.getSoundInfo().collect { isEnabled ->
                _uiState.updateAndGet {
                    it.copy(isSoundEnabled = isEnabled)
                }

            }
            bluetoothServer.authenticatedDevice.collect {device ->
                _uiState.updateAndGet {
                    it.copy(bluetoothDevice = device?.bluetoothDevice)
                }
            }
        }
    }

    fun start() {
        if(!initialized){
            viewModelScope.launch {
                // Reads only the first emission of stored notifications and replaces each item's
                // applicationData with the stored app info for its package name.
                dataStore.getAllNotifications()
                    .map { notifications ->
                        notifications.map {
                            // If the store has no entry for the package, falls back to a
                            // placeholder named Unknown App, with an empty package name and an
                            // empty icon.
                            val info = dataStore.getAppInfo(it.applicationData.packageName).firstOrNull() ?: ApplicationData(
                                packageName = "",
                                name = "Unknown App",
                                icon = byteArrayOf(),
                                isInstalled = false
                            )
                            it.copy(applicationData = info)
                        }
                    }.firstOrNull()?.let {
                        // Replaces the whole list on updateContext; a flow that ends without
                        // emitting leaves the list untouched.
                        viewModelScope.launch(updateContext){
                            _uiState.value.notificationData.clear()
                            _uiState.value.notificationData.addAll(it)
                        }
                    }
            }
            bluetoothServer.registerReceivers {
                on(Path.message).register { packet ->
                    viewModelScope.launch(updateContext) {
                        val data = packet.message.data?.decodeToString() ?: ""
                        val newNotification = defaultJson.decodeFromString<NotificationData>(data)
                        // A match on id means this packet updates a notification already in the
                        // list.
                        val oldNotification =
                            _uiState.value.notificationData.find { it.id == newNotification.id }
                        if(oldNotification != null){
                            // The old entry is removed and the merged one is appended, so an
                            // updated notification moves to the end of the list.
                            _uiState.value.notificationData.remove(oldNotification)
                        }
                        val finalData = if(oldNotification != null){
                            // The update keeps the old uuid and marks the app as installed; for
                            // example, old id a with uuid U1 plus new id a with uuid U2 yields
                            // uuid U1.
                            newNotification.copy(
                                uuid = oldNotification.uuid,
                                applicationData = newNotification.applicationData.copy(
                                    isInstalled = true
                                )
                            )
                        }else{
                            newNotification
                        }
                        _uiState.value.notificationData.add(
                            finalData
                        )
                        dataStore.setAppInfo(finalData.applicationData)
                        // Deletes the stored record with this uuid before writing the merged one,
                        // so the store is updated the same way as the list.
                        dataStore.removeNotification(finalData.uuid)
                        dataStore.setNotification(finalData)
                        // Invokes the constructor lambda, not the File overload, and reads the
                        // sound flag as it is at that moment.
                        if(uiState.value.isSoundEnabled) playSound()
                    }
                }
            }
            initialized = true
        }
        // Checked on every call, so the server is started again whenever start() finds it stopped.
        if(!bluetoothServer.isStarted()){
            println("server status${
                !bluetoothServer.isStarted()
            }")
            bluetoothServer.startListening(
                onCodeGenerate = { newCode ->
                    _uiState.updateAndGet {
                        it.copy(
                            bottomSheetConnection = it.bottomSheetConnection.copy(
                                show = true,
                                code = newCode,
                                connect = ConnectionType.Code
                            )
                        )
                    }
                },
                onNewSuccessConnection = {
                    if(_uiState.value.bottomSheetConnection.show) {
                        // Switches to Success only while the sheet is open, so a connection made
                        // while it is hidden does not open it.
                        _uiState.updateAndGet {
                            it.copy(
                                bottomSheetConnection = it.bottomSheetConnection.copy(
                                    show = true,
                                    code = null,
                                    connect = ConnectionType.Success
                                )
                            )
                        }
                    }
                }
            )
        }


    }

    fun openModal(){
        // Does nothing while the sheet is open, so a pairing code that is already shown is never
        // replaced.
        if(!_uiState.value.bottomSheetConnection.show){
            viewModelScope.launch {
                // Uses only the first device value: a null value or an empty flow opens the sheet
                // as Failed, and any device opens it as Success.
                connectedDevice.firstOrNull()?.let {
                    _uiState.updateAndGet {
                        it.copy(
                            bottomSheetConnection = it.bottomSheetConnection.copy(
                                show = true,
                                code = null,
                                connect = ConnectionType.Success
                            )
                        )
                    }
                } ?: run{
                    _uiState.updateAndGet {
                        it.copy(
                            bottomSheetConnection = it.bottomSheetConnection.copy(
                                show = true,
                                code = null,
                                connect = ConnectionType.Failed
                            )
                        )
                    }
                }
            }

        }

    }
    fun dismissModal(){
        _uiState.updateAndGet{
            it.copy(
                bottomSheetConnection = it.bottomSheetConnection.copy(
                    show = false,
                    code = null,
                    connect = null
                )
            )
        }
    }
    fun replyToMessage(replyData: ResponseData) {
        // Sends the reply as JSON bytes on the IO dispatcher.
        viewModelScope.launch(Dispatchers.IO){
            bluetoothServer.call(Path.message_response_status, replyData?.let {
                Json.encodeToString(ResponseData.serializer(),it).encodeToByteArray()
            })
        }
    }

    suspend fun removeNotification(id: String) {
        dataStore.removeNotification(id)
        // Matches on uuid, the same key passed to the store, not on the notification's id field.
        _uiState.value.notificationData.removeIf {
            it.uuid == id
        }
    }

    fun removeAllNotifications() {
        viewModelScope.launch {
            dataStore.removeAllNotifications()
            _uiState.value.notificationData.clear()
        }
    }

    fun isSoundNotificationEnabled(): Flow<Boolean> {
        // Reads the store directly, separately from the isSoundEnabled copy kept in uiState.
        return dataStore.getSoundInfo()
    }

    suspend fun setSoundNotificationInfo(isEnabled: Boolean) {
        dataStore.setSoundInfo(isEnabled)
    }

    @Throws(IOException::class, InterruptedException::class)
    fun playSound(file: File) {
        // prepare() loads the file synchronously, then runBlocking holds the calling thread for
        // 4000 ms before playback starts; errors from setDataSource or prepare reach the caller.
        val mediaPlayer = MediaPlayer()
        mediaPlayer.setDataSource(file.absolutePath)
        mediaPlayer.prepare()
        runBlocking {
            delay(4000L)
            mediaPlayer.start()
        }
    }

}
