/*
 * Wraps a Kotlin function type as a java.util.function.Function for Java APIs.
 */
package com.meta.horizon.billingclient.api

import java.util.function.Function

internal class BillingClientImplFunctionAdapter<T, R>(private val function: (T) -> R) : Function<T, R> {
    override fun apply(t: T): R {
        return function(t)
    }
}
