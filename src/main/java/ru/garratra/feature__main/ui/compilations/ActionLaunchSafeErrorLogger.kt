/*
 * Writes the full stack trace of the held throwable to the Android error log under the given tag.
 */
package ru.garratra.feature__main.ui.compilations

import android.util.Log

internal class ActionLaunchSafeErrorLogger(
    val tag: String,
    val throwable: Throwable,
) {
    fun log() {
        Log.e(tag, throwable.stackTraceToString())
    }
}
