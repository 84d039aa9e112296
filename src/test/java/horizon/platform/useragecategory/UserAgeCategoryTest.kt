/*
 * Checks that UserAgeCategory().get() maps the core's age category string to the
 * AccountAgeCategory enum, here TN to Tn.
 */
package horizon.platform.useragecategory

import androidx.test.core.app.ApplicationProvider
import horizon.core.android.driver.coroutines.HorizonServiceConnection
import horizon.platform.useragecategory.enums.AccountAgeCategory
import horizonos.supplement.hzplatformclientcore.HorizonPlatformCore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserAgeCategoryTest {
    @Test
    fun readsTheAccountsAgeCategory() = runBlocking {
        HorizonServiceConnection.connect("test-app", ApplicationProvider.getApplicationContext())
        HorizonPlatformCore.ageCategory = "TN"
        assertEquals(AccountAgeCategory.Tn, UserAgeCategory().get().ageCategory)
        // Restores the core's static age category to UNKNOWN for later tests.
        HorizonPlatformCore.reset()
    }
}
