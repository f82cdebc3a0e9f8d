/*
 * Exception handler for the way-points loading that logs each uncaught failure by launching a
 * logging coroutine in the supplied scope.
 */
package ru.garratra.feature__main.ui.building_transport_route

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The CoroutineExceptionHandler key lets this element be added to a coroutine context as its
 * handler.
 */
internal class WayPointsExceptionHandler(
    private val scope: CoroutineScope,
    private val tag: String,
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    /**
     * The log is written in a separate coroutine, so this method can return before logging
     * finishes.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        scope.launch { logWayPointsError(tag = tag, throwable = exception) }
    }
}
