/*
 * Coroutine exception handler for the exit-reminder setting that passes each uncaught exception it
 * receives to SetExitReminderErrorLogger.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Keyed as CoroutineExceptionHandler, so adding it to a launch context makes coroutines use it.
 */
class SetExitReminderExceptionHandler(
    private val scope: CoroutineScope,
    private val tag: String
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Logging runs in its own coroutine on the supplied scope, so this call returns at once.
        scope.launch {
            SetExitReminderErrorLogger(tag, exception).execute()
        }
    }
}
