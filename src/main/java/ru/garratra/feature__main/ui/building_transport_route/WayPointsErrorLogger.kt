/*
 * Writes a throwable's full stack trace to the Android error log under the given tag.
 */
package ru.garratra.feature__main.ui.building_transport_route

import android.util.Log

suspend fun logWayPointsError(tag: String, throwable: Throwable) {
    Log.e(tag, throwable.stackTraceToString())
}
