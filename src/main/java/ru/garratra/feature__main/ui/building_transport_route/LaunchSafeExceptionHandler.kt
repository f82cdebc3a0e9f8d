/*
 * Coroutine exception handler that logs an uncaught exception's stack trace under the given tag
 * through the lifecycle scope.
 */
package ru.garratra.feature__main.ui.building_transport_route

import android.util.Log
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class LaunchSafeExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val scope: LifecycleCoroutineScope,
    private val tag: String,
) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The log call runs in a new coroutine of that scope, not directly on the thread that
        // reported the exception.
        scope.launch {
            Log.e(tag, exception.stackTraceToString())
        }
    }
}
