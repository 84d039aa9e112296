package com.sydevia.metahorizonnotifications.utils

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import androidx.activity.result.ActivityResultLauncher

/**
 * The permission request each activity has registered through PermissionManager.requestPermissions.
 */
internal val permissionLaunchers = mutableMapOf<Activity, ActivityResultLauncher<Array<String>>>()

/**
 * @throws IllegalStateException when the device has no Bluetooth adapter
 */
fun getBluetoothAdapter(context: Context): BluetoothAdapter =
    context.getSystemService(BluetoothManager::class.java)?.adapter
        ?: throw IllegalStateException("Bluetooth is not supported on this device")

fun unregisterPermissionLauncher(activity: Activity) {
    permissionLaunchers.remove(activity)?.unregister()
}
