/*
 * Handles uncaught coroutine exceptions by launching a new coroutine in scope, which writes the
 * whole stack trace to the error log under tag.
 */
package ru.garratra.feature__main.ui.building_transport_route

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GetAddressOnWayCoordinateExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val scope: CoroutineScope,
    private val tag: String
) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The failing coroutine's context is not used; if scope is already cancelled, nothing is
        // logged.
        scope.launch {
            Log.e(tag, exception.stackTraceToString())
        }
    }
}
