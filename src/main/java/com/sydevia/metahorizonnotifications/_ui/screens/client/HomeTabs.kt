package com.sydevia.metahorizonnotifications._ui.screens.client

/**
 * The home screen's tabs, in tab order.
 */
enum class HomeTabs(val label: String) {
    DEVICES("Devices"),
    NOTIFICATIONS("Notifications")
}
