/*
 * Runs a notification screen that sits on top of a Bluetooth server, and lets that screen show
 * only once Bluetooth support, permissions, onboarding and subscription state allow it. onCreate
 * builds the managers and a Compose tree whose Navigation3 back stack moves from a splash entry to
 * permissions, onboarding, the notification list or the subscription plans. tryStart, called from
 * onStart, onResume and after permissions are granted, creates a DeviceBluetoothServer at most
 * once while the observable bluetoothServer holder is null. The list screen builds its view model
 * only after that server exists, and the server is stopped when the subscription screen takes over
 * or the activity is destroyed.
 */
package com.sydevia.metahorizonnotifications._activities

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.ui.NavDisplay
import com.sydevia.metahorizonnotifications.PermissionManager
import com.sydevia.metahorizonnotifications.R
import com.sydevia.metahorizonnotifications.RequiredPermission
import com.sydevia.metahorizonnotifications._monetization.SubscriptionManager
import com.sydevia.metahorizonnotifications._monetization.SubscriptionsViewModel
import com.sydevia.metahorizonnotifications._monetization.ui.SubscriptionPlansScreen
import com.sydevia.metahorizonnotifications._ui.screens.client.OnboardingScreen
import com.sydevia.metahorizonnotifications._ui.screens.server.NotificationListScreen
import com.sydevia.metahorizonnotifications._viewmodels.NotificationsScreenViewModel
import com.sydevia.metahorizonnotifications.session.DeviceBluetoothServer
import com.sydevia.metahorizonnotifications.storage.AppDataStore
import com.sydevia.metahorizonnotifications.ui.theme.MetaHorizonNotificationsTheme
import com.sydevia.metahorizonnotifications.utils.getBluetoothAdapter
import com.sydevia.metahorizonnotifications.utils.unregisterPermissionLauncher
import horizon.core.android.driver.coroutines.HorizonServiceConnection
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class MainServer : ComponentActivity() {
    lateinit var appDataStore: AppDataStore
    lateinit var permissionManager: PermissionManager
    lateinit var subscriptionsManager: SubscriptionManager

    /**
     * Passed to HorizonServiceConnection.connect at the start of onCreate.
     */
    private val APPLICATION_ID = "YOUR_APPLICATION_ID"
    /**
     * Coroutines launched here are tied to the activity lifecycle and are cancelled once it is
     * destroyed, so pending tryStart work does not outlive the activity.
     */
    val lifecycleScope = lifecycle.coroutineScope
    /**
     * Held in Compose state so that the assignment in tryStart recomposes the list screen; null
     * means no server has been created yet, and tryStart only creates one while it is null.
     */
    var bluetoothServer = mutableStateOf<DeviceBluetoothServer?>(null)

    /**
     * The lint suppression covers BLUETOOTH_CONNECT, which exists only from API 31; on older
     * versions the list stays empty and no runtime permission is requested for the server.
     */
    @SuppressLint("InlinedApi")
    val requiredPermissionsServer = buildList {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) add(
            RequiredPermission(
                Manifest.permission.BLUETOOTH_CONNECT,
                "Bluetooth connection access (connect to Bluetooth devices)",
            )
        )
    }

    /**
     * Called again after the user returns from settings or the Bluetooth prompt, so a server that
     * could not start earlier gets another attempt here.
     */
    override fun onResume() {
        super.onResume()

        lifecycleScope.launch {
            subscriptionsManager.isSubscriptionActive()
        }

        if (bluetoothServer.value == null) {
            tryStart()
        }
    }

    /**
     * The three lateinit managers must be assigned before setContent and before onStart's tryStart
     * read them, otherwise the access throws UninitializedPropertyAccessException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        HorizonServiceConnection.connect(APPLICATION_ID, this)
        appDataStore = AppDataStore(this)
        permissionManager = PermissionManager(requiredPermissionsServer, this)
        subscriptionsManager = SubscriptionManager()

        enableEdgeToEdge()

        setContent {
            MetaHorizonNotificationsTheme {
                val scope = rememberCoroutineScope()
                // Starts on the splash entry; rememberSaveable lets the stack come back after the
                // activity is recreated.
                val backStack = rememberSaveable { mutableStateListOf<Any>(RootScreens.SPLASH) }
                // Null until the stored value arrives, so no screen is chosen before the store has
                // answered.
                val isOnboardedState = appDataStore.isOnboarded().collectAsState(initial = null)
                // A plain holder, not Compose state, so its value is read once when first
                // remembered; null is treated below as Bluetooth not being supported at all.
                val isBluetoothOn = remember { Ref.ObjectRef<Boolean?>().apply { element = permissionManager.isBluetoothEnabled() } }
                // The player is only created when playSound first reads value, so no sound
                // resource is loaded until a notification needs it.
                val mediaPlayer = lazy {
                    MediaPlayer.create(this, R.raw.bubble_sound)
                }
                // Both false and null map to false here; the launcher result then sets true only
                // for RESULT_OK, so a declined or cancelled prompt leaves the required screen
                // showing.
                val bluetoothIsOnState = rememberSaveable { mutableStateOf(isBluetoothOn.element == true) }
                val enableBluetoothLauncher = rememberLauncherForActivityResult(
                    contract = ActivityResultContracts.StartActivityForResult(),
                    onResult = {
                        bluetoothIsOnState.value = (it.resultCode == RESULT_OK)
                    }
                )
                // Null means the subscription state is not known yet; the list and subscription
                // entries act only on an explicit false.
                val subscriptionActiveState = rememberSaveable { (mutableStateOf<Boolean?>(null)) }

                // Keyed on Unit, so the observation starts once for this composition and is not
                // restarted on recomposition.
                LaunchedEffect(Unit) {
                    observeSubscriptions(isBluetoothOn, subscriptionActiveState)
                }

                // Leaves the splash or permissions screen once the start conditions are known
                LaunchedEffect(isOnboardedState.value, isBluetoothOn.element, permissionManager.permissionsState) {
                    // Waits for the data store, so a user who has already finished onboarding
                    // never sees the onboarding screen by mistake.
                    val isOnboarded = isOnboardedState.value ?: return@LaunchedEffect
                    val current = backStack.lastOrNull()
                    // Only the two start screens are replaced, so later changes to the keys never
                    // pull the user away from onboarding, the list or the plans.
                    if (current == RootScreens.SPLASH || current == RootScreens.PERMISSIONS) {
                        if (isBluetoothOn.element == null) {
                            // The new entry is added before the old one is removed, so the stack
                            // is never empty between the two steps.
                            backStack.add(RootScreens.BLUETOOTH_NOT_SUPPORTED)
                            backStack.remove(current)
                        } else if (permissionManager.permissionsState.values.all { it }) {
                            if (isOnboarded) {
                                backStack.add(RootScreens.MAIN_LIST_SCREEN)
                            } else {
                                backStack.add(RootScreens.ONBOARDING)
                            }
                            backStack.remove(current)
                            tryStart()
                        } else if (current == RootScreens.SPLASH) {
                            backStack.add(RootScreens.PERMISSIONS)
                            backStack.remove(RootScreens.SPLASH)
                        }
                    }
                }

                Scaffold() { innerPadding ->
                    NavDisplay(
                        backStack = backStack,
                        onBack = {
                            if (backStack.lastOrNull() == RootScreens.SUBSCRIPTION) {
                                backStack.removeLastOrNull()
                            }
                        },
                        entryProvider = { key ->
                            when (key) {
                                // Blank until the start effect above replaces it.
                                RootScreens.SPLASH -> NavEntry(key) {
                                }

                                RootScreens.ONBOARDING -> NavEntry(key) {
                                    OnboardingScreen {
                                        // Saving the onboarding flag runs in the background while
                                        // navigation happens at once, without waiting for the
                                        // write.
                                        scope.launch {
                                            completeOnboarding()
                                        }
                                        backStack.add(RootScreens.MAIN_LIST_SCREEN)
                                        backStack.remove(RootScreens.ONBOARDING)
                                    }
                                }

                                RootScreens.MAIN_LIST_SCREEN -> NavEntry(key) {
                                    if (!bluetoothIsOnState.value) {
                                        // The enable request fires once as soon as Bluetooth is
                                        // off. The required screen lets the user ask again after
                                        // declining.
                                        LaunchedEffect(Unit) { enableBluetoothLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)) }
                                        permissionManager.BluetoothRequiredScreen {
                                            enableBluetoothLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
                                        }
                                    } else if (backStack.lastOrNull() == RootScreens.MAIN_LIST_SCREEN &&
                                        subscriptionActiveState.value != null && subscriptionActiveState.value == false
                                    ) {
                                        // Recomposition can run this branch more than once, and
                                        // the check keeps the subscription entry from being pushed
                                        // twice.
                                        if (!backStack.contains(RootScreens.SUBSCRIPTION)) {
                                            // The server is stopped before the paywall is shown,
                                            // so no notifications are served without an active
                                            // subscription.
                                            bluetoothServer.value?.stop()
                                            backStack.add(RootScreens.SUBSCRIPTION)
                                            backStack.remove(RootScreens.MAIN_LIST_SCREEN)
                                        }
                                    } else {
                                        // The viewModel call hands back the instance already
                                        // stored for its owner, so the factory lambda and its
                                        // non-null assertion on the server run only the first
                                        // time; the branch above has already checked that the
                                        // server is set.
                                        val viewModel: NotificationsScreenViewModel? = if (bluetoothServer.value != null) {
                                            viewModel {
                                                NotificationsScreenViewModel(
                                                    bluetoothServer.value!!,
                                                    appDataStore,
                                                    playSound = {
                                                        mediaPlayer.value.seekTo(0)
                                                        mediaPlayer.value.start()
                                                    }
                                                )
                                            }
                                        } else {
                                            null
                                        }
                                        // Keyed on the view model as well, so startViewModel runs
                                        // again when it changes from null to an instance once the
                                        // server appears.
                                        LaunchedEffect(Unit, viewModel) {
                                            startViewModel(viewModel)
                                        }
                                        Box(
                                            modifier = Modifier
                                                .fillMaxSize()
                                                .padding(innerPadding)
                                        ) {
                                            // Until tryStart creates the server, this box stays
                                            // empty.
                                            if (bluetoothServer.value != null) {
                                                if (viewModel == null) {
                                                    Box(
                                                        modifier = Modifier.fillMaxSize(),
                                                        contentAlignment = Alignment.Center
                                                    ) {
                                                        Text("Wait for connection ...")
                                                    }
                                                } else {
                                                    NotificationListScreen(viewModel)
                                                }
                                            }
                                        }
                                    }
                                }

                                RootScreens.PERMISSIONS -> NavEntry(key) {
                                    // The callback opens this app's settings page; when the user
                                    // comes back, onResume calls tryStart and the start effect can
                                    // leave this screen.
                                    permissionManager.PermissionsScreen {
                                        permissionManager.openSettings(packageName)
                                    }
                                }

                                RootScreens.BLUETOOTH_NOT_SUPPORTED -> NavEntry(key) {
                                    permissionManager.BluetoothNotSupported()
                                }

                                RootScreens.SUBSCRIPTION -> NavEntry(key) {
                                    // When the state is true or still null there is nothing to
                                    // sell, so the entry swaps itself back for the notification
                                    // list.
                                    if (subscriptionActiveState.value != null && subscriptionActiveState.value == false) {
                                        val viewModel = SubscriptionsViewModel(subscriptionsManager)
                                        SubscriptionPlansScreen(viewModel) { plan ->
                                            scope.launch {
                                                // Launched in the composition scope, so the purchase
                                                // coroutine is cancelled if this content leaves the
                                                // composition.
                                                subscriptionsManager.purchaseProduct(plan.sku)
                                            }
                                        }
                                    } else {
                                        backStack.add(RootScreens.MAIN_LIST_SCREEN)
                                        backStack.remove(RootScreens.SUBSCRIPTION)
                                    }
                                }

                                else -> NavEntry<Any>(Unit) {
                                    Box(
                                        modifier = Modifier.fillMaxSize(),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        Text("Unknown route entry")
                                    }
                                }
                            }
                        }
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // tryStart may also run from onResume and from the start effect; its null check on
        // bluetoothServer limits creation to one server.
        tryStart()
    }

    override fun onStop() {
        // Unregistered before super.onStop so the launcher is released while the activity is still
        // stopping.
        unregisterPermissionLauncher(this)
        super.onStop()
    }

    override fun onDestroy() {
        println("on destroy")
        // Ends the server together with the activity; if none was ever created the safe call does
        // nothing.
        bluetoothServer.value?.stop()
        super.onDestroy()
    }

    /**
     * Any exception from the adapter lookup becomes a null adapter, and permissions are still
     * requested, but no server is built without an adapter.
     */
    fun tryStart() {
        val bluetoothAdapter = try {
            getBluetoothAdapter(this)
        } catch (e: Exception) {
            null
        }
        lifecycleScope.launch {
            permissionManager.requestPermissions()
            // Checked only after requestPermissions has run, so permissions granted during that
            // call count toward starting the server.
            if (bluetoothAdapter != null &&
                bluetoothServer.value == null &&
                allPermissionsGranted()
            ) {
                bluetoothServer.value = DeviceBluetoothServer(bluetoothAdapter, appDataStore)
            }
        }
    }

    fun allPermissionsGranted(): Boolean {
        // True when every tracked permission is granted, and also when no permission is tracked,
        // because all on an empty collection returns true.
        return permissionManager.permissionsState.values.all { it }
    }
}
