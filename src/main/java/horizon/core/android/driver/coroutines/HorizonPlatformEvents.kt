/*
 * Lists basic platform events; each reports its constant name as its event type.
 */
package horizon.core.android.driver.coroutines

//  Basic platform events
enum class HorizonPlatformEvents{
    DRIVER_MAKE_REQUEST,
    DRIVER_MAKE_SESSION_START,
    DRIVER_MAKE_SESSION_CONNECTED,
    HORIZON_SERVICE_CONNECTED;

    /**
     * Renaming a constant changes this string.
     */
    val eventType: String
        get() = name
}
