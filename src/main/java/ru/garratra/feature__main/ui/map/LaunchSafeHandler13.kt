/*
 * Catches uncaught exceptions from coroutines that refresh favorite places, logging the stack
 * trace under the tag and via Timber.
 */
package ru.garratra.feature__main.ui.map

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class LaunchSafeHandler13(
    private val scope: CoroutineScope,
    private val tag: String
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The handler returns at once, and logging happens later on the scope's dispatcher.
        scope.launch {
            Log.e(tag, exception.stackTraceToString())
            Timber.e(exception, "Ошибка при обновлении избранных мест")
        }
    }
}
