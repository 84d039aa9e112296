package horizon.core.android.driver.coroutines

/**
 * Measures the time since it was started, in milliseconds.
 */
class Stopwatch private constructor(private val startNanos: Long) {
    /** Hands the elapsed milliseconds to [block]. */
    fun stopAndLog(block: (Long) -> Unit) {
        block((System.nanoTime() - startNanos) / 1_000_000)
    }

    companion object {
        fun createStarted(): Stopwatch = Stopwatch(System.nanoTime())
    }
}
