/*
 * Lists installed apps that request the notification-posting permission and pairs each one with a
 * stored on/off flag for notifications. getInstalledApps reads the package manager and filters by
 * requested permissions. It then looks each package up in AppDataStore and writes a default record
 * for packages not yet stored, which getApp and changeAppPermissionForSendingNotifications later
 * read. Icons are kept in two forms: as PNG bytes in the stored record and as a Bitmap in the UI
 * item. A top-level extension turns stored bytes back into a Compose ImageBitmap on the IO
 * dispatcher.
 */
package com.sydevia.metahorizonnotifications

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

import com.sydevia.metahorizonnotifications._models.Data.ApplicationData
import com.sydevia.metahorizonnotifications._models.UI.ApplicationItem
import com.sydevia.metahorizonnotifications.storage.AppDataStore

import java.io.ByteArrayOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

class AppManager(
    private val packageManager: PackageManager,
    private val dataStore: AppDataStore,
) {
    /**
     * Each returned item's switch state is a new mutableStateOf seeded from storage and is not
     * linked back to the data store.
     */
    suspend fun getInstalledApps(): List<ApplicationItem> {
        val installedApplications = packageManager.getInstalledApplications(
            PackageManager.GET_SHARED_LIBRARY_FILES
        )

        val appItems = mutableListOf<ApplicationItem>()

        // A package that vanishes between listing and getPackageInfo throws NameNotFoundException
        // and is dropped instead of failing the whole scan. A null requestedPermissions (none
        // requested) also counts as not matching.
        installedApplications.filter { app ->
            try {
                val packageInfo = packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS)
                val permissions = packageInfo.requestedPermissions
                permissions?.contains(Manifest.permission.POST_NOTIFICATIONS) == true
            } catch (nameNotFoundException: PackageManager.NameNotFoundException) {
                false
            }
        }.forEach { app ->
            val packageName = app.packageName
            // firstOrNull reads only the current stored value and stops collecting; null means the
            // package has no record yet.
            val appDataStored = dataStore.getAppInfo(packageName).firstOrNull()

            val drawableIcon = app.loadIcon(packageManager)
            val iconIntoByteArray = drawableIcon.toByteArray()
            val appIconBitmap = getAppIconBitmap(drawableIcon)

            // Apps seen for the first time are stored with notifications enabled
            val notificationsEnabled = if (appDataStored == null) {
                val data = ApplicationData(packageName, app.loadLabel(packageManager).toString(), iconIntoByteArray, true)
                dataStore.setAppInfo(data)
                true
            } else {
                appDataStored.notificationsEnabled
            }

            val appItem = ApplicationItem(
                packageName = packageName,
                name = app.loadLabel(packageManager).toString(),
                icon = appIconBitmap,
                isNotificationsEnabled = mutableStateOf(notificationsEnabled)
            )

            appItems.add(appItem)
        }

        // Sorting uses plain String ordering, which is case-sensitive, so "Zebra" sorts before
        // "apple".
        return appItems.sortedBy { it.name }
    }

    suspend fun getApp(packageName: String): ApplicationData? = dataStore.getAppInfo(packageName).firstOrNull()

    suspend fun changeAppPermissionForSendingNotifications(packageName: String, permission: Boolean) {
        // Returns silently when no record exists, so only packages already stored by
        // getInstalledApps can be changed; name and icon are carried over unchanged.
        val appData = dataStore.getAppInfo(packageName).firstOrNull() ?: return

        dataStore.setAppInfo(
            ApplicationData(
                packageName = appData.packageName,
                name = appData.name,
                icon = appData.icon,
                notificationsEnabled = permission
            )
        )
    }

    /**
     * A BitmapDrawable's own bitmap is compressed directly; any other drawable is first drawn into
     * a new bitmap at its intrinsic size.
     */
    fun Drawable.toByteArray(): ByteArray {
        val bitmap = if (this is BitmapDrawable) {
            this.bitmap
        } else {
            // Drawables without a fixed size report -1, and createBitmap rejects sizes of zero or
            // less, so for example -1 x 48 becomes 1 x 48.
            val width = intrinsicWidth.takeIf { it > 0 } ?: 1
            val height = intrinsicHeight.takeIf { it > 0 } ?: 1

            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { created ->
                val canvas = Canvas(created)
                setBounds(0, 0, canvas.width, canvas.height)
                draw(canvas)
            }
        }

        val outputStream = ByteArrayOutputStream()
        // PNG is lossless, so the encoder ignores the quality value of 100.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
        return outputStream.toByteArray()
    }

    /**
     * Unlike toByteArray, this always draws into a new bitmap, even for a BitmapDrawable.
     */
    private fun getAppIconBitmap(drawableIcon: Drawable): Bitmap {
        // An icon with no intrinsic size is drawn at 1x1, as in toByteArray
        val bitmap = Bitmap.createBitmap(
            drawableIcon.intrinsicWidth.takeIf { it > 0 } ?: 1,
            drawableIcon.intrinsicHeight.takeIf { it > 0 } ?: 1,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawableIcon.setBounds(0,0, canvas.width, canvas.height)
        drawableIcon.draw(canvas)
        return bitmap
    }
}

/**
 * Decoding runs on Dispatchers.IO. It returns null when decodeByteArray cannot read the bytes as
 * an image, and also when decoding throws.
 */
suspend fun ByteArray.toImageBitmap(): ImageBitmap? = withContext(Dispatchers.IO) {
    try {
        val bitmap = BitmapFactory.decodeByteArray(this@toImageBitmap, 0, this@toImageBitmap.size)
        bitmap?.asImageBitmap()
    } catch (e: Exception) {
        null
    }
}
