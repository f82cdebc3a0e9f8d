/*
 * Acts as a coroutine exception handler for history work: for an uncaught failure it launches a
 * coroutine in the given scope that logs the error and reports a history failure for the model on
 * the emitter.
 */
package ru.garratra.feature__main.ui.search

import io.reactivex.FlowableEmitter

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SearchHistoryErrorHandler(
    private val scope: CoroutineScope,
    private val tag: String,
    private val model: MainSearchViewModel,
    private val emitter: FlowableEmitter<Unit>,
) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    /**
     * A new coroutine is launched because logSearchHistoryError suspends and this callback cannot.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        scope.launch {
            logSearchHistoryError(tag, exception, model, emitter)
        }
    }
}
