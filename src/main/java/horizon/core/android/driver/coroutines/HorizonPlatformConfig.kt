package horizon.core.android.driver.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Both default to Dispatchers.IO, sharing one pool unless either is overridden.
 */
data class HorizonPlatformConfig(
    //  Set the processing dispatcher for the platform
    val processorDispatcher: CoroutineDispatcher = Dispatchers.IO,

    //  Set the connection dispatcher for the platform
    val connectionDispatcher: CoroutineDispatcher = Dispatchers.IO
)
