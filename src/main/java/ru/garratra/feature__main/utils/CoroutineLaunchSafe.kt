/*
 * Extends CoroutineScope and LifecycleCoroutineScope with launchSafe, which launches block with a
 * handler that logs an uncaught failure under tag and then passes it to onError.
 */
package ru.garratra.feature__main.utils

import android.util.Log
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun CoroutineScope.launchSafe(
    tag: String = "launchSafe",
    onError: suspend (Throwable) -> Unit = { },
    block: suspend CoroutineScope.() -> Unit
): Job {
    // The handler callback cannot suspend, so it launches a new coroutine in this scope to log the
    // failure and run the suspending onError.
    val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        launch {
            Log.e(tag, throwable.stackTraceToString())
            onError(throwable)
        }
    }
    return launch(exceptionHandler) {
        block()
    }
}

/**
 * Same as the CoroutineScope version; onError defaults to doing nothing in both.
 */
fun LifecycleCoroutineScope.launchSafe(
    tag: String = "launchSafe",
    block: suspend CoroutineScope.() -> Unit,
    onError: suspend (Throwable) -> Unit = { }
): Job {
    val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        launch {
            Log.e(tag, throwable.stackTraceToString())
            onError(throwable)
        }
    }
    // With block declared before onError, a trailing lambda binds to onError, so block must be
    // passed by name or by position.
    return launch(exceptionHandler) {
        block()
    }
}
