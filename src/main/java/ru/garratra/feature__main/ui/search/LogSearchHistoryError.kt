/*
 * Logs the throwable's full stack trace under the tag, then passes the model and emitter to
 * emitHistoryFailure on the main dispatcher.
 */
package ru.garratra.feature__main.ui.search

import android.util.Log

import io.reactivex.FlowableEmitter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun logSearchHistoryError(
    tag: String,
    throwable: Throwable,
    model: MainSearchViewModel,
    emitter: FlowableEmitter<Unit>,
) {
    Log.e(tag, throwable.stackTraceToString())
    withContext(Dispatchers.Main) {
        emitHistoryFailure(model, emitter)
    }
}
