/*
 * Logs the throwable's full stack trace under the tag, then reports an action error on the main
 * dispatcher.
 */
package ru.garratra.feature__main.ui.search

import android.util.Log

import io.reactivex.FlowableEmitter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun logSearchActionError(
    tag: String,
    throwable: Throwable,
    emitter: FlowableEmitter<Unit>,
) {
    Log.e(tag, throwable.stackTraceToString())
    withContext(Dispatchers.Main) {
        emitActionError(emitter)
    }
}
