/*
 * Runs the runtime-permission request and shows the setup screens for whatever is missing.
 * requestPermissions registers a result launcher and suspends until the system answers. It then
 * writes one Boolean per required permission into permissionsState, which is Compose state, so
 * screens reading it recompose. PermissionsScreen lists the permissions not yet granted, and its
 * grant button runs the request again. The other screens show a message with a button that calls
 * back to the caller, and all of them use the private Screen layout.
 */
package com.sydevia.metahorizonnotifications

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydevia.metahorizonnotifications.utils.getBluetoothAdapter
import com.sydevia.metahorizonnotifications.utils.permissionLaunchers
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

@Composable
fun EmptyCenteredColumn() {
    // Fills the available space with a padded, centered column that has no content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

    }
}

/**
 * Asks for the runtime permissions an activity needs and shows the screens that explain what is
 * missing.
 */
class PermissionManager(
    private val requiredPermissions: List<RequiredPermission>,
    private val activity: ComponentActivity,
) {
    /**
     * The answer for each required permission; empty until the first answer arrives.
     */
    var permissionsState: Map<String, Boolean> by mutableStateOf(emptyMap())
        /**
         * Only requestPermissions writes this map, and once written it holds exactly one entry per
         * distinct required permission.
         */
        private set

    /**
     * Asks the user for the required permissions and suspends until the answer.
     */
    suspend fun requestPermissions() {
        // The callback resumes only while the continuation is active, so a result that arrives
        // after the waiting coroutine was cancelled is dropped.
        val answer = suspendCancellableCoroutine { continuation ->
            val launcher = activity.activityResultRegistry.register(
                "permissions",
                ActivityResultContracts.RequestMultiplePermissions()
            ) { if (continuation.isActive) continuation.resume(it) }
            // A new registration under the same key replaces the old one; unregistering the old
            // launcher would remove the key from the new one too.
            permissionLaunchers[activity] = launcher
            // The launch asks for all required permission strings at once, and the callback
            // receives a map from each permission to whether it was granted.
            launcher.launch(requiredPermissions.map { it.permission }.toTypedArray())
        }
        // A permission missing from the answer counts as denied. For example, if A and B are
        // required and the answer is {A: true}, the state becomes {A: true, B: false}. Duplicate
        // entries in requiredPermissions collapse into one key.
        permissionsState = requiredPermissions.associate { it.permission to (answer[it.permission] == true) }
    }

    /**
     * Null when the device has no Bluetooth adapter.
     */
    fun isBluetoothEnabled(): Boolean? = try {
        // Only IllegalStateException is mapped to null; any other exception from
        // getBluetoothAdapter reaches the caller.
        getBluetoothAdapter(activity).isEnabled
    } catch (_: IllegalStateException) {
        null
    }

    fun openSettings(packageName: String) {
        // Opens the system details page for the given package, where the user can change
        // permissions that the request dialog no longer offers.
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
        )
    }

    @Composable
    fun PermissionsScreen(onOpenSettings: () -> Unit) {
        val scope = rememberCoroutineScope()
        Screen("This app needs these permissions:") {
            // Before the first answer the state map is empty, so every required permission is
            // listed; after an answer only the denied ones remain.
            requiredPermissions.filter { permissionsState[it.permission] != true }.forEach {
                Text(it.description, style = MaterialTheme.typography.bodyLarge)
            }
            // The request runs in this composition's scope, so leaving the screen cancels a
            // request that is still waiting.
            Button(onClick = { scope.launch { requestPermissions() } }, content = PermissionManagerComposables.grantPermissions)
            Button(
                onClick = onOpenSettings,
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.secondary),
                content = PermissionManagerComposables.openSettings
            )
        }
    }

    @Composable
    fun NotificationAccessScreen(onOpen: () -> Unit) {
        Screen("Notification access is needed to forward your notifications.") {
            // The screen does not open anything itself; the caller's onOpen decides what happens.
            Button(onClick = onOpen, content = PermissionManagerComposables.enableNotificationAccess)
        }
    }

    @Composable
    fun BluetoothRequiredScreen(onEnable: () -> Unit) {
        Screen("Bluetooth is off. It is needed to connect to your devices.") {
            Button(onClick = onEnable, content = PermissionManagerComposables.turnItOn)
        }
    }

    @Composable
    fun BluetoothNotSupported() {
        // The empty content leaves only the message, with no action to offer.
        Screen("This device does not support Bluetooth.") {}
    }

    @Composable
    private fun Screen(message: String, content: @Composable ColumnScope.() -> Unit) {
        // spacedBy puts 16 dp between the message and each button and centers the whole group
        // vertically.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(message, style = MaterialTheme.typography.titleLarge)
            // The caller's content is placed below the message in the same column, so it shares
            // that spacing.
            content()
        }
    }
}
