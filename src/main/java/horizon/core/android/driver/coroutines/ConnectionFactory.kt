/*
 * Returns the given connection if there is one, and otherwise builds a new one from the stored
 * application id, config and bridge.
 */
package horizon.core.android.driver.coroutines

import horizon.core.android.binding.HorizonPlatformJavaBridge
import java.util.function.UnaryOperator

internal class ConnectionFactory(
    private val applicationId: String,
    private val config: HorizonPlatformConfig,
    private val binder: HorizonPlatformJavaBridge
) : UnaryOperator<HorizonServiceConnection?> {
    /**
     * A non-null input comes back unchanged, so only a null input creates a connection.
     */
    override fun apply(connection: HorizonServiceConnection?): HorizonServiceConnection=
        connection ?:HorizonServiceConnection(
                applicationId,
                config,
                binder,
            )
}
