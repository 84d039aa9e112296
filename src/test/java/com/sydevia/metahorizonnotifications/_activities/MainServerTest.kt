package com.sydevia.metahorizonnotifications._activities

import com.sydevia.metahorizonnotifications.AppHost
import com.sydevia.metahorizonnotifications.AppHost.texts
import com.sydevia.metahorizonnotifications.storage.AppDataStore
import horizonos.supplement.hzplatformclientcore.HorizonPlatformCore
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainServerTest {
    private val plan = "Monthly subscription"

    @Before
    fun newUser() {
        AppHost.grant(permissions = true, notificationAccess = false)
        HorizonPlatformCore.reset()
    }

    @Test
    fun onboardingLeadsToThePlansAndACheckoutEndsUnpaid() {
        val activity = AppHost.start(MainServer::class.java).get()
        AppHost.click(activity, "Find out how")
        AppHost.nextPage(activity)
        AppHost.nextPage(activity)
        AppHost.click(activity, "Start now")
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf(plan, "$1.99", "Monthly")))
        AppHost.click(activity, plan)
        assertTrue(texts(activity).toString(), texts(activity).contains(plan))
    }

    @Test
    fun aPurchaseTakesTheUserFromThePlansToTheList() {
        runBlocking { AppDataStore(AppHost.app).setOnboarded() }
        val controller = AppHost.start(MainServer::class.java)
        assertTrue(texts(controller.get()).toString(), texts(controller.get()).contains(plan))
        HorizonPlatformCore.addPurchase("monthly-base-subscription", LocalDateTime.now().plusDays(30))
        controller.pause().resume()
        AppHost.settle()
        assertFalse(texts(controller.get()).toString(), texts(controller.get()).contains(plan))
        assertTrue(texts(controller.get()).toString(), texts(controller.get()).contains("Not connected"))
    }
}
