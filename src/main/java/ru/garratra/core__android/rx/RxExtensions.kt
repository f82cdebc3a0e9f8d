/*
 * Wraps RxJava Single and Completable as coroutine Deferred values that run in a caller-supplied
 * scope.
 */
package ru.garratra.core__android.rx

import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.rx2.await

fun <T> Single<T>.toDeferred(scope: CoroutineScope): Deferred<T> {
    // async starts without waiting for await, and an Rx error fails this Deferred.
    return scope.async { await() }
}

fun Completable.toDeferred(scope: CoroutineScope): Deferred<Unit> {
    return scope.async { await() }
}
