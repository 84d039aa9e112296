/*
 * Describes an installed app for kotlinx serialization; omitted notification and installed flags
 * deserialize as true.
 */
package com.sydevia.metahorizonnotifications._models.Data

import kotlinx.serialization.Serializable

@Serializable
data class ApplicationData(
    val packageName: String,
    val name: String,
    val icon: ByteArray,
    val notificationsEnabled: Boolean = true,
    val isInstalled: Boolean = true
)
