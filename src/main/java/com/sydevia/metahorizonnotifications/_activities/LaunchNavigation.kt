/*
 * Chooses the root screen by checking permissions, then Bluetooth, then onboarding, and places
 * that screen on the back stack. The checks run on a single-threaded IO coroutine. Only the
 * main-list branch uses the caller's scope, and it starts the Bluetooth server first if none is
 * running.
 */
package com.sydevia.metahorizonnotifications._activities

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal fun MainServer.launchNavigation(
    backStack: SnapshotStateList<Any>,
    bluetoothEnabled: Ref.ObjectRef<Boolean?>,
    scope: CoroutineScope,
    isOnboarded: State<Boolean>
){
    // Each branch pushes its screen once and drops the previous first entry
    CoroutineScope(Dispatchers.IO.limitedParallelism(1)).launch {
        // The permissions screen appears only when a permission is missing and the permission
        // state is non-empty.
        if (!allPermissionsGranted() && permissionManager.permissionsState.isNotEmpty()) {
            if (backStack.any { it is RootScreens.PERMISSIONS }) return@launch
            backStack.add(RootScreens.PERMISSIONS)
            backStack.remove(backStack.firstOrNull())
        } else if (bluetoothEnabled.element == null) {
            if (backStack.any { it is RootScreens.BLUETOOTH_NOT_SUPPORTED }) return@launch
            backStack.add(RootScreens.BLUETOOTH_NOT_SUPPORTED)
            backStack.remove(backStack.firstOrNull())
        } else if (!isOnboarded.value) {
            if (backStack.any { it is RootScreens.ONBOARDING }) return@launch
            backStack.add(RootScreens.ONBOARDING)
            backStack.remove(backStack.firstOrNull())
        } else {
            scope.launch(Dispatchers.IO) {
                if (bluetoothServer.value == null) { tryStart() }
                if (backStack.any { it is RootScreens.MAIN_LIST_SCREEN }) return@launch
                backStack.add(RootScreens.MAIN_LIST_SCREEN)
                backStack.remove(backStack.firstOrNull())
                // Drops a splash entry left below the front, since only the first entry was
                // removed.
                backStack.removeIf{ it is RootScreens.SPLASH }
            }
        }
    }
}
