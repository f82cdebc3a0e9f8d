/*
 * Forwards app analytics to an AmplitudeClient. Each report method builds an optional JSON
 * properties object and goes through send, which drops the event while
 * SettingsManager.isAnalyticDisabled is true. setupUserId is passed on whatever that setting says.
 */
package ru.garratra.base.core.analytics

import com.amplitude.api.AmplitudeClient
import org.json.JSONObject
import ru.garratra.base.core.settings.SettingsManager
import ru.garratra.core.analytic.AnalyticManager

/**
 * Sends events to Amplitude unless analytics are turned off in the settings.
 */
internal class GlobalAnalyticManager(
    private val _amplitude: AmplitudeClient,
    private val _settingsManager: SettingsManager
) : AnalyticManager {

    override fun reportEvent(name: String, shouldRunSessionWithEvent: Boolean) {
        send(name, null, shouldRunSessionWithEvent)
    }

    override fun reportEventWithParam(
        eventName: String,
        value: String?,
        paramName: String,
        shouldRunSessionWithEvent: Boolean
    ) {
        // JSONObject.put with a null value removes the key, so a null value sends the event with
        // empty properties.
        send(eventName, JSONObject().put(paramName, value), shouldRunSessionWithEvent)
    }

    override fun reportEventWithParam(
        eventName: String,
        params: Map<String, String>,
        serviceId: String?,
        shouldRunSessionWithEvent: Boolean
    ) {
        val properties = JSONObject(params)
        // Added after the map is copied, so it replaces any service_id key already in params.
        serviceId?.let { properties.put("service_id", it) }
        send(eventName, properties, shouldRunSessionWithEvent)
    }

    override fun setupUserId(id: String) {
        _amplitude.setUserId(id)
    }

    private fun send(name: String, properties: JSONObject?, shouldRunSessionWithEvent: Boolean) {
        if (!_settingsManager.isAnalyticDisabled) {
            // Amplitude's third argument is outOfSession, hence the negation: true keeps the event
            // in the current session.
            _amplitude.logEvent(name, properties, !shouldRunSessionWithEvent)
        }
    }
}
