/*
 * Handles an uncaught failure of the favorite toggle: it logs the stack trace under the given tag,
 * then, on the main thread, runs PostErrorAndComplete with the view model, the exception and the
 * emitter.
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

internal class FavoriteErrorHandler(
    key: CoroutineExceptionHandler.Key,
    private val scope: CoroutineScope,
    private val tag: String,
    private val viewModel: MainRouteCardViewModel,
    private val emitter: FlowableEmitter<Unit>,
) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable,
    ) {
        // handleException cannot suspend, so a coroutine is launched in the given scope to allow
        // the switch to Dispatchers.Main.
        scope.launch {
            Log.e(tag, exception.stackTraceToString())
            withContext(Dispatchers.Main) {
                PostErrorAndComplete(viewModel, exception, emitter)()
            }
        }
    }
}
