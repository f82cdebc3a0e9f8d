/*
 * Acts as a coroutine context element under the given key, which must be
 * CoroutineExceptionHandler's key for coroutines to find it. Only uncaught exceptions reach it.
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

// Logs uncaught failures of saving a suggestion and reports the error on the main thread.
class SaveSuggestErrorHandler(
        key: CoroutineExceptionHandler.Key,
        private val scope: CoroutineScope,
        private val tag: String,
        private val emitter: FlowableEmitter<MainSearchCardState>
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Logging and emitting happen in a new coroutine of scope, so they run after
        // handleException returns rather than inline.
        scope.launch {
            Log.e(tag, exception.stackTraceToString())

            // Only the emitter call is moved to the main dispatcher; the log line runs on scope's
            // own dispatcher.
            withContext(Dispatchers.Main) {
                emitter.emitSaveError()
            }
        }
    }
}
