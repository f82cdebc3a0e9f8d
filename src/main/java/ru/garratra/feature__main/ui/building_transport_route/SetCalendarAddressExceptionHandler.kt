/*
 * Acts as a coroutine exception handler that only logs the uncaught exception's stack trace under
 * the given tag. It launches the logging in the supplied scope and leaves the view model state
 * untouched.
 */
package ru.garratra.feature__main.ui.building_transport_route

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SetCalendarAddressExceptionHandler(
    private val scope: CoroutineScope,
    private val tag: String
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        scope.launch {
            Log.e(tag, exception.stackTraceToString())
        }
    }
}
