package com.sydevia.metahorizonnotifications._activities

/**
 * The paths of the messages between phone and headset (the same names as R.string.message and
 * R.string.message_response_status).
 */
object Path {
    /** A forwarded notification, phone to headset. */
    const val message = "message"

    /** A reply to a notification, headset to phone. */
    const val message_response_status = "message_response_status"
}
