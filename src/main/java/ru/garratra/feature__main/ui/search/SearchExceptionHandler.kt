/*
 * Turns an uncaught failure in a search coroutine into a logged stack trace plus a search error
 * report. It works the same way as the compilation handler but calls emitSearchLoadError. The work
 * runs in a new coroutine of the given scope, and the report is sent on the main dispatcher with
 * the shared view model and emitter.
 */
package ru.garratra.feature__main.ui.search

import android.util.Log
import io.reactivex.FlowableEmitter
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchExceptionHandler(

    private val scope: CoroutineScope,
    private val tag: String,
    private val viewModel: MainSearchViewModel,
    private val emitter: FlowableEmitter<MainSearchCardState>

) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    // Logs the failure and reports the search error on the main thread.
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        scope.launch {
            // The log call runs before the switch, so it stays on the scope's own dispatcher.
            Log.e(tag, exception.stackTraceToString())
            withContext(Dispatchers.Main) {
                emitSearchLoadError(viewModel, emitter)
            }
        }
    }
}
