/*
 * Coroutine exception handler that logs an uncaught failure's full stack trace under the given tag
 * and then clears the view model's current location.
 */
package ru.garratra.feature__main.ui.compilations

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class KnownLocationExceptionHandler(
    private val scope: CoroutineScope,
    private val tag: String,
    private val viewModel: MainCompilationFacilitiesListCardViewModel,
): AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        scope.launch {
            val unknownError = exception.stackTraceToString()
            Log.e(tag, unknownError)
            // Posting null still gives currentLocation observers a result when the location lookup
            // threw.
            viewModel.currentLocation.postValue(null)
        }
    }
}
