/*
 * Writes the full stack trace of an exit-reminder failure to the Android error log under the given
 * tag.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import android.util.Log

class SetExitReminderErrorLogger(
    private val tag: String,
    private val throwable: Throwable
) {
    suspend fun execute() {
        Log.e(tag, throwable.stackTraceToString())
    }
}
