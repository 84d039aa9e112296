package com.sydevia.metahorizonnotifications

import org.robolectric.shadows.ShadowLooper

/** Waits, running the main looper, until [condition] holds; fails after ten seconds. */
fun eventually(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met in time" }
        ShadowLooper.idleMainLooper()
        Thread.sleep(20)
    }
}
