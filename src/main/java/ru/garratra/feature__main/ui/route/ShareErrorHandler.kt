/*
 * Handles an uncaught failure of the share action: it logs the stack trace under the given tag,
 * then, on the main thread, runs CompleteEmitter on the emitter, with no view model involved.
 */
package ru.garratra.feature__main.ui.route

import android.util.Log

import io.reactivex.FlowableEmitter

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ShareErrorHandler(
    key: CoroutineExceptionHandler.Key,
    private val scope: CoroutineScope,
    private val tag: String,
    private val emitter: FlowableEmitter<Unit>,
) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable,
    ) {
        // As handleException cannot suspend, the work runs in a coroutine launched in the given
        // scope.
        scope.launch {
            Log.e(tag, exception.stackTraceToString())
            withContext(Dispatchers.Main) {
                CompleteEmitter(emitter)()
            }
        }
    }
}
