package com.sydevia.metahorizonnotifications

import com.sydevia.metahorizonnotifications._activities.MainClient
import com.sydevia.metahorizonnotifications._activities.MainServer
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: Robolectric creates the app's activity and takes it through its
 * lifecycle, as the device would. System properties:
 * - app: client (the phone app, default) or server (the headset app)
 * - grant: what the user has granted, a comma-separated list of permissions, notifications
 *   (notification access); nothing by default
 * - bluetooth: on (default), off, or none (a device without Bluetooth)
 * - steps: what the user then does, separated by ';': the text of a button to tap, or > to swipe
 *   a pager on to its next page
 * It prints the texts on the screen after each step and writes target/<app>.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        val app = System.getProperty("app", "client")
        val grants = System.getProperty("grant", "").split(',')
        val bluetooth = System.getProperty("bluetooth", "on")
        AppHost.grant("permissions" in grants, "notifications" in grants, bluetooth)
        val activity = if (app == "server") {
            AppHost.start(MainServer::class.java).get()
        } else {
            // The app asks for its service only on a phone with Bluetooth
            if ("permissions" in grants && "notifications" in grants && bluetooth != "none") AppHost.serveClientService()
            AppHost.start(MainClient::class.java).get()
        }
        println("Screen: ${AppHost.texts(activity)}")
        System.getProperty("steps", "").split(';').filter { it.isNotBlank() }.forEach { step ->
            if (step == ">") AppHost.nextPage(activity) else AppHost.click(activity, step)
            println("After \"$step\": ${AppHost.texts(activity)}")
        }
        AppHost.screenshot(activity, File("target/$app.png"))
        println("Screenshot: target/$app.png")
    }
}
