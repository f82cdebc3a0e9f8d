/*
 * Writes the full stack trace of the held throwable to the Android error log under the given tag.
 */
package ru.garratra.feature__main.ui.compilations

import android.util.Log

internal class ParkingsLaunchSafeErrorLogger(
    private val tag: String, private val throwable: Throwable
) {
    fun log() {
        Log.e(this.tag, throwable.stackTraceToString())
    }
}
