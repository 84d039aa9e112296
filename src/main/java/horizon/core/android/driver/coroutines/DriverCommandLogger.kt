/*
 * Writes the name of each driver command to the debug log under the connection's tag.
 */
package horizon.core.android.driver.coroutines

import android.util.Log

internal class DriverCommandLogger {
    suspend operator fun invoke(
        driverCommand: HorizonServiceConnection.DriverCommand,
    ) {
        Log.d("HzServiceConnection", "Horizon Platform connection: ${driverCommand.name}")
    }
}
