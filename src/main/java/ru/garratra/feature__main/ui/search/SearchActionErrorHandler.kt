/*
 * Acts as a coroutine exception handler: for an uncaught failure it launches a coroutine in the
 * given scope that logs the error and signals an action error on the emitter.
 */
package ru.garratra.feature__main.ui.search

import io.reactivex.FlowableEmitter

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SearchActionErrorHandler(
    private val scope: CoroutineScope,
    private val tag: String,
    private val emitter: FlowableEmitter<Unit>,
) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    /**
     * A new coroutine is launched because logSearchActionError suspends and this callback cannot.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        scope.launch {
            logSearchActionError(tag, exception, emitter)
        }
    }
}
