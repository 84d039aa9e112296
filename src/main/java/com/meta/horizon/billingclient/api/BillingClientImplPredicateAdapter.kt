/*
 * Wraps a Kotlin boolean lambda as a java.util.function.Predicate and delegates test to it.
 */
package com.meta.horizon.billingclient.api

import java.util.function.Predicate

internal class BillingClientImplPredicateAdapter<T>(private val function: (T) -> Boolean) : Predicate<T> {
    override fun test(t: T): Boolean {
        return function(t)
    }
}
