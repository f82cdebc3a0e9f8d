/*
 * Turns suspend blocks into RxJava Singles by running them with runBlocking on the subscribing
 * thread, and adds small Job and Retrofit Call helpers. The Single's disposable is handed to the
 * emitter before the block starts. A watchdog child coroutine polls that disposable and cancels
 * the scope once it is disposed. Any cancellation that follows disposal is therefore swallowed
 * rather than reported.
 */
package ru.garratra.core__android

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import retrofit2.Call
import retrofit2.awaitResponse

private const val COROUTINE_DELAY_CHECK_MS = 100L

/**
 * Subscribing blocks the calling thread until the block ends, because launchCoroutine wraps it in
 * runBlocking.
 */
fun <T : Any> singleFromCoroutine(block: suspend CoroutineScope.() -> T): Single<T> = Single.create { emitter ->
    launchCoroutine(emitter::setDisposable, emitter::onSuccess, emitter::onError, block)
}

fun <T : Any> (suspend () -> T).asSingle(): Single<T> = singleFromCoroutine { this@asSingle() }

fun <T : Any> (suspend CoroutineScope.() -> T).asSingle(): Single<T> = singleFromCoroutine(this)

private fun <T> launchCoroutine(
        setDisposable: (Disposable) -> Unit,
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit,
        block: suspend CoroutineScope.() -> T
) {
    val disposable = Disposables.empty()
    // Installing the disposable first means disposing the Single sets isDisposed, which both the
    // early check and the watchdog read.
    setDisposable(disposable)
    try {
        runBlocking {
            // skip the block if already disposed
            if (disposable.isDisposed) {
                return@runBlocking
            }
            launchWatchdog(disposable)
            // runBlocking also waits for the watchdog child, which ends only once the disposable
            // reports disposed.
            onSuccess(block())
        }
    } catch (ex: CancellationException) {
        // A cancellation after disposal comes from the watchdog and is not reported; otherwise it
        // reaches onError.
        if (!disposable.isDisposed) onError(ex)
    } catch (ex: Throwable) {
        onError(ex)
    }
}

// cancels the scope once the disposable has been disposed
private fun CoroutineScope.launchWatchdog(disposable: Disposable) {
    launch {
        // Because of the polling interval, cancellation can lag disposal by up to 100 ms.
        while (!disposable.isDisposed) delay(COROUTINE_DELAY_CHECK_MS)
        // Cancels the whole runBlocking scope, so the block stops at its next suspension point.
        this@launchWatchdog.cancel()
    }
}

/**
 * A null or already inactive job is left untouched.
 */
fun Job?.cancelIfActive() {
    this?.run {
        if (isActive) cancel()
    }
}

fun Job?.isNullOrInactive() = this == null || !this.isActive

/**
 * Runs the call without blocking and gives its body; an unsuccessful response gives null, a
 * network failure throws.
 */
suspend fun <T : Any> Call<T>.enqueueSuspend(): T? = awaitResponse().body()
