package ru.garratra.core.rx

import io.reactivex.BackpressureOverflowStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.annotations.CheckReturnValue
import java.util.concurrent.TimeUnit

/** Repeated taps within this window count as one. */
const val USER_INPUT_THROTTLE_MS = 500L

/** Typed text is taken once the user pauses this long. */
const val USER_INPUT_DEBOUNCE_MS = 300L

/** Buffer of [onBackpressureBufferLast]. */
const val BACKPRESSURE_BUFFER_SIZE = 128L

/**
 * Only the first of rapid repeated user events passes, e.g. double taps.
 */
@CheckReturnValue
fun <T> Observable<T>.throttleUserInput(): Observable<T> =
    throttleFirst(USER_INPUT_THROTTLE_MS, TimeUnit.MILLISECONDS)

@CheckReturnValue
fun <T> Flowable<T>.throttleUserInput(): Flowable<T> =
    throttleFirst(USER_INPUT_THROTTLE_MS, TimeUnit.MILLISECONDS)

/**
 * Emits the latest input once the user stops typing.
 */
@CheckReturnValue
fun <T> Observable<T>.debounceUserInput(): Observable<T> =
    debounce(USER_INPUT_DEBOUNCE_MS, TimeUnit.MILLISECONDS)

@CheckReturnValue
fun <T> Flowable<T>.debounceUserInput(): Flowable<T> =
    debounce(USER_INPUT_DEBOUNCE_MS, TimeUnit.MILLISECONDS)

/**
 * Buffers items for a slow subscriber and delivers them on [scheduler]; when the buffer is full
 * the oldest are dropped, so the last ones always arrive.
 */
@CheckReturnValue
fun <T> Flowable<T>.onBackpressureBufferLast(scheduler: Scheduler): Flowable<T> =
    onBackpressureBuffer(BACKPRESSURE_BUFFER_SIZE, null, BackpressureOverflowStrategy.DROP_OLDEST)
        .observeOn(scheduler)
