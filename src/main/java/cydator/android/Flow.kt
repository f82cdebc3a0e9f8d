/*
 * Derives a read-only StateFlow that applies transform on every read and collection, and builds a
 * countdown flow that calls onTick, pauses, then emits.
 */
package cydator.android

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/***
 *  Creating stateflow map extension
 */

fun <T, R> StateFlow<T>.stateMap(
    transform: (T) -> R
): StateFlow<R> {
    val source = this
    return object : StateFlow<R> {
        override val replayCache: List<R> get() = source.replayCache.map(transform)
        override val value: R get() = transform(source.value)

        override suspend fun collect(collector: FlowCollector<R>): Nothing {
            source.map(transform).collect(collector)
            // Reached only if the source collection returns, which satisfies the Nothing return
            // type.
            throw IllegalStateException("StateFlow collection never ends.")
        }
    }
}


/**
 * For millisTime 1000 and interval 300 it yields 1000, 700, 400, 100, so zero is emitted only when
 * divisible.
 */
fun countDownTimerFlow(
    millisTime: Long,
    millisInterval: Long,
    onTick: (position: Long) -> Unit
): Flow<Long> = (millisTime downTo 0 step millisInterval).asSequence().asFlow().onEach {
    onTick(it)
    // Runs before each value reaches the collector, so even the first emission waits one interval.
    delay(millisInterval)
}
