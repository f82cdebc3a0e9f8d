/*
 * Turns each deeplink outcome into one analytics event, named by whether it was a check or a
 * hand-over, with the deeplink and its result as parameters.
 */
package app.deeplink

import app.service.EventReporter

/**
 * Reports each deeplink check and hand-over, with its outcome.
 */
class DeeplinkAnalytics(private val metrica: EventReporter) {

    fun track(validation: Boolean = false, deeplink: String, result: DeeplinkResult) {
        // The when has no else branch, so it must cover every DeeplinkResult case.
        val outcome = when (result) {
            is DeeplinkResult.Supported -> "supported"
            DeeplinkResult.Unsupported -> "unsupported"
            is DeeplinkResult.Failed -> "failed"
        }
        metrica.reportEvent(
            if (validation) "deeplink.validate" else "deeplink.handle",
            mapOf("deeplink" to deeplink, "result" to outcome)
        )
    }
}
