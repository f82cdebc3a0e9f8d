/*
 * A coroutine exception handler that logs uncaught failures with their full stack trace under the
 * given tag.
 */
package ru.garratra.feature__main.ui.building_transport_route

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class LoadScooterOrganizationsLaunchSafeHandler(
    private val scope: CoroutineScope,
    private val tag: String
) : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Logging happens in a new coroutine on the given scope rather than inside the handler
        // call.
        scope.launch { Log.e(tag, exception.stackTraceToString()) }
    }
}
