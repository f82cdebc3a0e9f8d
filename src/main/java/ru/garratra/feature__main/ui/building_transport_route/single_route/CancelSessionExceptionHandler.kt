/*
 * Coroutine exception handler: on an uncaught failure it logs the full stack trace under the given
 * tag and passes the exception to the dialog fragment's checkErrorType.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import android.util.Log

import androidx.lifecycle.LifecycleCoroutineScope

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * Обработчик ошибок отмены сессии
 */
class CancelSessionExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val scope: LifecycleCoroutineScope,
    private val tag: String,
    private val fragment: ExitEstimateDialogFragment
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The work is relaunched on the lifecycle scope instead of running inline, so it runs in
        // that scope's context; if the scope is already cancelled, nothing runs.
        scope.launch {
            Log.e(tag, exception.stackTraceToString())
            fragment.checkErrorType(exception)
        }
    }
}
