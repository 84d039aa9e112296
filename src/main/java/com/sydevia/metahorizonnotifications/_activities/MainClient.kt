/*
 * Runs the client side as one Compose activity that builds its storage, app and permission helpers
 * in onCreate and then drives a Navigation 3 back stack. The stack starts on a splash entry and is
 * swapped for whichever start-up need is still missing: runtime permissions, notification listener
 * access, Bluetooth support, then onboarding, and finally the main list. Once those hold,
 * ClientForegroundService is started and bound, and its binder's Bluetooth client is published
 * into the observable bluetoothClient state that the main list entry waits on. onStart asks for
 * permissions and may start the service, and onStop releases the receiver, the binding and the
 * permission launcher.
 */
package com.sydevia.metahorizonnotifications._activities

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.provider.Settings
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.ui.NavDisplay
import com.sydevia.metahorizonnotifications.AppManager
import com.sydevia.metahorizonnotifications.PermissionManager
import com.sydevia.metahorizonnotifications.RequiredPermission
import com.sydevia.metahorizonnotifications._ui.screens.SplashScreen
import com.sydevia.metahorizonnotifications._ui.screens.client.HomeScreen
import com.sydevia.metahorizonnotifications._ui.screens.client.OnboardingScreen
import com.sydevia.metahorizonnotifications._ui.screens.client.WriteToDeviceScreen
import com.sydevia.metahorizonnotifications._viewmodels.ApplicationsListScreenViewModel
import com.sydevia.metahorizonnotifications._viewmodels.DeviceListScreenViewModel
import com.sydevia.metahorizonnotifications.services.ClientForegroundService
import com.sydevia.metahorizonnotifications.session.DeviceBluetoothClient
import com.sydevia.metahorizonnotifications.storage.AppDataStore
import com.sydevia.metahorizonnotifications.ui.theme.MetaHorizonNotificationsTheme
import com.sydevia.metahorizonnotifications.utils.getBluetoothAdapter
import com.sydevia.metahorizonnotifications.utils.unregisterPermissionLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class MainClient : ComponentActivity() {
    /**
     * Set only in onServiceConnected, and only while permissions and listener access both hold;
     * onStop reads it to unregister the receiver.
     */
    var serviceBinder: ClientForegroundService.NotificationsServiceBinder? = null
    /**
     * These three are assigned at the top of onCreate, and onStart and the service connection read
     * permissionManager, so any access before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appDataStore: AppDataStore
    lateinit var appManager: AppManager
    lateinit var permissionManager: PermissionManager
    /**
     * Observable so the composition redraws when the service delivers its client; null means not
     * connected yet, so the main list shows "Loading ..." and the SEND_MESSAGE entry cannot run.
     */
    val bluetoothClient: MutableState<DeviceBluetoothClient?> = mutableStateOf(null)

    companion object {
        const val CHANNEL_ID = "reply_channel"
        const val NOTIFICATION_ID = 1
        const val KEY_TEXT_REPLY = "key_text_reply"
    }

    /**
     * listOfNotNull drops the null branches, so below API 31 BLUETOOTH_CONNECT is missing, below
     * API 33 POST_NOTIFICATIONS is missing, and on API 30 the list is empty.
     */
    val requiredPermissionsClient: List<RequiredPermission> =
        listOfNotNull(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                RequiredPermission(
                    permission = Manifest.permission.BLUETOOTH_CONNECT,
                    description = "Bluetooth connection access (connect to Bluetooth devices)"
                )
            } else {
                null
            },
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                RequiredPermission(
                    permission = Manifest.permission.POST_NOTIFICATIONS,
                    description = "Notification access"
                )
            } else {
                null
            },
        )


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()


        appDataStore = AppDataStore(this)
        appManager = AppManager(packageManager, appDataStore)
        // The permission list is a property initializer, so it is already built when onCreate
        // runs.
        permissionManager = PermissionManager(requiredPermissionsClient, this)
        // A dispatcher view with parallelism 1, so check() runs launched from a resume and from
        // the onboarding callback never run at the same time between suspension points.
        val coroutineContext = Dispatchers.IO.limitedParallelism(1)


        // Keeps the activity as a Context for the lambdas and view model factories below.
        val mainContext = this
        setContent {
            val scope = rememberCoroutineScope()
            // Not known until the data store answers; check() asks it while this is false
            var isOnboarded = false
            // isBluetoothEnabled may throw IllegalStateException; that becomes null, which check()
            // treats as Bluetooth not supported, while false only means switched off.
            val isBluetoothEnabledResult = try {
                permissionManager.isBluetoothEnabled()
            } catch (_: IllegalStateException) {
                null
            }
            // Seeded from the first result only and kept across configuration changes; it is false
            // both when Bluetooth is off and when it is unsupported.
            val bluetoothEnabled = rememberSaveable {
                mutableStateOf(isBluetoothEnabledResult == true)
            }
            // RESULT_OK marks Bluetooth as on; any other result, such as the user declining,
            // leaves the fallback screen up.
            val enableBluetoothLauncher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartActivityForResult()
            ) { result ->
                bluetoothEnabled.value = result.resultCode == RESULT_OK
            }
            MetaHorizonNotificationsTheme {
                // The factory runs only the first time for this activity's ViewModelStore, so the
                // same list model serves every entry and survives rotation.
                val applicationsListModel: ApplicationsListScreenViewModel =
                    viewModel { ApplicationsListScreenViewModel(appManager) }

                // Starts with only SPLASH; check() then replaces the bottom entry with each screen
                // it needs.
                val backStack = rememberSaveable {
                    mutableStateListOf<Any>(RootScreens.SPLASH)
                }

                // Copies each emitted onboarding flag into isOnboarded so check() can skip the
                // data store read once the flag is known.
                LaunchedEffect(Unit) {
                    appDataStore.isOnboarded().collect {
                        isOnboarded = it
                    }
                }

                // Walks through the start-up requirements and shows the first screen that is still needed
                fun check() {
                    // Each branch stops at the first requirement that is still missing, so the
                    // requirements are handled strictly in order.
                    scope.launch(context = coroutineContext) {
                        if (allPermissionsGranted().not()) {
                            // Every resume calls check(), so this guard keeps the same screen from
                            // being pushed twice.
                            if (backStack.any { it is RootScreens.PERMISSIONS }) return@launch
                            backStack.add(RootScreens.PERMISSIONS)
                            // Pushing first and then dropping the bottom entry keeps the stack one
                            // deep, for example [SPLASH] becomes [SPLASH, PERMISSIONS] and then
                            // [PERMISSIONS], and after a later grant it becomes
                            // [PERMISSIONS_LISTENER].
                            backStack.remove(backStack.firstOrNull())
                            return@launch
                        }
                        if (isNotificationServiceEnabled(mainContext).not()) {
                            if (backStack.any { it is RootScreens.PERMISSIONS_LISTENER }) return@launch
                            backStack.add(RootScreens.PERMISSIONS_LISTENER)
                            backStack.remove(backStack.firstOrNull())
                            return@launch
                        }
                        // Null here comes from the exception caught above, not from Bluetooth
                        // being turned off.
                        if (isBluetoothEnabledResult == null) {
                            if (backStack.any { it is RootScreens.BLUETOOTH_NOT_SUPPORTED }) return@launch
                            backStack.add(RootScreens.BLUETOOTH_NOT_SUPPORTED)
                            backStack.remove(backStack.firstOrNull())
                            return@launch
                        }
                        // The local flag answers first, and only if it is false is the first
                        // stored value read from the data store.
                        if (!isOnboarded && !appDataStore.isOnboarded().first()) {
                            if (backStack.any { it is RootScreens.ONBOARDING }) return@launch
                            backStack.add(RootScreens.ONBOARDING)
                            backStack.remove(backStack.firstOrNull())
                            return@launch
                        }
                        // The service is started only while no client has arrived yet, while the
                        // app list is reloaded on every pass that gets this far.
                        scope.launch(Dispatchers.IO) {
                            if (bluetoothClient.value == null) {
                                tryStart()
                                if (allPermissionsGranted() == true && permissionManager.permissionsState.isNotEmpty()) {
                                    startAndBindForegroundService()
                                }
                            }
                            applicationsListModel.loadApps()
                            if (backStack.any { it is RootScreens.MAIN_LIST_SCREEN }) return@launch
                            backStack.add(RootScreens.MAIN_LIST_SCREEN)
                            backStack.remove(backStack.firstOrNull())
                            // Drops any remaining splash entry so that going back from the main
                            // list cannot land on it.
                            backStack.removeIf { it is RootScreens.SPLASH }
                        }
                    }
                }

                // Runs check() on every resume, so coming back from a settings screen after
                // granting access moves the stack to the next step.
                LaunchedEffect(backStack) {
                    repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        check()
                    }
                }

                // Back simply pops the top entry; with the one-deep stack built by check(), that
                // is usually the only entry.
                NavDisplay(
                    backStack = backStack,
                    onBack = {
                        println("Go back from main")
                        backStack.removeLastOrNull()
                    },
                    entryProvider = { key ->
                        when (key) {
                            RootScreens.SPLASH -> NavEntry(RootScreens.SPLASH) {
                                SplashScreen()
                            }
                            RootScreens.ONBOARDING -> NavEntry(RootScreens.ONBOARDING) {
                                // The stored flag is written asynchronously, but the local flag is
                                // set at once, so the check() that follows does not show
                                // onboarding again before the write lands; the stack goes from
                                // [ONBOARDING] to [MAIN_LIST_SCREEN].
                                OnboardingScreen {
                                    scope.launch {
                                        appDataStore.setOnboarded()
                                    }
                                    isOnboarded = true
                                    backStack.add(RootScreens.MAIN_LIST_SCREEN)
                                    backStack.remove(RootScreens.ONBOARDING)
                                    check()
                                }
                            }
                            RootScreens.MAIN_LIST_SCREEN -> NavEntry(RootScreens.MAIN_LIST_SCREEN) {
                                // While Bluetooth is off, the enable request is raised once, and
                                // the fallback screen lets the user raise it again. The launcher
                                // result updates bluetoothEnabled.
                                if (!bluetoothEnabled.value) {
                                    LaunchedEffect(Unit) { enableBluetoothLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)) }
                                    permissionManager.BluetoothRequiredScreen {
                                        enableBluetoothLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
                                    }
                                } else {
                                    if (bluetoothClient.value != null) {
                                        // Composed only when bluetoothClient is set, so the !!
                                        // inside the factory sees a value; the factory runs once
                                        // per store, while updateBluetoothState runs on every
                                        // recomposition of this entry.
                                        val deviceListScreenViewModel: DeviceListScreenViewModel =
                                            viewModel {
                                                DeviceListScreenViewModel(
                                                    context = mainContext,
                                                    deviceManager = bluetoothClient.value!!,
                                                    dataStore = appDataStore,
                                                    permissionManager = permissionManager,
                                                )
                                            }
                                        deviceListScreenViewModel.updateBluetoothState()
                                        HomeScreen(
                                            devicesViewModel = deviceListScreenViewModel,
                                            appViewModel = applicationsListModel,
                                        )
                                    } else {
                                        Column(
                                            verticalArrangement = Arrangement.Top,
                                            horizontalAlignment = Alignment.Start,
                                        ) {
                                            Text("Loading ...")
                                        }
                                    }
                                }
                            }
                            // The !! means bluetoothClient must already be set before this entry
                            // is first composed.
                            RootScreens.SEND_MESSAGE -> NavEntry(RootScreens.SEND_MESSAGE) {
                                val deviceListScreenViewModel: DeviceListScreenViewModel =
                                    viewModel {
                                        DeviceListScreenViewModel(
                                            context = mainContext,
                                            deviceManager = bluetoothClient.value!!,
                                            dataStore = appDataStore,
                                            permissionManager = permissionManager,
                                        )
                                    }
                                WriteToDeviceScreen(mainContext, deviceListScreenViewModel)
                            }

                            RootScreens.PERMISSIONS_LISTENER -> NavEntry(RootScreens.PERMISSIONS_LISTENER) {
                                // Listener access can only be granted in system settings; the
                                // resume-driven check() notices it through
                                // isNotificationServiceEnabled.
                                permissionManager.NotificationAccessScreen {
                                    openNotificationListenerSettings(
                                        context = mainContext,
                                    )
                                }
                            }

                            RootScreens.PERMISSIONS -> NavEntry(RootScreens.PERMISSIONS) {
                                permissionManager.PermissionsScreen {
                                    // Opens this package's settings so denied permissions can be
                                    // granted by hand; check() on return moves past this screen.
                                    permissionManager.openSettings(packageName)
                                }
                            }

                            RootScreens.BLUETOOTH_NOT_SUPPORTED -> NavEntry(RootScreens.BLUETOOTH_NOT_SUPPORTED) {
                                permissionManager.BluetoothNotSupported()
                            }

                            else -> NavEntry(Unit) {
                                Text("Unknown route")
                            }
                        }
                    },
                )
            }
        }

    }

    override fun onStart() {
        super.onStart()
        // Waits for the permission request, then starts only when both the permissions and
        // listener access hold.
        lifecycleScope.launch {
            // Check permissions and ensure they are provided.
            permissionManager.requestPermissions()
            if (allPermissionsGranted() && isNotificationServiceEnabled(this@MainClient)) {
                tryStart()
            }
        }
    }


    /**
     * A failing getBluetoothAdapter shows a toast and yields null, which skips the let block, so
     * the adapter is used only to test that one is present.
     */
    fun tryStart() {
        try {
            getBluetoothAdapter(this@MainClient)
        } catch (_: Exception) {
            Toast.makeText(this, "This app requires bluetooth module.", Toast.LENGTH_LONG)
                .show()
            null
        }?.let {

            // Check if all permissions are granted
            if (allPermissionsGranted() && permissionManager.permissionsState.isNotEmpty()) {
                // Start the service
                startAndBindForegroundService()
            }
        }
    }

    /**
     * Function to check if the notification service is enabled.
     */
    fun isNotificationServiceEnabled(context: Context): Boolean {
        // Listener access is granted per package, so the app is enabled exactly when its package
        // name appears in the enabled listener list.
        return NotificationManagerCompat.getEnabledListenerPackages(context)
            .contains(context.packageName)
    }

    /**
     * Function to open notification listener settings.
     */
    fun openNotificationListenerSettings(context: Context) {
        val intent = Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
        // Lets the start succeed even when the given context is not an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }


    /**
     * all on an empty map returns true, so with no tracked permissions this reports granted.
     */
    fun allPermissionsGranted() = permissionManager.permissionsState.values.all { it == true }


    private fun startAndBindForegroundService() {
        val serviceIntent = Intent(this, ClientForegroundService::class.java)
        // Starting as well as binding keeps the service alive after onStop unbinds it; the
        // connection callback arrives later on the main thread.
        startForegroundService(serviceIntent)
        // BIND_AUTO_CREATE creates the service for the binding if it is not running yet.
        bindService(serviceIntent, onBindService, BIND_AUTO_CREATE)
    }

    val onBindService = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // If either condition fails, the binder is ignored and bluetoothClient stays null, so
            // the main list keeps showing "Loading ...".
            if (allPermissionsGranted() && isNotificationServiceEnabled(this@MainClient)) {
                serviceBinder = binder as ClientForegroundService.NotificationsServiceBinder
                // Registers the client's receiver against this activity; onStop undoes it with
                // unRegisterReceiver.
                serviceBinder?.bluetoothClient?.registerReceiver(this@MainClient)
                // Setting the observable state is what makes the main list swap its loading text
                // for HomeScreen.
                bluetoothClient.value = serviceBinder?.bluetoothClient
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // Only the binder reference is cleared; the client already published in
            // bluetoothClient stays in place.
            serviceBinder = null
        }

    }

    override fun onStop() {
        // The receiver is released while the binder is still reachable, and before the unbind.
        serviceBinder?.bluetoothClient?.unRegisterReceiver(this)
        try {
            // unbindService throws IllegalArgumentException when this connection was never bound,
            // for example when permissions blocked the start.
            unbindService(onBindService)
        } catch (_: IllegalArgumentException) {
            // The service was never bound
        }
        // Releases the permission launcher set up for requestPermissions before the activity
        // stops.
        unregisterPermissionLauncher(this)
        super.onStop()
    }
}
