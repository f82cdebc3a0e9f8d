package ru.garratra.core.rx

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Scheduler
import java.util.concurrent.TimeUnit

/**
 * Taps that follow an accepted one within this window are repeats of it.
 */
const val USER_INPUT_THROTTLE_MILLIS = 700L

/**
 * Typing pauses shorter than this still belong to one input.
 */
const val USER_INPUT_DEBOUNCE_MILLIS = 300L

/**
 * Lets the first item of a burst of user taps through and drops the rest of the burst.
 */
fun <T> Flowable<T>.throttleUserInput(): Flowable<T> =
    throttleFirst(USER_INPUT_THROTTLE_MILLIS, TimeUnit.MILLISECONDS)

fun <T> Observable<T>.throttleUserInput(): Observable<T> =
    throttleFirst(USER_INPUT_THROTTLE_MILLIS, TimeUnit.MILLISECONDS)

/**
 * Passes an input on only once the user has stopped changing it.
 */
fun <T> Flowable<T>.debounceUserInput(): Flowable<T> =
    debounce(USER_INPUT_DEBOUNCE_MILLIS, TimeUnit.MILLISECONDS)

fun <T> Observable<T>.debounceUserInput(): Observable<T> =
    debounce(USER_INPUT_DEBOUNCE_MILLIS, TimeUnit.MILLISECONDS)

/**
 * Keeps only the newest item while the subscriber is busy and hands it on on [scheduler].
 */
fun <T> Flowable<T>.onBackpressureBufferLast(scheduler: Scheduler): Flowable<T> =
    onBackpressureLatest().observeOn(scheduler, false, 1)
