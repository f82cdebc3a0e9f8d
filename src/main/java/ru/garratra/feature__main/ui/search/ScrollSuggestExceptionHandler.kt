/*
 * Handles uncaught coroutine failures by launching a new coroutine on the given scope that logs
 * the stack trace under tag and resets paging.
 */
package ru.garratra.feature__main.ui.search

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScrollSuggestExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val scope: CoroutineScope,
    val tag: String,
    private val viewModel: MainSearchViewModel
) : CoroutineExceptionHandler, AbstractCoroutineContextElement(key) {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        scope.launch {
            Log.e(
                tag,
                exception.stackTraceToString()
            )

            // Returning to page 1 makes the next ScrollSuggestLoader.load request start from the
            // first page.
            viewModel.currentPage = 1
        }
    }

}
