package ru.garratra.core.analytic

/**
 * Sends the app's analytics events. shouldRunSessionWithEvent false sends an event outside the
 * user's session.
 */
interface AnalyticManager {

    fun reportEvent(name: String, shouldRunSessionWithEvent: Boolean = true)

    fun reportEventWithParam(
        eventName: String,
        value: String?,
        paramName: String = "value",
        shouldRunSessionWithEvent: Boolean = true
    )

    fun reportEventWithParam(
        eventName: String,
        params: Map<String, String>,
        serviceId: String?,
        shouldRunSessionWithEvent: Boolean = true
    )

    fun setupUserId(id: String)
}
