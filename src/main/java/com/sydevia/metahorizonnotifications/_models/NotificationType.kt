/*
 * Two kinds of notification: a plain one, and one taking a response.
 */
package com.sydevia.metahorizonnotifications._models

enum class NotificationType {
    DEFAULT,
    WITH_RESPONSE
}
