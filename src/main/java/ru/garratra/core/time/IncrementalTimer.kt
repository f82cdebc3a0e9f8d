/*
 * Counts whole seconds on a coroutine: start launches a loop that waits a second, increments a
 * counter begun at startTime and passes it to onTick, or to onFinish once it reaches timeLimit.
 * The Job is kept in timer, and start cancels any active one first.
 */
package ru.garratra.core.time

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class IncrementalTimer(externalCoroutineContext: CoroutineContext? = null) : CoroutineScope {

    /**
     * Joined in only when no external context is given, since + binds tighter than ?:.
     */
    private val job: CompletableJob = SupervisorJob()

    /** Coroutine context to use for the component's scope. */
    override val coroutineContext: CoroutineContext =
        externalCoroutineContext ?: Dispatchers.Main + job

    var timer: Job? = null

    fun isRunning() = timer?.isActive == true

    fun start(
        startTime: Long = 0L,
        timeLimit: Long = Long.MAX_VALUE,
        onTick: (time: Long) -> Unit,
        onFinish: (time: Long) -> Unit = {}
    ) {
        stop()
        var timePassed = startTime
        timer = launch {
            if (!isActive) return@launch
            delay(1_000L)
            while (true) {
                timePassed += 1
                // Example: startTime 0, timeLimit 3 gives onTick(1), onTick(2), then onFinish(3).
                if (timePassed >= timeLimit) {
                    onFinish.invoke(timePassed)
                    // Cancels this very coroutine, so the isActive check below ends the loop.
                    stop()
                } else {
                    onTick.invoke(timePassed)
                }
                if (!isActive) return@launch
                delay(1_000L)
            }
        }
    }

    fun stop() {
        timer?.takeIf(Job::isActive)?.run {
            cancel()
            timer = null
        }
    }
}
