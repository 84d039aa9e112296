/*
 * UI model for an installed application, with its package name, display name, icon and a per-app
 * notification toggle.
 */
package com.sydevia.metahorizonnotifications._models.UI

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * The toggle is Compose MutableState, so changing its value recomposes any UI that reads it; each
 * item defaults to enabled.
 */
data class ApplicationItem(
    val packageName: String,
    val name: String,
    val icon: Bitmap,
    var isNotificationsEnabled: MutableState<Boolean> = mutableStateOf(true)
)
