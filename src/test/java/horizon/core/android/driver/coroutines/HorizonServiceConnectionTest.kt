/*
 * Checks HorizonServiceConnection's session path. A session's flow yields the platform core's
 * reply with its status code and JSON body, and a failed initialization stage turns into a reply
 * carrying that failure's status code.
 */
package horizon.core.android.driver.coroutines

import androidx.test.core.app.ApplicationProvider
import horizon.core.android.common.HzAPIStatusCode
import horizon.core.android.common.HzPlatformCoreRuntimeException
import horizon.core.android.driver.coroutines.HorizonServiceConnection.InitializationStage
import horizon.platform.status.StatusCode
import horizonos.supplement.hzplatformclientcore.HorizonPlatformCore
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HorizonServiceConnectionTest {
    @Test
    fun aSessionStreamsItsReplies() = runBlocking {
        // The core keeps its age category in its companion, so it is reset before being set, which
        // keeps state from earlier tests out.
        HorizonPlatformCore.reset()
        HorizonPlatformCore.ageCategory = "AD"
        val connection = HorizonServiceConnection.connect("test-app", ApplicationProvider.getApplicationContext())
        val reply = withTimeout(10_000) { connection.makeSession("user_age_category", "get", 1, null).first() }
        // Status 0 is the code the core gives each request it answers without error.
        assertEquals(0 to "{\"age_category\":\"AD\"}", reply.statusCode to reply.response)
    }

    @Test
    fun aPlatformThatFailedToStartAnswersWithItsCode() = runBlocking {
        val connection = HorizonServiceConnection.connect("test-app", ApplicationProvider.getApplicationContext())
        val failed = InitializationStage.InitializationFailed(HzPlatformCoreRuntimeException("setup", StatusCode.NotInitialized))
        val reply = connection.makeSessionRequestFlatMap(failed, Ref.LongRef(), "user_age_category", "get", 1, null).first()
        assertEquals(HzAPIStatusCode.NotInitialized.code, reply.statusCode)
    }
}
