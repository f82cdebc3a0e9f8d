/*
 * A coroutine exception handler that does not log inline. It launches a new coroutine in the
 * supplied scope, and that coroutine logs the uncaught exception through
 * ActionLaunchSafeErrorLogger.
 */
package ru.garratra.feature__main.ui.compilations

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ActionLaunchSafeExceptionHandler(
    private val scope: CoroutineScope,
    private val tag: String,
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The context argument is not used, so logging runs on whatever dispatcher the supplied
        // scope uses.
        scope.launch {
            ActionLaunchSafeErrorLogger(tag, exception).log()
        }
    }
}
