/*
 * Suspends on the client's uac to read the account age category, and exceptions reach the caller.
 */
package com.meta.horizon.billingclient.api

import horizon.platform.useragecategory.models.UserAccountAgeCategory

internal class UserAgeCategoryFetcher(
  val billingClient: BillingClientImpl
) {
    suspend fun fetch(): UserAccountAgeCategory {
        return billingClient.uac.get()
    }
}
