package ru.garratra.feature__launcher.data.repository

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Launches [block]; on failure logs the stack trace under [tag] and calls [onError] in a new coroutine of this scope.
 */
fun CoroutineScope.launchSafe(
    tag: String = "launchSafe",
    block: suspend CoroutineScope.() -> Unit,
    onError: suspend (Throwable) -> Unit
): Job =
    launch(
        CoroutineExceptionHandler { _, exception ->
            launch {
                // The handler lambda is not suspending, so logging and the suspend onError run
                // inside a new launch.
                Log.e(tag, exception.stackTraceToString())
                onError(exception)
            }
        }
    ) {
        block()
    }
