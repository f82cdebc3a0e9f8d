package cydator.android

import kotlin.time.Duration
import kotlin.time.ExperimentalTime
import kotlin.time.TimeSource

@OptIn(ExperimentalTime::class)
class ElapsedTime {
    companion object {
        /**
         * The monotonic source ignores wall-clock changes. A non-local return from block skips the
         * measurement.
         */
        inline fun measure(block: () -> Unit): Duration {
            val mark = TimeSource.Monotonic.markNow()
            block()
            return mark.elapsedNow()
        }
    }

    private val timeSource = TimeSource.Monotonic
    private var start = timeSource.markNow()

    /**
     * val watch = ElapsedTime()
     * assignProfile()
     * debug("Elapsed Profile: ${watch.watch()}")
     * assignPhoto()
     * debug("Elapsed Photo: ${watch.watch()}")
     * assignCountries()
     * debug("Elapsed Countries: ${watch.watch()}")
     * or
     * debug("Elapsed Photo: ${watch.watch(false)}")
     */
    fun watch(reset: Boolean = true): Duration {
        val mark = timeSource.markNow()
        // With reset, each call measures from the previous call. With reset false, the time keeps
        // adding up from the last reset.
        return (mark - start).also { if (reset) start = mark }
    }
}
