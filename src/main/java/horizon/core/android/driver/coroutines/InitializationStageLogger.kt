/*
 * Writes each initialization stage, in its string form, to the debug log under the connection's
 * tag.
 */
package horizon.core.android.driver.coroutines

import android.util.Log

internal class InitializationStageLogger {
    suspend operator fun invoke(state: HorizonServiceConnection.InitializationStage) {
        Log.d("HzServiceConnection", "Horizon Platform connection initialization state: $state")
    }
}
