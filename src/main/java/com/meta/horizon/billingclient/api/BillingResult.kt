package com.meta.horizon.billingclient.api

import horizon.platform.iap.IapException

/** Object that contains the details of the result of the billing flow. */
data class BillingResult(
    @param:BillingClient.BillingResponseCode val responseCode: Int,
    val debugMessage: String,
) {
  /**
   * Every IapException maps to ERROR whatever its cause. A null message becomes an empty
   * string because debugMessage is non-null.
   */
  constructor(iapException: IapException) : this(BillingClient.BillingResponseCode.ERROR, iapException.message ?: "")
  companion object {
    @JvmStatic fun newBuilder(): Builder = Builder()
  }

  class Builder {
    /**
     * An unset response code builds as 0 and an unset message as an empty string.
     */
    @BillingClient.BillingResponseCode private var responseCode: Int = 0
    private var debugMessage: String = ""

    fun setResponseCode(
        @BillingClient.BillingResponseCode responseCode: Int
    ): Builder = apply { this.responseCode = responseCode }

    fun setDebugMessage(debugMessage: String): Builder = apply { this.debugMessage = debugMessage }

    fun build(): BillingResult = BillingResult(responseCode, debugMessage)
  }
}
