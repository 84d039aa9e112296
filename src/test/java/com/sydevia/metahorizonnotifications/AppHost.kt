package com.sydevia.metahorizonnotifications

import android.Manifest
import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.datastore.preferences.core.edit
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import com.sydevia.metahorizonnotifications.main.services.NotificationService
import com.sydevia.metahorizonnotifications.services.ClientForegroundService
import com.sydevia.metahorizonnotifications.storage.dataStore
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowBluetoothAdapter
import java.time.Duration
import kotlinx.coroutines.runBlocking

/**
 * Plays the part of the device for the tests and the README's start command: what the user has
 * granted, the system services an app asks for, and the user's taps and swipes.
 */
object AppHost {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    /** Grants the runtime permissions, notification access and Bluetooth as the user would. */
    fun grant(permissions: Boolean, notificationAccess: Boolean, bluetooth: String = "on") {
        if (permissions) {
            shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS)
        }
        Settings.Secure.putString(
            app.contentResolver, "enabled_notification_listeners",
            if (notificationAccess) ComponentName(app, NotificationService::class.java).flattenToString() else ""
        )
        runBlocking { app.dataStore.edit { it.clear() } }
        if (bluetooth == "none") ShadowBluetoothAdapter.setIsBluetoothSupported(false)
        else shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(bluetooth == "on")
    }

    /** The system starts the foreground service the app asks for and binds the app to it. */
    fun serveClientService(): ClientForegroundService {
        val intent = Intent(app, ClientForegroundService::class.java)
        val service = Robolectric.buildService(ClientForegroundService::class.java, intent).create().startCommand(0, 1).get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, ClientForegroundService::class.java), service.onBind(intent)
        )
        return service
    }

    fun <A : ComponentActivity> start(activity: Class<A>): ActivityController<A> {
        val controller = Robolectric.buildActivity(activity).setup()
        settle()
        answerPermissionRequest(controller)
        return controller
    }

    /**
     * Answers the app's pending permission request with what the user has granted; the dialog
     * pauses the activity while it is shown.
     */
    fun answerPermissionRequest(controller: ActivityController<out ComponentActivity>) {
        val request = shadowOf(controller.get() as Activity).lastRequestedPermission ?: return
        controller.pause()
        controller.get().onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions,
            request.requestedPermissions.map { app.checkSelfPermission(it) }.toIntArray()
        )
        controller.resume()
        settle()
    }

    /** Lets the coroutines, the main looper and the screen's animations run for a while. */
    fun settle() {
        repeat(20) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    private fun nodes(activity: Activity): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(v: View) {
            if (v is RootForTest) {
                v.measureAndLayoutForTest()
                out += v.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    fun texts(activity: Activity): List<String> =
        nodes(activity).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun labelled(activity: Activity, label: String) = nodes(activity).first { n ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } ||
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it == label }
    }

    /** Taps the nearest clickable node around the given text or content description. */
    fun click(activity: Activity, label: String) {
        var node: SemanticsNode? = labelled(activity, label)
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        checkNotNull(node) { "nothing to tap at \"$label\"" }.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Types into the text field with the given label. */
    fun type(activity: Activity, label: String, text: String) {
        var node: SemanticsNode? = labelled(activity, label)
        while (node != null && node.config.getOrNull(SemanticsActions.SetText) == null) node = node.parent
        checkNotNull(node) { "no text field at \"$label\"" }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        settle()
    }

    /** Swipes a pager on to its next page. */
    fun nextPage(activity: Activity) {
        nodes(activity).first { it.config.getOrNull(SemanticsActions.PageRight) != null }
            .config[SemanticsActions.PageRight].action!!.invoke()
        settle()
    }

    fun screenshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
