/*
 * Turns an uncaught failure in a compilation-loading coroutine into a logged stack trace plus a
 * compilation error report. It is installed as a coroutine context element. On failure,
 * handleException starts a new coroutine in the given scope, which logs and then switches to the
 * main dispatcher to call emitCompilationLoadError with the shared view model and emitter.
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

class CompilationExceptionHandler(

    private val scope: CoroutineScope,
    private val tag: String,
    private val viewModel: MainSearchViewModel,
    private val emitter: FlowableEmitter<MainSearchCardState>

) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    // Logs the failure and reports the compilation error on the main thread.
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The report runs in a new coroutine of the given scope, so handleException itself returns
        // as soon as that coroutine is launched.
        scope.launch {
            Log.e(tag, exception.stackTraceToString())
            withContext(Dispatchers.Main) {
                emitCompilationLoadError(
                    viewModel,
                    emitter
                )
            }
        }
    }
}
