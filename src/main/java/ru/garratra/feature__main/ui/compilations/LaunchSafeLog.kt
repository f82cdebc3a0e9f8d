package ru.garratra.feature__main.ui.compilations

import android.util.Log

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Launches the block so that an uncaught exception is logged under the given tag instead of crashing
internal inline fun CoroutineScope.launchSafe(
    loggerTag: String,
    crossinline block: suspend CoroutineScope.() -> Unit
): Job {
    val scope = this
    // Uncaught failures go to this handler. The log line is launched in the same scope, so it runs
    // only while that scope is still active.
    return launch(
        CoroutineExceptionHandler { _, throwable ->
            scope.launch {
                Log.e(loggerTag, throwable.stackTraceToString())
            }
        }
    ) {
        block()
    }
}
