/*
 * Fetches the account age category away from the caller's thread and maps it to the client's age
 * category constants. It then posts the answer, or a failure, through the calling handler, so the
 * listener runs on that handler's thread.
 */
package com.meta.horizon.billingclient.api

import android.os.Handler
import horizon.platform.useragecategory.UserAgeCategoryException
import horizon.platform.useragecategory.enums.AccountAgeCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AgeCategoryQuery(
    val callingHandler: Handler,
    val billingClient: BillingClientImpl,
    private val listener: AgeCategoryResponseListener
) {
    suspend fun run() {
        try {
            // withContext runs the fetch on the IO dispatcher and resumes run() in its original
            // context afterwards.
            val result = withContext(Dispatchers.IO) {
                UserAgeCategoryFetcher(billingClient).fetch()
            }

            // Legacy age category codes: 1 child, 2 teen, 3 adult, 0 unspecified
            val legacyCategory = when (result.ageCategory) {
                AccountAgeCategory.Ch -> BillingClient.AgeCategory.CHILD
                AccountAgeCategory.Tn -> BillingClient.AgeCategory.TEEN
                AccountAgeCategory.Ad -> BillingClient.AgeCategory.ADULT
                else -> BillingClient.AgeCategory.UNSPECIFIED
            }

            callingHandler.post(BillingClientImplAgeCategoryRunnable(listener, legacyCategory))
        } catch (e: UserAgeCategoryException) {
            // Only UserAgeCategoryException is caught, so any other exception leaves run() and no
            // callback is posted.
            callingHandler.post(AgeCategoryErrorRunnable(listener, billingClient, e))
        }
    }
}
