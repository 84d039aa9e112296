package com.meta.horizon.billingclient.api.debug

/**
 * Constant debug messages for billing results.
 */
object BillingResultDebugMessages {

  // Debug message for SERVICE_DISCONNECTED
  const val SERVICE_DISCONNECTED_MESSAGE = "Service connection is disconnected."

  // Debug message for BILLING_CONFIG_NOT_SUPPORTED
  const val BILLING_CONFIG_NOT_SUPPORTED = "Meta does not support billing config currently."

  // Debug message for EXTERNAL_OFFER_NOT_SUPPORTED
  const val EXTERNAL_OFFER_NOT_SUPPORTED = "Meta does not support external offers."

  // Debug message for IN_APP_MESSAGING_NOT_SUPPORTED
  const val IN_APP_MESSAGING_NOT_SUPPORTED = "Meta does not support in app messaging."

  // Debug message for PRICE_CHANGE_CONFIRMATION_NOT_SUPPORTED
  const val PRICE_CHANGE_CONFIRMATION_NOT_SUPPORTED =
    "Meta does not support price change confirmation."

  // Debug message for SUBSCRIPTIONS_UPDATE_NOT_SUPPORTED
  const val SUBSCRIPTIONS_UPDATE_NOT_SUPPORTED = "Meta does not support subscriptions update."

  // Debug message for ALTERNATIVE_BILLING_NOT_SUPPORTED
  const val ALTERNATIVE_BILLING_NOT_SUPPORTED = "Meta does not support alternative billing for IAP."
}
