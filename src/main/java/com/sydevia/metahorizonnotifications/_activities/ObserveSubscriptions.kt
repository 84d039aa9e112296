/*
 * Stores the Bluetooth state once in the shared ref, then copies each subscription availability
 * value into isSubscribed; collect suspends until the flow ends.
 */
package com.sydevia.metahorizonnotifications._activities

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal suspend fun MainServer.observeSubscriptions(bluetoothEnabled:Ref.ObjectRef<Boolean?>, isSubscribed: MutableState<Boolean?>){

    bluetoothEnabled.element = permissionManager.isBluetoothEnabled()
    subscriptionsManager.isSubscriptionAvailable2.collect{
        println("collected:  $it")
        isSubscribed.value = it
    }
}
