/*
 * Reports analytics events to an EventReporter and passes adjust events to a DeepLinkHandler,
 * turning the string arrays that come from JS calls into parameter maps. reportTimestampedEvent
 * only reports once recordStartupTime has run. It subtracts the stored time from
 * SystemClock.elapsedRealtime and then passes the result through reportJsEvent, so it follows the
 * same array-size rules.
 */
package com.yandex.go.platform.analytics

import android.content.Context
import android.os.SystemClock
import android.util.Log
import app.service.DeepLinkHandler
import app.service.EventReporter
import app.permission.Versions
import app.permission.storageInfo
import app.permission.toParamsMap
import kotlinx.serialization.json.Json
import java.util.IllegalFormatException

class AnalyticsDelegate(private val metrica: EventReporter, private val adjust: DeepLinkHandler) {

    /**
     * reportTimestampedEvent sends nothing while this holder's value is null.
     */
    private val startupTimeStore = AdjustLongHolder()

    fun recordStartupTime(startupTime: Long) {
        startupTimeStore.value = startupTime
    }

    fun reportStorageInfo(context: Context) {
        if (Versions.isUnsupported()) return

        val storageInfo = context.storageInfo() ?: return
        try {
            // format uses the default locale, so 12.5 becomes "12.50" or "12,50" depending on it.
            // A value that does not fit %.2f throws the exception caught below.
            val total = "%.2f".format(storageInfo.totalSpace)
            val free = "%.2f".format(storageInfo.freeSpace)
            reportEventWithParams("application_startup", mapOf("total_space" to total, "free_space" to free))
        } catch (e: IllegalFormatException) {
            // On a format failure no startup event is sent; only the error is reported.
            metrica.reportError("AnalyticsDelegate", "Wrong storage device info format", e)
        }
    }

    fun reportEvent(event: String) {
        metrica.reportEvent(event)
    }

    fun reportEventWithParams(eventName: String, params: Map<String, Any>) {
        metrica.reportEvent(eventName, params)
    }

    fun reportJsFunction(function: String, dimens: Pair<String, String>?, params: Array<String>) {
        Log.d(TAG, "$function $dimens ${params.asList()}")
        // Parameters are reported as param1, param2, ... in their order
        val map = params.withIndex().associate { (i, v) -> "param${i.inc()}" to v }
            .toMutableMap().apply { dimens?.let { this[dimens.first] = dimens.second } }
        Log.d(TAG, "reported $function $map")
        metrica.reportEvent(function, map)
    }

    fun reportJsEvent(location: Pair<String, String>? = null, params: Array<String>) {
        Log.d(TAG, "$location ${params.asList()}")
        if (params.isEmpty()) return

        val name = params[0]
        // One element reports the name with no parameters, two parse the second string with
        // toParamsMap, and more than two log a warning and report nothing. The location pair is
        // added afterwards and overrides an equal key.
        val map = when (params.size) {
            1 -> emptyMap()
            2 -> params[1].toParamsMap()
            else -> {
                Log.w(TAG, "unexpected JsFunctionParams size, content: ${params.asList()}")
                return
            }
        }.toMutableMap().apply { location?.let { this[location.first] = location.second } }
        Log.d(TAG, "reported $name $map")
        metrica.reportEvent(name, map)
    }

    fun reportAdjustEvent(params: Array<String>) {
        if (params.isEmpty()) return

        // Errors from malformed JSON in the second element are not caught here. With a single
        // element the default info is used.
        val jsInfoParams = if (params.size > 1) {
            Json.decodeFromString(JsAdjustEventInfoParam.serializer(), params[1])
        } else {
            JsAdjustEventInfoParam()
        }
        adjust.handleDeepLink(params[0], jsInfoParams.toParam())
    }

    fun reportTimestampedEvent(params: Array<String>) {
        if (params.isEmpty()) return

        // For example, a stored 1000 and an elapsedRealtime of 4500 send
        // timesinceapplaunch="3500".
        startupTimeStore.value?.let { applicationStartTime ->
            val timeFromStartup = SystemClock.elapsedRealtime() - applicationStartTime
            Log.d(TAG, "reportTimestampedEvent ${params.asList()} with timeFromStartup=$timeFromStartup")
            reportJsEvent(Pair("timesinceapplaunch", "$timeFromStartup"), params)
        }
    }

    private companion object {
        const val TAG = "AnalyticsDelegate"
    }
}
