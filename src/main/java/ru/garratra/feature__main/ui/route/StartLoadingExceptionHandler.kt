/*
 * Coroutine exception handler for route loading that passes each exception it receives to
 * LogStartLoadingError in a new coroutine.
 */
package ru.garratra.feature__main.ui.route

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StartLoadingExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val scope: CoroutineScope,
    private val tag: String,
    private val model: MainRouteCardViewModel,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // handleException is not a suspend function, so the suspending LogStartLoadingError call
        // runs in a coroutine launched in the supplied scope.
        scope.launch {
            LogStartLoadingError(
                tag = tag,
                throwable = exception,
                model = model,
            )()
        }
    }
}
