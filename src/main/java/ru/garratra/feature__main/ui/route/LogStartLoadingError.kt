/*
 * Reports a failed route load to the Android log and to Timber, then sets the view model's state
 * to LoadingFailed.
 */
package ru.garratra.feature__main.ui.route

import android.util.Log

import timber.log.Timber

class LogStartLoadingError(
    private val tag: String,
    private val throwable: Throwable,
    private val model: MainRouteCardViewModel,
) {
    suspend operator fun invoke() {
        // Logs the whole stack trace as text.
        Log.e(tag, throwable.stackTraceToString())

        Timber.e(throwable)

        model.mutableState.value = MainRouteCardState.LoadingFailed
    }
}
